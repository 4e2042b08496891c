/*
 * Covers the Mine tab: the header and menu when logged out and in, the invitation dialog, picking,
 * cropping and uploading an avatar, the permission flow, a camera result after recreation, and
 * logout on an unknown token. Each test builds its own MainActivity and finds the tab with mineOf.
 * Pickers, permissions and activity results are driven through Robolectric shadows, and the
 * outcome is checked against prefs, App.getUserInfo() or a fresh API call.
 */
package com.selnevia.app.main.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnevia.app.R;
import com.selnevia.app.main.App;
import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.ClipImageActivity;
import com.selnevia.app.main.ui.main.LoginBActivity;
import com.selnevia.app.main.ui.main.MainActivity;
import com.selnevia.app.main.ui.main.MyNoticeActivity;
import com.selnevia.app.main.ui.main.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppHarness {

    /**
     * Throws AssertionError instead of returning null, so a missing tab fails with a clear
     * message.
     */
    private static MineFragment mineOf(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    @Test
    public void loggedOutHeaderAndMenuRouteToLogin() {
        View root = mineOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getView();
        assertTrue(root.findViewById(R.id.tv_login).isShown());
        assertFalse(root.findViewById(R.id.tv_name).isShown());
        ViewGroup menu = root.findViewById(R.id.title_container);
        // Each menu item is tapped in turn: notice and settings open their own pages, and every
        // other item routes to LoginBActivity while logged out.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            item.performClick();
            Class<?> expected = item.getId() == R.id.tv_my_notice ? MyNoticeActivity.class
                    : item.getId() == R.id.tv_my_setting ? SettingActivity.class : LoginBActivity.class;
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // one its tap started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The item's resource name is the failure message, so a failing item is named.
            assertEquals(item.getResources().getResourceEntryName(item.getId()), expected.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void loggedInHeaderShowsNameLevelStarsAndInvite() {
        login(SEED_MOBILE, SEED_PASSWORD);
        MineFragment mine = mineOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        View root = mine.getView();
        TextView name = root.findViewById(R.id.tv_name);
        assertTrue(name.isShown());
        assertFalse(root.findViewById(R.id.tv_login).isShown());
        assertEquals(App.getUserInfo().getName(), name.getText().toString());
        // The seeded account's level shows the ic_level_1 icon.
        assertEquals(R.mipmap.ic_level_1, shadowOf(((ImageView) root.findViewById(R.id.im_level)).getDrawable()).getCreatedFromResId());
        assertEquals(App.getUserInfo().getBadge() + "星星", ((TextView) root.findViewById(R.id.tv_isOrgan)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_my_invitation).getVisibility());

        // Flips allowInvitation from 1 to 0 in the cached user JSON; checkUserInfoState must then
        // hide the invite entry.
        prefs().setStringPreferences("USER_INFO", prefs().getStringPreferences("USER_INFO").replace("\"allowInvitation\":1", "\"allowInvitation\":0"));
        mine.checkUserInfoState();
        assertEquals(View.GONE, root.findViewById(R.id.tv_my_invitation).getVisibility());
    }

    @Test
    public void invitationDialogShowsCodeAndQrAndCopiesUrl() {
        loginNewUser();
        mineOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getView().findViewById(R.id.tv_my_invitation).performClick();
        // The dialog is shown after a network reply, so the wait lasts until it exists and holds
        // the code view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_invitationCode) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String url = Api.getApiService().getInvitationUrl(prefs().getStringPreferences("TOKEN")).blockingFirst().getData().getInvitationUrl();
        String code = ((TextView) dialog.findViewById(R.id.tv_invitationCode)).getText().toString();
        // The code text starts with the URL's teamId followed by CRLF, and that teamId is the
        // user's id.
        assertTrue(code, code.startsWith(Uri.parse(url).getQueryParameter("teamId") + "\r\n"));
        assertEquals(App.getUserInfo().getUserId(), Uri.parse(url).getQueryParameter("teamId"));
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_invitation)).getDrawable());
        dialog.findViewById(R.id.dialog_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        loginNewUser();
        // Granting permissions first lets the gallery tap go straight to the chooser without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineFragment mine = mineOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        mine.getView().findViewById(R.id.iv_head).performClick();
        ArrayList<View> gallery = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(gallery, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
        gallery.get(0).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("only the head sheet", 1, photoSheets());

        // Writes a real 80x60 PNG into the cache so the crop screen has a decodable file.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(mine.getActivity()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ClipImageActivity clip = startedActivity(ClipImageActivity.class);
        clip.findViewById(R.id.btn_clip_ok).performClick();
        ShadowActivity clipped = shadowOf(clip);
        // Feeds the crop result to the fragment under request code 102.
        mine.onActivityResult(102, clipped.getResultCode(), clipped.getResultIntent());

        // Waits until the upload sets a photo, then checks that the server stores it under base
        // URL + "files/" and the cache matches.
        waitFor(() -> App.getUserInfo().getPhoto() != null && !App.getUserInfo().getPhoto().isEmpty());
        String photo = Api.getApiService().getUserInfo(prefs().getStringPreferences("TOKEN")).blockingFirst().getData().getPhoto();
        assertTrue(photo, photo.startsWith(backend.baseUrl() + "files/"));
        assertEquals(photo, App.getUserInfo().getPhoto());
    }

    @Test
    public void galleryAskedPermissionsGrantedShowsOneUploadSheet() {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineOf(main).getView().findViewById(R.id.iv_head).performClick();
        tapSheet("从相册选择");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Without granted permissions, tapping the gallery requests three permissions.
        assertEquals(3, asked.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Reports all three as granted straight to the activity.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(50);
        // The grant must open exactly one upload sheet beside the head sheet, not two.
        assertEquals("head sheet and one upload sheet", 2, photoSheets());
    }

    @Test
    public void photoTakenWhileActivityRecreatedGoesToCrop() {
        loginNewUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        mineOf(main.get()).getView().findViewById(R.id.iv_head).performClick();
        tapSheet("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the camera, now in front
        // Recreates the activity while the camera is in front; the result arrives at the new
        // instance with null data and must still lead to the crop screen.
        main.recreate();
        shadowOf(main.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        startedActivity(ClipImageActivity.class);
    }

    private static void tapSheet(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void unknownTokenLogsOutAndClearsAdCounters() {
        loginNewUser();
        // Non-zero ad counters are seeded so that resetting them to 0 is observable.
        prefs().setIntPreferences("inserted_ad_num", 2);
        prefs().setIntPreferences("rewarded_ad_num", 1);
        prefs().setIntPreferences("main_ad_flag", 3);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View root = mineOf(main.get()).getView();
        assertTrue(root.findViewById(R.id.tv_name).isShown());
        // Logs the token out on the server only; pause and resume make the tab check it again and
        // find it unknown.
        Api.getApiService().logout(prefs().getStringPreferences("TOKEN")).blockingFirst();
        main.pause().resume();
        waitFor(() -> root.findViewById(R.id.tv_login).isShown());
        assertFalse(root.findViewById(R.id.tv_name).isShown());
        // Logout leaves TOKEN as an empty string, not null.
        assertEquals("", prefs().getStringPreferences("TOKEN"));
        assertEquals(0, prefs().getIntPreferences("inserted_ad_num"));
        assertEquals(0, prefs().getIntPreferences("rewarded_ad_num"));
        assertEquals(0, prefs().getIntPreferences("main_ad_flag"));
    }
}
