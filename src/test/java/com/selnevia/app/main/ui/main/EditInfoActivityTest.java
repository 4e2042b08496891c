/*
 * Checks that the edit-info page shows the logged-in user's mobile and a default name of "用户" plus
 * the mobile from index 7 on, so an 11-digit mobile gives its last four digits.
 */
package com.selnevia.app.main.ui.main;

import android.widget.TextView;

import com.selnevia.app.main.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class EditInfoActivityTest extends AppHarness {

    @Test
    public void showsLoggedInUsersNameAndMobile() {
        String mobile = loginNewUser();
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        assertEquals(mobile, ((TextView) view(activity, "tv_info_mobile")).getText().toString());
        assertEquals("用户" + mobile.substring(7), ((TextView) view(activity, "tv_info_name")).getText().toString());
    }
}
