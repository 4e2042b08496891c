/*
 * Robolectric tests of the launch screen: the first-run privacy dialog, the splash path on later
 * launches, and the update dialog when the test backend offers a newer version. Tests control the
 * backend through Backend.setVersion and, in one test, by holding the backend's lock.
 * resetVersion() restores version 1 after every test. shownDialog() waits for the latest dialog to
 * show, and storageAndWifi() prepares the permission and network the download tests need.
 */
package com.selnevia.app.main.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import com.selnevia.app.main.AppHarness;
import com.selnevia.app.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelComeActivityTest extends AppHarness {

    @Test
    public void firstRunAgreeStoresAdSlotsAndReachesMain() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // On first run, with no stored version or agreement, the privacy dialog is expected before
        // anything else.
        Dialog privacy = shownDialog();
        privacy.findViewById(R.id.dialog_agree).performClick();
        waitFor(activity::isFinishing);
        // Agreeing records the version and the agreement, fetches the splash slot id, and moves on
        // to the main screen.
        assertEquals("1", prefs().getStringPreferences("version"));
        assertTrue(prefs().getBooleanPreferences("agree"));
        assertEquals("b_tk_splash_01", prefs().getStringPreferences("tk_splash"));
        startedActivity(MainActivity.class);
    }

    @Test
    public void firstRunCancelFinishesWithoutMain() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        shownDialog().findViewById(R.id.dialog_cancel).performClick();
        idle(50);
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBooleanPreferences("agree"));
        // tk_splash stays null, so cancelling fetches no slot id.
        assertNull(prefs().getStringPreferences("tk_splash"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsDialogShowsSplashAndReachesMain() {
        // A stored version "1" together with the agreement flag is what lets the launch skip the
        // privacy dialog.
        prefs().setStringPreferences("version", "1");
        prefs().setBooleanPreferences("agree", true);
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("b_tk_splash_01", prefs().getStringPreferences("tk_splash"));
        // A later launch also stores the "task" string that the main screen splits into its ad
        // settings.
        assertEquals("1,3,3,3", prefs().getStringPreferences("task"));
        assertEquals(View.VISIBLE, view(activity, "splash_container").getVisibility());
        startedActivity(MainActivity.class);
    }

    @Test
    public void newerVersionDownloadsApkAndStartsInstall() throws Exception {
        // External storage points at a temporary directory so the apk download writes there.
        Path sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        Backend.setVersion(2, "1. 新增签到日历\n2. 修复闪退", 1);
        // The finally block restores version 1 even when an assertion fails, on top of
        // resetVersion() after each test.
        try {
            storageAndWifi();
            Robolectric.buildActivity(WelComeActivity.class).setup();
            Dialog update = shownDialog();
            assertEquals("1. 新增签到日历\n2. 修复闪退", ((TextView) update.findViewById(R.id.update_content)).getText().toString());
            assertEquals(View.VISIBLE, update.findViewById(R.id.details_dialog_ll).getVisibility());
            Button button = update.findViewById(R.id.update_now);
            assertEquals("立即更新", button.getText().toString());
            button.performClick();
            // The button text switches to 立即安装 once the download has finished.
            waitFor(() -> "立即安装".equals(button.getText().toString()));
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent carries a content Uri from the app's file provider under its
            // download path.
            assertTrue(install.getData().toString(), install.getData().toString().startsWith("content://com.selnevia.app.fileProvider/download/com.selnevia.app"));
        } finally {
            Backend.setVersion(1, "1. 修复已知问题\n2. 优化体验", 0);
        }
    }

    @Test
    public void failedApkDownloadLetsUserRetry() {
        Backend.setVersion(2, "修复闪退", 1);
        storageAndWifi();
        Robolectric.buildActivity(WelComeActivity.class).setup();
        Button button = shownDialog().findViewById(R.id.update_now);
        Backend.setVersion(3, "修复闪退", 1);   // a newer release replaced the offered apk
        button.performClick();
        waitFor(() -> "立即更新".equals(button.getText().toString()));
        // After the failure the button is back to its first text and enabled, so the user can tap
        // it again.
        assertTrue(button.isEnabled());
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageGrantedOnReRequestShowsOneUpdateDialog() {
        Backend.setVersion(2, "修复闪退", 1);
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Storage permission is not granted here, so the activity first asks for it, and the test
        // waits for that request.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The callback is called directly after the permissions are granted in the shadow
        // application, so any later permission check agrees with the result.
        activity.onRequestPermissionsResult(103, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shownDialog();
        // The extra idle time gives any duplicate update dialog a chance to show before dialogs
        // are counted.
        idle(300);
        int updateDialogs = 0;
        // Only dialogs holding the update_now button are counted, so other dialogs shown in this
        // run are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.update_now) != null) updateDialogs++;
        assertEquals(1, updateDialogs);
    }

    @Test
    public void privacyDialogClosesOnBackKeyOnly() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        Dialog privacy = shownDialog();
        // A key other than back must leave both the dialog and the activity as they are.
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(privacy.isShowing());
        assertFalse(activity.isFinishing());
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashLoadedWhileInBackgroundShowsOnReturn() {
        prefs().setStringPreferences("version", "1");
        prefs().setBooleanPreferences("agree", true);
        ActivityController<WelComeActivity> controller;
        synchronized (backend) {   // the backend answers only once the screen is in the background
            controller = Robolectric.buildActivity(WelComeActivity.class).setup().pause().stop();
        }
        // Once the slot id arrives, the activity is stopped and must not move on to the main
        // screen yet.
        waitFor(() -> prefs().getStringPreferences("tk_splash") != null);
        idle(50);
        assertFalse(controller.get().isFinishing());
        // Coming back to the foreground lets the waiting splash show and then go on to the main
        // screen.
        controller.restart().resume();
        waitFor(controller.get()::isFinishing);
        assertEquals(View.VISIBLE, view(controller.get(), "splash_container").getVisibility());
        startedActivity(MainActivity.class);
    }

    @After
    public void resetVersion() {
        // Resets the backend to version 1 after each test so an update offer does not carry over
        // into later tests.
        Backend.setVersion(1, "1. 修复已知问题\n2. 优化体验", 0);
    }

    private static void storageAndWifi() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set as the active one, so network checks in the download
        // flow see Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Dialog shownDialog() {
        // Waits until the latest dialog is showing, not merely created, before returning it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
