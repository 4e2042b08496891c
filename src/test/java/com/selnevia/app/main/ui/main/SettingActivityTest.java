/*
 * Robolectric tests of the settings screen. Logging out must clear the local session and
 * invalidate the token on the backend. With no session, the logout button is hidden and the
 * account deletion text comes from the server.
 */
package com.selnevia.app.main.ui.main;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class SettingActivityTest extends AppHarness {

    @Test
    public void logoutClearsSessionAndEndsBackendToken() {
        loginNewUser();
        String token = prefs().getStringPreferences("TOKEN");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        view(activity, "btn_logout").performClick();
        waitFor(activity::isFinishing);
        // Logout leaves empty strings, not nulls, in TOKEN and USER_INFO.
        assertEquals("", prefs().getStringPreferences("TOKEN"));
        assertEquals("", prefs().getStringPreferences("USER_INFO"));
        // The old token now gets 401, which shows the logout reached the backend and was not only
        // local.
        assertEquals(401, Api.getApiService().getUserInfo(token).blockingFirst().getCode());
    }

    @Test
    public void deletionAgreementShowsServerTextAndLogoutHiddenWhenLoggedOut() {
        // There is no login here, so this test runs with no token stored.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, view(activity, "btn_logout").getVisibility());
        view(activity, "tv_delete_user").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销帐号后，帐号下的星星、订单和团队信息将被清除且无法恢复。",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
