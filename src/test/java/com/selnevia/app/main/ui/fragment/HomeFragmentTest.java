/*
 * Checks the home tab of MainActivity against the backend: the two banner pages, the paged task
 * list with load-more, and where taps on tasks and banners lead. openHome fills the activity,
 * fragment and list fields that each test uses, and returns once the first page of ten items is in
 * the adapter and laid out. Started activities are read back through the application shadow.
 */
package com.selnevia.app.main.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.ui.main.MainActivity;
import com.selnevia.app.main.ui.main.TaskDetailActivity;
import com.selnevia.app.main.ui.web.DetailWebViewActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppHarness {
    private MainActivity activity;
    private HomeFragment home;
    private RecyclerView list;

    /**
     * Waits for the 10-item first page, then idle(0) lets the RecyclerView lay out rows so their
     * child views exist.
     */
    private void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last HomeFragment found; home stays null if the tab is not attached.
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        list = view(activity, "homerecyclerview");
        waitFor(() -> home.adapter.getItemCount() == 10);
        idle(0);
    }

    /**
     * Recursive exact-text search that only counts views with isShown, so hidden views do not
     * match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannersAndFirstPageShowThenLoadMoreAppendsSecondPage() {
        openHome();
        MZBannerView banner = view(activity, "home_banner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertTrue(shows(list, "关注公众号"));
        // The invite task is on a part of the list not yet visible.
        assertFalse(shows(list, "邀请好友"));

        // Scrolling far down triggers load-more; the count grows from 10 to 13, so the second page
        // adds three items.
        list.scrollBy(0, 10000);
        waitFor(() -> home.adapter.getItemCount() == 13);
        idle(0);
        // A second scroll brings the appended rows into view.
        list.scrollBy(0, 10000);
        assertTrue(shows(list, "邀请好友"));
    }

    @Test
    public void taskTapNeedsLoginThenOpensTaskDetail() {
        openHome();
        // Tapping a task row while logged out shows a login prompt and starts no activity.
        list.getChildAt(1).performClick();
        assertTrue(shows(activity.getWindow().getDecorView(), "请登录后查看"));
        assertNull(nextStarted());

        loginNewUser();
        list.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Once logged in, the same row opens TaskDetailActivity with the task's child id from the
        // backend.
        assertEquals("102", intent.getStringExtra("taskChildId"));
    }

    @Test
    public void bannerTapOpensUrlOrBodyPageByType() {
        openHome();
        ViewPager pager = (ViewPager) ((MZBannerView) view(activity, "home_banner")).getChildAt(0);
        // Both banner pages exist as pager children, so each can be tapped directly.
        assertEquals(2, pager.getChildCount());
        pager.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(DetailWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The first banner opens the detail page by its URL; the second opens a body-page URL
        // built under the backend base URL.
        assertEquals(backend.baseUrl() + "agreement/app/detail/activity", intent.getStringExtra("url"));

        pager.getChildAt(1).performClick();
        assertEquals(backend.baseUrl() + "advertiser/home/mobile/bannerBodyPage/2", nextStarted().getStringExtra("url"));
    }
}
