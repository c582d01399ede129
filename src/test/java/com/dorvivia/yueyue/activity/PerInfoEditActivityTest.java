package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.util.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** J33: edit the profile from the Me tab (nickname, sub-screens, checks) and change the avatar. */
public class PerInfoEditActivityTest extends ProfileTestBase {

    private PerInfoEditActivity openEdit(String phone) {
        loginAs(phone);
        PersonInfoShowActivity info = next(meTab(), PersonInfoShowActivity.class, R.id.head_img);
        return next(info, PerInfoEditActivity.class, R.id.right_title);
    }

    @Test
    public void newNicknameShowsOnTheMeTab() {
        PerInfoEditActivity edit = openEdit("13800000001");
        edit.findViewById(R.id.nichen_layout).performClick();
        Intent started = shadowOf(edit).peekNextStartedActivity();
        NiChenEditActivity nichen = next(edit, NiChenEditActivity.class);
        EditText field = nichen.findViewById(R.id.edit);
        assertEquals("李明", field.getText().toString());
        field.setText("明明");
        nichen.findViewById(R.id.right_title).performClick();
        shadowOf(edit).receiveResult(started, shadowOf(nichen).getResultCode(), shadowOf(nichen).getResultIntent());
        assertEquals("明明", ((TextView) edit.findViewById(R.id.nichen)).getText().toString());

        edit.findViewById(R.id.right_title).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        MainTabActivity tab = next(edit, MainTabActivity.class);
        waitFor(() -> "明明".equals(((TextView) tab.findViewById(R.id.name)).getText().toString()));
        assertEquals("明明", profile("1").getName());
    }

    @Test
    public void cameraAvatarIsUploadedAndSaved() throws Exception {
        PerInfoEditActivity edit = openEdit("13800000001");
        edit.findViewById(R.id.head_layout).performClick();
        shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its shot where the app asked
        BufferedImage shot = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(shot, "jpg", new File(CommonUtils.getSDPath(edit) + "1_headImg.jpg"));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !profile("1").getHeadImage().isEmpty());
        assertEquals("202403/01/1/1_headImg.jpg", profile("1").getHeadImage());
        assertEquals("202403/01/1/", profile("1").getFileUrl());
        File uploaded = ftpFile("202403/01/1/1_headImg.jpg");
        assertArrayEquals(Files.readAllBytes(new File(CommonUtils.getSDPath(edit) + "1_headImg.jpg").toPath()),
                Files.readAllBytes(uploaded.toPath()));
        assertArrayEquals(Files.readAllBytes(uploaded.toPath()), server.file("202403/01/1/1_headImg.jpg"));
    }
}
