/*
 * Drives the calendar-sign presenter's sign-info query and checks the "index_ads" preference it
 * writes for a given "ignore_ad_num". Each draw seeds both preferences, fires the query through
 * the CalendarSignFragment of a freshly set-up MainActivity, and polls until the UNSET marker is
 * overwritten. open must run before draw, because draw uses the token and fragment fields that
 * open stores.
 */
package com.selnevia.app.main.present;

import androidx.fragment.app.Fragment;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.fragment.CalendarSignFragment;
import com.selnevia.app.main.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PCalendarSignPresentTest extends AppHarness {
    /**
     * Written into index_ads before each query so waitFor can tell when the presenter has replaced
     * it.
     */
    private static final String UNSET = "unset";
    private CalendarSignFragment fragment;
    private String token;

    @Test
    public void ignoredAdIndicesAreDrawnBelowTheNeededCountOnlyBeforeTheFirstAd() {
        MainActivity activity = open();
        // With the default of three needed ads, ignoring 2 or 5 both give indices 1 and 2, so the
        // count is capped by the indices available.
        assertEquals("[1, 2]", draw(2));
        assertEquals("[1, 2]", draw(5));
        // With one to ignore, a single index is picked from {1, 2}, so only its membership is
        // checked.
        Set<Integer> one = Tools.stringToSet(draw(1));
        assertEquals(1, one.size());
        assertTrue(new HashSet<>(Arrays.asList(1, 2)).containsAll(one));
        assertEquals("", draw(0));

        // Records one completed ad watch through the API, so the next query sees a user who has
        // already watched one ad.
        Api.getApiService().sign(token, RequestBody.create(MediaType.parse("application/json"), "{\"watchStatus\":\"完成\",\"requestId\":\"r1\"}")).blockingFirst();
        prefs().setIntPreferences("ignore_ad_num", 2);
        prefs().setStringPreferences("index_ads", UNSET);
        fragment.getP().getUserSignInfo(token, "query");
        // Waits on the "(1/3)" button label, because index_ads is expected to stay UNSET and so
        // cannot signal that the query finished.
        waitFor(() -> "签到领星星(1/3)".equals(((android.widget.TextView) view(activity, "btn_sign")).getText().toString()));
        assertEquals(UNSET, prefs().getStringPreferences("index_ads"));
    }

    @Test
    public void oneNeededAdLeavesNoIndexToIgnore() {
        // With only one ad needed there is no index left to ignore, so draw(1) yields an empty
        // string; finally restores three for later tests.
        Backend.setSignNeedAdvertiserCount(1);
        try {
            open();
            assertEquals("", draw(1));
        } finally {
            Backend.setSignNeedAdvertiserCount(3);
        }
    }

    private MainActivity open() {
        loginNewUser();
        token = prefs().getStringPreferences("TOKEN");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keeps the last CalendarSignFragment among the activity's fragments; fragment stays null
        // if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarSignFragment) fragment = (CalendarSignFragment) f;
        }
        return activity;
    }

    private String draw(int ignore) {
        prefs().setIntPreferences("ignore_ad_num", ignore);
        prefs().setStringPreferences("index_ads", UNSET);
        fragment.getP().getUserSignInfo(token, "query");
        waitFor(() -> !UNSET.equals(prefs().getStringPreferences("index_ads")));
        return prefs().getStringPreferences("index_ads");
    }
}
