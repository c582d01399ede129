/*
 * Checks that the Me tab avatar opens PersonInfoShowActivity filled from the logged-in provider
 * account: name, signature, label title and label chips.
 */
package com.dorvivia.yueyue.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dorvivia.yueyue.R;

import org.junit.Test;

/** The Me tab's avatar opens the profile, filled from the account the server holds. */
public class PersonInfoShowActivityTest extends ProfileTestBase {

    @Test
    public void meAvatarOpensTheProfile() {
        loginAs("13900000001");
        PersonInfoShowActivity info = next(meTab(), PersonInfoShowActivity.class, R.id.head_img);
        assertEquals("小雪", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("温柔体贴，期待与你相遇", ((TextView) info.findViewById(R.id.qianming)).getText().toString());
        // The count in the title and the number of chips are both 3, taken from the same account's
        // labels.
        assertEquals("标签（3）", ((TextView) info.findViewById(R.id.lable_title)).getText().toString());
        assertEquals(3, ((LabelsView) info.findViewById(R.id.labels)).getChildCount());
    }
}
