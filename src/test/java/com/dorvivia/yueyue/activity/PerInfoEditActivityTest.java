/*
 * Tests the profile editor reached from the Me tab. Text rows are edited through their own editor
 * screens, and saving enforces required fields. Wheel pickers must confirm the values already
 * shown, and a camera shot becomes the avatar. Results are checked against the server by reading
 * the account back with ProfileTestBase.profile. The avatar is also checked by comparing the
 * uploaded bytes with the file the camera wrote.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.bean.LoginOutBean;
import com.dorvivia.yueyue.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Edit the profile from the Me tab (nickname, sub-screens, checks) and change the avatar. */
public class PerInfoEditActivityTest extends ProfileTestBase {

    /**
     * Follows the user's route: the Me tab avatar opens PersonInfoShowActivity, and its
     * right_title opens the editor.
     */
    private PerInfoEditActivity openEdit(String phone) {
        loginAs(phone);
        PersonInfoShowActivity info = next(meTab(), PersonInfoShowActivity.class, R.id.head_img);
        return next(info, PerInfoEditActivity.class, R.id.right_title);
    }

    /** Opens a row's text editor, sets the text, saves it and hands the result back as the system does. */
    private static void editRow(PerInfoEditActivity edit, int row, Class<? extends Activity> screen, int field, String text) {
        // The started intent is only peeked, so it stays queued, and it is reused to route the
        // editor's result back.
        edit.findViewById(row).performClick();
        Intent started = shadowOf(edit).peekNextStartedActivity();
        Activity editor = open(edit, screen);
        ((EditText) editor.findViewById(field)).setText(text);
        editor.findViewById(R.id.right_title).performClick();
        // The editor's result is delivered by hand, as the edit screen would receive it from the
        // system.
        shadowOf(edit).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void newNicknameAndSignatureShowOnTheMeTab() {
        PerInfoEditActivity edit = openEdit("13800000001");
        // The nickname has its own editor with field edit; the signature uses
        // ApplyPersonInfoNichenActivity with field nichen_edit.
        editRow(edit, R.id.nichen_layout, NiChenEditActivity.class, R.id.edit, "明明");
        editRow(edit, R.id.qianming_layout, ApplyPersonInfoNichenActivity.class, R.id.nichen_edit, "只看电影");
        assertEquals("明明", ((TextView) edit.findViewById(R.id.nichen)).getText().toString());
        assertEquals("只看电影", ((TextView) edit.findViewById(R.id.qianming)).getText().toString());

        // Saving starts MainTabActivity only after the server has answered, so the wait keeps the
        // tab from being opened before the save.
        edit.findViewById(R.id.right_title).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        MainTabActivity tab = open(edit, MainTabActivity.class);
        waitFor(() -> "明明".equals(((TextView) tab.findViewById(R.id.name)).getText().toString()));
        assertEquals("只看电影", ((TextView) tab.findViewById(R.id.qianming)).getText().toString());
        // The server keeps the signature as the account's declaration.
        assertEquals("只看电影", profile("1").getDeclaration());
    }

    @Test
    public void missingFieldsAreRefusedBeforeAnyRequest() {
        loginAs("13800000001");
        // The editor is built directly and fills itself from the logged-in session, without going
        // through the Me tab.
        PerInfoEditActivity edit = Robolectric.buildActivity(PerInfoEditActivity.class).setup().get();
        // A nickname of a single space is refused as empty, so the check ignores whitespace.
        editRow(edit, R.id.nichen_layout, NiChenEditActivity.class, R.id.edit, " ");
        edit.findViewById(R.id.right_title).performClick();
        assertEquals("昵称不能为空，请输入您的昵称", ShadowToast.getTextOfLatestToast());
        // providers must also give a vocation
        loginAs("13900000001");
        edit = Robolectric.buildActivity(PerInfoEditActivity.class).setup().get();
        editRow(edit, R.id.vocation_layout, VocationEditActivity.class, R.id.edit, "");
        edit.findViewById(R.id.right_title).performClick();
        assertEquals("职业不能为空，请输入您的职业", ShadowToast.getTextOfLatestToast());
        // No screen is started and both server values are unchanged, so the checks ran before any
        // request.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("李明", profile("1").getName());
        assertEquals("舞蹈老师", profile("3").getVocation());
    }

    @Test
    public void wheelsOpenOnTheShownValues() {
        loginAs("13900000001");
        PerInfoEditActivity edit = Robolectric.buildActivity(PerInfoEditActivity.class).setup().get();
        // Each wheel is opened and confirmed without scrolling, so sure must write back the value
        // the wheel opened on and leave every shown value intact.
        for (int row : new int[]{R.id.borth_layout, R.id.sexlayout, R.id.height_layout, R.id.weight_layout}) {
            edit.findViewById(row).performClick();
            shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        }
        assertEquals("1996-03-15|女|168cm|48kg", text(edit, R.id.borth_time) + "|" + text(edit, R.id.sex) + "|"
                + text(edit, R.id.height) + "|" + text(edit, R.id.weight));
        edit.findViewById(R.id.right_title).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        LoginOutBean now = profile("3");
        // The server keeps sex as 0 for 女 and height and weight as bare numbers, without the cm
        // and kg units.
        assertEquals("1996-03-15|0|168|48", now.getDateOfBirth() + "|" + now.getSex() + "|" + now.getHeight() + "|" + now.getWeight());
    }

    @Test
    public void cameraAvatarIsUploadedAndSaved() throws Exception {
        PerInfoEditActivity edit = openEdit("13800000001");
        edit.findViewById(R.id.head_layout).performClick();
        shadowOf(edit.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera).performClick();
        // The camera entry of the avatar popup starts ACTION_IMAGE_CAPTURE for a result.
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its shot where the app asked
        BufferedImage shot = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // The file name carries account ID 1, the same ID whose profile is read back below.
        ImageIO.write(shot, "jpg", new File(CommonUtils.getSDPath(edit) + "1_headImg.jpg"));
        // The result is RESULT_OK with null data, so the app must read the shot from the path it
        // chose.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast and the stored path are awaited separately, since the profile can still be
        // empty when the toast shows.
        waitFor(() -> !profile("1").getHeadImage().isEmpty());
        assertEquals("202403/01/1/1_headImg.jpg", profile("1").getHeadImage());
        // The stored head image path is the folder held in FileUrl plus the file name.
        assertEquals("202403/01/1/", profile("1").getFileUrl());
        // Equal bytes show that the server received the camera file unaltered.
        assertArrayEquals(Files.readAllBytes(new File(CommonUtils.getSDPath(edit) + "1_headImg.jpg").toPath()),
                server.file("202403/01/1/1_headImg.jpg"));
    }
}
