/*
 * Robolectric tests that log in as the seeded user, open the awards, team and notice lists, and
 * wait until seeded rows appear on screen. shows() is the shared check: it searches the whole
 * window for shown views carrying a given text.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnevia.app.R;
import com.selnevia.app.main.AppHarness;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyListsTest extends AppHarness {

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
        // a partial match also counts.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only views actually on screen count, and a match inside a hidden layout is skipped.
        for (View v : found) if (v.isShown()) return true;
        return false;
    }

    @Test
    public void starsListShowsSeedRecords() {
        login(SEED_MOBILE, SEED_PASSWORD);
        MyAwardActivity activity = Robolectric.buildActivity(MyAwardActivity.class).setup().get();
        waitFor(() -> shows(activity, "关注公众号"));
        assertTrue(shows(activity, "2024-05-02 12:00:00"));
    }

    @Test
    public void teamListShowsSeedMembers() {
        login(SEED_MOBILE, SEED_PASSWORD);
        MyGroupActivity activity = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        waitFor(() -> shows(activity, "张三"));
        assertTrue(shows(activity, "13900000002"));
        // The title embeds the member count, here 2 for the two seeded members.
        assertEquals("团队成员(共2人）", ((TextView) view(activity, "tv_title")).getText().toString());

        // The unverified (red) row's holder recycled for the verified member.
        RecyclerView rows = view(activity, "xrecyclerview");
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(holder, 0);
        TextView status = holder.itemView.findViewById(R.id.tv_status);
        assertEquals("已实名", status.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.agency), status.getCurrentTextColor());
    }

    @Test
    public void noticeTapOpensDetailWithTitleAndContent() {
        login(SEED_MOBILE, SEED_PASSWORD);
        MyNoticeActivity list = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();
        waitFor(() -> shows(list, "系统维护通知"));
        RecyclerView rows = view(list, "xrecyclerview");
        // Tapping the first notice is expected to start the detail screen, which then loads that
        // notice's title and content.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        NoticeDetailActivity detail = startedActivity(NoticeDetailActivity.class);
        waitFor(() -> shows(detail, "欢迎使用旗帜世界"));
        assertTrue(((TextView) view(detail, "notice_info")).getText().toString().contains("欢迎加入！完成任务即可获得星星奖励。"));
    }
}
