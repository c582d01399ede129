/*
 * Opens the tag editor from the profile screen, changes the choice around the 8-tag cap, saves,
 * and hands the result back to the profile screen by hand. label() searches every group the server
 * returned for a tag's text. R.id.labels found directly on the activity has as many children as
 * the chosen count. The saved value is read back from the server through profile("3").
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.yueyue.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A provider edits the tags from the profile; at most 8. */
public class LableEditActivityTest extends ProfileTestBase {

    /** The label with this text in the groups the server sent. */
    private static View label(LableEditActivity edit, String label) {
        // Each child of lable_show is one group with its own labels container. The first match
        // wins, so a text that appears in two groups resolves to the earlier group.
        ViewGroup groups = edit.findViewById(R.id.lable_show);
        for (int g = 0; g < groups.getChildCount(); g++) {
            ViewGroup labels = groups.getChildAt(g).findViewById(R.id.labels);
            for (int i = 0; i < labels.getChildCount(); i++) {
                View v = labels.getChildAt(i);
                if (label.equals(((TextView) v).getText().toString())) {
                    return v;
                }
            }
        }
        // Failing with the label's text is clearer than the null-pointer error a later click would
        // raise.
        throw new AssertionError("no label " + label);
    }

    private static void click(LableEditActivity edit, String label) {
        label(edit, label).performClick();
    }

    @Test
    public void ninthTagIsRefusedAndTheChosenEightAreSaved() {
        loginAs("13900000001");
        PersonInfoShowActivity info = next(meTab(), PersonInfoShowActivity.class, R.id.head_img);
        info.findViewById(R.id.label_part).performClick();
        // peek leaves the started intent in the queue. The same intent is needed at the end so
        // that receiveResult matches this request.
        Intent started = shadowOf(info).peekNextStartedActivity();
        LableEditActivity edit = open(info, LableEditActivity.class);
        // Three groups mean the server's tag list has arrived and been laid out.
        waitFor(() -> ((ViewGroup) edit.findViewById(R.id.lable_show)).getChildCount() == 3);
        // Three tags are already chosen, so these five bring the count to 3 + 5 = 8.
        for (String l : new String[]{"开朗", "幽默", "安静", "旅行", "美食"}) {
            click(edit, l);
        }
        assertEquals("已选标签（8）", ((TextView) edit.findViewById(R.id.lable_title)).getText().toString());
        // This ninth tag is refused with a toast: the chosen strip stays at 8 and the tag stays
        // unselected.
        click(edit, "电影");
        assertEquals("最多只能选择8个标签", ShadowToast.getTextOfLatestToast());
        assertEquals(8, ((ViewGroup) edit.findViewById(R.id.labels)).getChildCount());
        assertFalse(label(edit, "电影").isSelected());
        // Unticking a chosen tag frees a slot (8 → 7), so the same refused tag is accepted on the
        // next click.
        click(edit, "唱歌");
        assertEquals("已选标签（7）", ((TextView) edit.findViewById(R.id.lable_title)).getText().toString());
        click(edit, "电影");
        assertTrue(label(edit, "电影").isSelected());

        edit.findViewById(R.id.right_title).performClick();
        waitFor(edit::isFinishing);
        // Result code 1 is the value the profile screen is handed below.
        assertEquals(1, shadowOf(edit).getResultCode());
        // Robolectric does not route results between separately built activities, so the editor's
        // result is delivered to the profile screen here.
        shadowOf(info).receiveResult(started, 1, shadowOf(edit).getResultIntent());
        assertEquals("标签（8）", ((TextView) info.findViewById(R.id.lable_title)).getText().toString());
        // The unticked tag is gone and the late pick comes last, so the saved string is
        // pipe-joined in selection order.
        assertEquals("温柔|清新|开朗|幽默|安静|旅行|美食|电影", profile("3").getLabel());
    }
}
