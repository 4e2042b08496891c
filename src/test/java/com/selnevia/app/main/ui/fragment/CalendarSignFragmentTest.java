package com.selnevia.app.main.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnevia.app.R;
import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.model.UserEntity;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.LoginBActivity;
import com.selnevia.app.main.ui.main.MainActivity;
import com.selnevia.app.main.ui.main.SettingActivity;
import com.selnevia.app.main.widget.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarSignFragmentTest extends AppHarness {
    /**
     * Label of today's calendar cell once signed, such as "7\n签" on the 7th; computed once when
     * the class loads.
     */
    private static final String TODAY_MARK = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "\n签";
    /**
     * Kept so a test can pause and resume the activity as if an ad had covered it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void logoutResetsCountersAndCalendar() {
        loginNewUser();
        String token = prefs().getStringPreferences("TOKEN");
        // Signs today through the API before the tab opens, so the tab starts already signed with
        // one day counted.
        Api.getApiService().sign2code(token, RequestBody.create(MediaType.parse("application/json"), "{}")).blockingFirst();
        openSignTab();
        waitFor(() -> text("tv_sign_signday").equals("签到天数(1)") && marks().contains(TODAY_MARK) && !button().isEnabled());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logs out from settings; the already open sign tab must reset its counters and calendar
        // in place.
        view(setting, "btn_logout").performClick();
        waitFor(setting::isFinishing);
        assertEquals("签到天数", text("tv_sign_signday"));
        assertEquals("星星数量", text("tv_sign_coin"));
        assertEquals("签到领星星", text("btn_sign"));
        assertTrue(button().isEnabled());
        assertTrue(marks().isEmpty());
        // A tap while logged out must start LoginBActivity instead of signing.
        tapSign();
        assertEquals(LoginBActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapSignsWithoutAdsAndFastSecondTapIsRefused() {
        // With no ads needed, one tap signs directly without the hint dialog.
        Backend.setSignNeedAdvertiserCount(0);
        try {
            loginNewUser();
            openSignTab();
            waitFor(() -> text("tv_sign_coin").equals("星星数量(0)"));
            assertTrue(marks().isEmpty());
            tapSign();
            shadowOf(getMainLooper()).idle(); // a later frame: ButterKnife drops clicks within one frame
            // This click follows the first after only a looper idle, not the 1100 ms wait in
            // tapSign, so the fast-tap banner is expected.
            button().performClick();
            assertTrue(bannerShows("点击速度过快，请休息一会"));
            waitFor(() -> marks().contains(TODAY_MARK) && !button().isEnabled() && text("tv_sign_coin").equals("星星数量(1)"));
            assertEquals("签到天数(1)", text("tv_sign_signday"));
            assertTrue(bannerShows("签到成功"));
            // The refused second tap must not reach the server and report that today is already
            // signed.
            assertFalse(bannerShows("今日已签到"));
        } finally {
            Backend.setSignNeedAdvertiserCount(3);
        }
    }

    @Test
    public void eachRewardedAdCountsUntilTheLastNeededOneSigns() {
        loginNewUser();
        String userId = new Gson().fromJson(prefs().getStringPreferences("USER_INFO"), UserEntity.class).getUserId();
        // These preferences are seeded before the tab is opened.
        prefs().setStringPreferences("tk_sign", "b_tk_sign_01");
        prefs().setStringPreferences("task", "1,3,3,3");
        openSignTab();
        waitFor(() -> text("btn_sign").equals("签到领星星(0/3)"));
        for (int watched = 1; watched <= 3; watched++) {
            tapSign();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog hint = ShadowDialog.getLatestDialog();
            // The remaining count is 4 - watched: round 1 asks for 3 more, round 3 for 1.
            assertEquals("您还需要完成" + (4 - watched) + "次广告的观看！", ((TextView) hint.findViewById(R.id.text_info)).getText().toString());
            // The toast count is taken before agreeing, so the wait below only passes on a new
            // toast.
            int toasts = ShadowToast.shownToastCount();
            hint.findViewById(R.id.dialog_agree).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(watched < 3 ? "签到进行中，还需要继续完成广告观看" : "签到完成", ShadowToast.getTextOfLatestToast());
            // The real ad covers the screen; coming back resumes it. The stand-in closes the ad before the sign post lands.
            controller.pause().resume();
            boolean last = watched == 3;
            // Round 2 expects "签到领星星(2/3)"; only round 3 shows "已签到(3/3)" and marks today.
            String shown = last ? "已签到(3/3)" : "签到领星星(" + watched + "/3)";
            waitFor(() -> text("btn_sign").equals(shown) && (!last || marks().contains(TODAY_MARK)));
            assertEquals(last, marks().contains(TODAY_MARK));
        }
        // One ad record per round must reach the backend for this user before the records are
        // counted.
        waitFor(() -> !button().isEnabled() && watchStatuses(userId).size() == 3);
        // Exactly one of the three records carries watchStatus 无效, and index_ads ends as an empty
        // list.
        assertEquals(1, watchStatuses(userId).stream().filter("无效"::equals).count());
        assertEquals("[]", prefs().getStringPreferences("index_ads"));
    }

    @Test
    public void agreeingWithoutARewardedAdDismissesTheLoading() {
        loginNewUser();
        openSignTab();
        waitFor(() -> text("btn_sign").equals("签到领星星(0/3)"));
        tapSign();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agree).performClick();
        // After agreeing, every dialog shown so far, the loading one included, must be closed.
        idle(0);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void missingWatchedCountCountsAsNoneWatched() {
        // The backend omits the watched count from the sign info, and the dialog must then ask for
        // all three ads.
        Backend.setSignInfoWithoutWatchedCount(true);
        try {
            loginNewUser();
            openSignTab();
            tapSign();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("您还需要完成3次广告的观看！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_info)).getText().toString());
        } finally {
            Backend.setSignInfoWithoutWatchedCount(false);
        }
    }

    /** Runs ButterKnife's pending re-enable, which a new test's looper would drop, blocking all later @OnClick taps. */

    private void openSignTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewPager) view(activity, "viewPager")).setCurrentItem(1);
        idle(50);
    }

    private void tapSign() {
        // Waits 1100 ms first so consecutive taps are far enough apart to pass the fast-tap guard.
        idle(1100);
        button().performClick();
    }

    private List<String> watchStatuses(String userId) {
        List<String> out = new ArrayList<>();
        // Keeps only this user's records, since the backend's record list may hold other users'
        // too.
        for (JsonObject r : backend.adRecords()) if (userId.equals(r.get("userId").getAsString())) out.add(r.get("watchStatus").getAsString());
        return out;
    }

    private Button button() {
        return view(activity, "btn_sign");
    }

    private String text(String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /**
     * Signed calendar cells are found by the newline in their text, as in TODAY_MARK.
     */
    private List<String> marks() {
        List<String> out = new ArrayList<>();
        collect(view(activity, "month_calendar"), out, "\n");
        return out;
    }

    /**
     * Searches the whole window, so a banner anywhere on screen is found by substring.
     */
    private boolean bannerShows(String message) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, message);
        return !out.isEmpty();
    }

    /**
     * Depth-first walk that adds the text of every TextView containing part; a substring match,
     * not equality.
     */
    private static void collect(View v, List<String> out, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, part);
    }

}
