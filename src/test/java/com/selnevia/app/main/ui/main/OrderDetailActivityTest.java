/*
 * Robolectric tests of the order detail screen. Each test creates a fresh user and an order
 * through the API, opens the screen for that order id, and drives the picture upload and submit
 * flow. newOrder() stores the token in a field that order() later reuses, so it must run first.
 * Results are checked on screen with find() and on the backend with getOrderDetail, including a
 * download of the stored file.
 */
package com.selnevia.app.main.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevia.app.main.AppHarness;
import com.selnevia.app.main.model.OrderDetailResults;
import com.selnevia.app.main.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends AppHarness {
    /**
     * Set by newOrder() and read by order(); it is null until newOrder() has run.
     */
    private String token;

    private String newOrder(String taskChildId) {
        loginNewUser();
        token = prefs().getStringPreferences("TOKEN");
        return Api.getApiService().getTaskChild(token, taskChildId).blockingFirst().getData().getOrderId();
    }

    private OrderDetailActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView title = view(activity, "task_child_title");
        // An empty title means the order detail has not loaded yet.
        waitFor(() -> title.getText().length() > 0);
        return activity;
    }

    private OrderDetailResults.DataDTO order(String orderId) {
        return Api.getApiService().getOrderDetail(token, orderId).blockingFirst().getData();
    }

    private static TextView find(View v, String text) {
        // Depth-first search that returns the first shown TextView whose text equals the string
        // exactly, or null.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void uploadPictureFromGalleryThenSubmitMarksOrderSubmitted() throws Exception {
        String orderId = newOrder("101");
        OrderDetailActivity activity = open(orderId);
        assertEquals("关注公众号", ((TextView) view(activity, "task_child_title")).getText().toString());
        File picture = new File(activity.getCacheDir(), "shot.png");
        // An 8x8 black PNG in the cache dir gives a small real image whose bytes can be compared
        // with what the backend stores.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Camera and storage permissions are granted before the upload tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        view(activity, "upload_pic").performClick();
        // A second sheet would mean one click opened the picker twice.
        assertEquals("one upload sheet", 1, photoSheets());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery choice is wrapped in a chooser intent, and the result is fed back with a
        // file Uri to the PNG as if it had been picked.
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> find(activity.getWindow().getDecorView(), "上传成功") != null);

        ((EditText) view(activity, "et_orderRemark")).setText("已关注");
        view(activity, "task_get").performClick();
        waitFor(activity::isFinishing);
        OrderDetailResults.DataDTO order = order(orderId);
        assertEquals(1, order.getOrderStatus());
        assertEquals("已关注", order.getOrderRemark());
        // Downloading from fileUrl and comparing bytes shows that the picture itself was stored,
        // not only a status change.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(order.getFileUrl()).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), stored);
    }

    @Test
    public void photoTakenWhileActivityRecreatedIsUploaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", newOrder("103"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        view(controller.get(), "upload_pic").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Recreating the activity between starting the camera and receiving its result checks that
        // the pending photo survives recreation.
        controller.recreate();
        // The result reaches the new instance with null data, so the upload can only rely on state
        // that instance restored.
        shadowOf(controller.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitFor(() -> find(controller.get().getWindow().getDecorView(), "上传成功") != null);
    }

    @Test
    public void submitWithoutPictureIsRefused() {
        String orderId = newOrder("102");
        OrderDetailActivity activity = open(orderId);
        view(activity, "task_get").performClick();
        // A fixed idle is used instead of waitFor, since the check is that nothing moves on; the
        // order must stay at status 0.
        idle(100);
        assertNotNull(find(activity.getWindow().getDecorView(), "请上传截图"));
        assertFalse(activity.isFinishing());
        assertEquals(0, order(orderId).getOrderStatus());
    }

    @Test
    public void submittedOrderShowsReadOnly() {
        String orderId = newOrder("106");
        // Submitting through the API with a remark puts the order in a submitted state before the
        // screen opens.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"orderId\":\"" + orderId + "\",\"orderRemark\":\"看完了\"}");
        Api.getApiService().submitFileOrder(token, body).blockingFirst();
        OrderDetailActivity activity = open(orderId);
        // task_get turning GONE marks that the submitted order has loaded in its read-only form.
        waitFor(() -> view(activity, "task_get").getVisibility() == View.GONE);
        EditText remark = view(activity, "et_orderRemark");
        assertFalse(remark.isEnabled());
        assertEquals("看完了", remark.getText().toString());
        assertEquals(View.GONE, view(activity, "userCardUploadHint").getVisibility());
        assertFalse(view(activity, "upload_pic").isClickable());
    }
}
