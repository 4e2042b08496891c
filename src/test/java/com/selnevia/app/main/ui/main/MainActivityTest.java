/*
 * Robolectric tests of the main screen's tabs and of the ad gate tied to tab taps. Each test
 * writes a comma-separated "task" string and slot ids into preferences, builds the activity, taps
 * tabs and reads counters back from preferences. A tap only passes the gate once enough time has
 * gone by, so later() must run before each tap that is meant to count. assertCounts checks all
 * three counters after every step.
 */
package com.selnevia.app.main.ui.main;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.ui.fragment.CalendarSignFragment;
import com.selnevia.app.main.ui.fragment.HomeFragment;
import com.selnevia.app.main.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppHarness {

    @Test
    public void showsHomeSignMineTabsAndStoresTaskConfig() {
        prefs().setStringPreferences("task", "2,5,4,7");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(50);
        ViewGroup tab = view(activity, "tab");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tab.getChildCount(); i++) {
            // Each tab item is taken to hold a ViewGroup whose second child is the title TextView,
            // and a different tab layout makes these casts fail.
            titles.add(((TextView) ((ViewGroup) ((ViewGroup) tab.getChildAt(i)).getChildAt(0)).getChildAt(1)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "签到", "我的"), titles);
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) pages.add(f.getClass());
        // containsAll ignores order and extra fragments, so only the presence of the three page
        // classes is checked.
        assertTrue(pages.toString(), pages.containsAll(Arrays.asList(HomeFragment.class, CalendarSignFragment.class, MineFragment.class)));
        tab.getChildAt(2).performClick();
        idle(50);
        assertEquals(2, ((ViewPager) view(activity, "viewPager")).getCurrentItem());
        // The four numbers in "2,5,4,7" land, in order, in these four keys.
        assertEquals(2, prefs().getIntPreferences("ignore_ad_num"));
        assertEquals(5, prefs().getIntPreferences("insert_ad_num"));
        assertEquals(4, prefs().getIntPreferences("reward_ad_num"));
        assertEquals(7, prefs().getIntPreferences("interval_time"));
    }

    @Test
    public void tabAdGateAlternatesRewardedAndInterstitialAfterInterval() {
        MainActivity activity = startWithAds("0,3,3,60");
        assertNotNull(prefs().getStringPreferences("InsertisToday"));
        assertCounts(0, 0, 0);
        // No tap has happened yet, but after about two seconds one interstitial is expected to be
        // counted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertCounts(0, 1, 0);
        // No later() ran before this tap, so temp_time is recent and nothing changes.
        tap(activity, 1);
        assertCounts(0, 1, 0);
        later();
        tap(activity, 2);
        // The first tap that passes the gate counts as rewarded and sets the flag to 1, and the
        // next one counts as an interstitial with the flag at 2.
        assertCounts(1, 1, 1);
        later();
        tap(activity, 0);
        assertCounts(1, 2, 2);
    }

    @Test
    public void tabAdGateStopsAtDailyCapsAndResetsOnNewDay() {
        MainActivity activity = startWithAds("0,1,1,60");
        // With caps of 1 and 1, each row is the expected (rewarded, inserted, flag) after one
        // gated tap. One rewarded and one inserted come first, then only the flag keeps rising
        // once both caps are reached.
        int[][] expected = {{1, 0, 1}, {1, 1, 2}, {1, 1, 3}, {1, 1, 4}};
        for (int i = 0; i < expected.length; i++) {
            later();
            tap(activity, (i + 1) % 3);
            assertCounts(expected[i][0], expected[i][1], expected[i][2]);
        }
        // Pushing InsertisToday back a full day makes the next tap see a new day, so all three
        // counters restart and this tap counts as the first rewarded one again.
        prefs().setStringPreferences("InsertisToday", String.valueOf(System.currentTimeMillis() - 86_400_000L));
        later();
        tap(activity, 2);
        assertCounts(1, 0, 1);
    }

    private MainActivity startWithAds(String task) {
        prefs().setStringPreferences("task", task);
        prefs().setStringPreferences("tk_sign", "b_tk_sign_01");
        prefs().setStringPreferences("tk_insert", "b_tk_insert_01");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(50);
        return activity;
    }

    private void tap(MainActivity activity, int index) {
        ((ViewGroup) view(activity, "tab")).getChildAt(index).performClick();
        idle(50);
    }

    private void later() {
        // 61 seconds back is just past the 60-second interval used by both gate tests.
        prefs().setLongPreferences("temp_time", System.currentTimeMillis() - 61_000L);
    }

    private void assertCounts(int rewarded, int inserted, int flag) {
        assertEquals("rewarded", rewarded, prefs().getIntPreferences("rewarded_ad_num"));
        assertEquals("inserted", inserted, prefs().getIntPreferences("inserted_ad_num"));
        assertEquals("flag", flag, prefs().getIntPreferences("main_ad_flag"));
    }
}
