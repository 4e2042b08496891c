/*
 * Robolectric tests of the order list. Orders are created and submitted directly through the API
 * with the logged-in user's token. The list is then opened with an "orderStatus" extra, and rows
 * are read back by task title. statusOf() only sees rows currently attached to the RecyclerView,
 * so each test waits until the expected rows appear before asserting.
 */
package com.selnevia.app.main.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnevia.app.R;
import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.widget.EmptyView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.droidlover.xstatecontroller.XStateController;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class MyOrderActivityTest extends AppHarness {

    private MyOrderActivity open(int orderStatus) {
        // -1 lists every order, while 0 lists only unsubmitted ones, as the tests below expect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("orderStatus", orderStatus);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** The status text of the shown row with that task title, or null when no such row shows. */
    private static String statusOf(MyOrderActivity activity, String title) {
        RecyclerView list = view(activity, "xrecyclerview");
        // The isShown check in the loop condition returns null at once when the list is hidden, as
        // it is while the empty view shows.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.tv_task_title);
            if (t != null && title.equals(t.getText().toString())) {
                return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void listsAllOrdersOrOneStatusWithStatusText() {
        loginNewUser();
        String token = prefs().getStringPreferences("TOKEN");
        // getTaskChild creates an order for task child "101", and its id is kept so it can be
        // submitted. The order for "102" stays unsubmitted.
        String submitted = Api.getApiService().getTaskChild(token, "101").blockingFirst().getData().getOrderId();
        Api.getApiService().getTaskChild(token, "102").blockingFirst();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"orderId\":\"" + submitted + "\"}");
        Api.getApiService().submitFileOrder(token, body).blockingFirst();

        MyOrderActivity all = open(-1);
        waitFor(() -> statusOf(all, "关注公众号") != null && statusOf(all, "下载体验应用") != null);
        assertEquals("预审核", statusOf(all, "关注公众号"));
        assertEquals("未提交", statusOf(all, "下载体验应用"));

        MyOrderActivity open = open(0);
        waitFor(() -> statusOf(open, "下载体验应用") != null);
        assertEquals("未提交", statusOf(open, "下载体验应用"));
        assertNull(statusOf(open, "关注公众号"));
    }

    @Test
    public void submittedRowLosesTheUnsubmittedRed() {
        loginNewUser();
        String token = prefs().getStringPreferences("TOKEN");
        String id = Api.getApiService().getTaskChild(token, "101").blockingFirst().getData().getOrderId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("orderStatus", -1);
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        // Waiting for the unsubmitted text first makes sure the row has been bound once before the
        // order changes on the backend.
        waitFor(() -> "未提交".equals(statusOf(controller.get(), "关注公众号")));
        Api.getApiService().submitFileOrder(token, RequestBody.create(MediaType.parse("application/json"), "{\"orderId\":\"" + id + "\"}")).blockingFirst();
        controller.pause().resume(); // back from the order detail, the row is bound again
        waitFor(() -> "预审核".equals(statusOf(controller.get(), "关注公众号")));
        // The new user has only this one order, so the first child is its row. Its color must
        // switch to the agency color once the order is no longer unsubmitted.
        TextView status = ((RecyclerView) view(controller.get(), "xrecyclerview")).getChildAt(0).findViewById(R.id.tv_status);
        assertEquals(controller.get().getResources().getColor(R.color.agency), status.getCurrentTextColor());
    }

    @Test
    public void userWithoutOrdersSeesEmptyView() {
        loginNewUser();
        MyOrderActivity activity = open(-1);
        XStateController content = view(activity, "contentLayout");
        // The empty view is one of the state controller's children, so the test scans them instead
        // of looking up an id.
        waitFor(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof EmptyView && content.getChildAt(i).isShown()) return true;
            }
            return false;
        });
        assertFalse(view(activity, "xrecyclerview").isShown());
    }
}
