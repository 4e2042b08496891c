package com.selnevia.app.main.ui.main;

import android.app.Dialog;
import android.view.View;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WelComeActivityTest extends AppHarness {

    @Test
    public void firstRunAgreeStoresAdSlotsAndReachesMain() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.dialog_agree).performClick();
        waitFor(activity::isFinishing);
        assertEquals("1", prefs().getStringPreferences("version"));
        assertTrue(prefs().getBooleanPreferences("agree"));
        assertEquals("b_tk_splash_01", prefs().getStringPreferences("tk_splash"));
        startedActivity(MainActivity.class);
    }
}
