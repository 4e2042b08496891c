/*
 * Robolectric tests of the task detail screen. open() starts the screen for a task child id and
 * waits for the title, and taking the task is then checked both on screen and through the API.
 * shows() is a recursive exact-text search over shown views.
 */
package com.selnevia.app.main.ui.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.model.OrderDetailResults;
import com.selnevia.app.main.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskDetailActivityTest extends AppHarness {

    private TaskDetailActivity open(String taskChildId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("taskChildId", taskChildId);
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        TextView title = view(activity, "task_child_title");
        // The title stays empty until the task detail has loaded.
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    private static boolean shows(View v, String text) {
        // This is an exact match only, unlike findViewsWithText, and hidden views do not count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void showsTaskAndTakingItCreatesOrderAndOpensIt() {
        loginNewUser();
        String token = prefs().getStringPreferences("TOKEN");
        TaskDetailActivity activity = open("103");
        assertEquals("填写问卷", ((TextView) view(activity, "task_child_title")).getText().toString());
        assertEquals("约 5 分钟", ((TextView) view(activity, "task_child_subtitle")).getText().toString());
        assertEquals("审核通过后可获得星星：2", ((TextView) view(activity, "task_award")).getText().toString());

        view(activity, "task_get").performClick();
        waitFor(activity::isFinishing);
        // Taking the task finishes this screen and starts the order detail with the new order's id
        // as the "orderId" extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailResults.DataDTO order = Api.getApiService().getOrderDetail(token, next.getStringExtra("orderId")).blockingFirst().getData();
        assertEquals("103", order.getTaskChildId());
        // Status 0 is the state of an order that has not been submitted, as the order detail tests
        // also expect.
        assertEquals(0, order.getOrderStatus());
    }

    @Test
    public void takingWithExpiredSessionShowsServerMessageAndStays() {
        loginNewUser();
        TaskDetailActivity activity = open("104");
        // The session is ended on the backend after the screen has loaded, so only the take
        // request fails.
        Api.getApiService().logout(prefs().getStringPreferences("TOKEN")).blockingFirst();

        view(activity, "task_get").performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "登录已失效，请重新登录"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // On that failure the app is expected to drop its stored token as well as show the server
        // message.
        assertTrue(prefs().getStringPreferences("TOKEN").isEmpty());
    }
}
