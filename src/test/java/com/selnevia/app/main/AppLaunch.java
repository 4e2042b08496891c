/*
 * Drives the app from WelComeActivity in a single test and keeps its own activity back stack.
 * settle() runs the main looper, builds any activity the app starts, stacks the one it covers, and
 * resumes a stacked activity when the current one finishes. After each settle it prints the
 * visible texts of the activity and of the latest dialog, if that dialog is showing. The taps
 * property holds comma-separated steps, each of which clicks a view or types into it by id name. A
 * final screenshot draws the activity, with any dialog centred over it, into a PNG.
 */
package com.selnevia.app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.app.main.ui.main.WelComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric (the host) against the backend replacement, as the launcher
 * would. Prints the showing activity and dialog with their texts and writes target/app-start.png.
 * Optional -Dtaps=id,id=text,... taps views (or types text into them) by id name, one step at a time, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {
    /**
     * Paused and stopped controllers of covered activities, most recent on top; settle() pops one
     * when the current activity finishes.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private ActivityController<? extends Activity> controller;
    private Activity current;

    @Test
    public void start() throws Exception {
        // Set before the first activity is built, so anything read during its set-up already sees
        // the backend address.
        System.setProperty("api.base.url", Backend.start().baseUrl());
        controller = Robolectric.buildActivity(WelComeActivity.class).setup();
        current = controller.get();
        settle();
        // The empty default splits into a single empty step, which the loop skips.
        String taps = System.getProperty("taps", "");
        for (String step : taps.split(",")) {
            if (step.isEmpty()) continue;
            // A limit of 2 keeps any later '=' inside the text, so "name=a=b" types "a=b" into
            // name.
            String[] parts = step.split("=", 2);
            // While a dialog is showing, ids are looked up only in its window, so views of the
            // activity behind it can't be reached.
            View root = showingDialog() != null ? showingDialog().getWindow().getDecorView() : current.getWindow().getDecorView();
            View view = root.findViewById(current.getResources().getIdentifier(parts[0], "id", current.getPackageName()));
            System.out.println("== step " + step + (view == null ? ": no such view showing" : ""));
            // A step whose view isn't found is printed as missing and skipped; the remaining steps
            // still run.
            if (view == null) continue;
            // A step with text needs a TextView, which EditText is; the cast fails for any other
            // view.
            if (parts.length == 2) ((TextView) view).setText(parts[1]);
            else view.performClick();
            settle();
        }
        screenshot(new File("target/app-start.png"));
    }

    /** Runs the main looper until the network and the activities it starts come to rest, then prints the screen. */
    private void settle() throws Exception {
        // 150 rounds of a 20 ms sleep followed by a looper idle give network threads about 3 s to
        // answer. The loop always runs every round rather than stopping early.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // activity is built only once.
            Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // An activity that finished while starting the next one isn't stacked, so nothing
                // ever returns to it.
                if (!current.isFinishing()) stack.push(controller.pause().stop());
                controller = Robolectric.buildActivity(classOf(next), next).setup();
                current = controller.get();
            }
            // With an empty stack, a finishing activity stays current and is printed with
            // "(finishing)".
            if (current.isFinishing() && !stack.isEmpty()) {
                controller.pause().stop().destroy();
                // restart() then resume() brings the covered activity back the way returning to it
                // would.
                controller = stack.pop().restart().resume();
                current = controller.get();
            }
        }
        System.out.println("== activity: " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
        printTexts(current.getWindow().getDecorView(), "   ");
        Dialog dialog = showingDialog();
        if (dialog != null) {
            System.out.println("== dialog: " + dialog.getClass().getSimpleName());
            printTexts(dialog.getWindow().getDecorView(), "   ");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static Dialog showingDialog() {
        // Only the most recent dialog is checked; an older dialog still showing under a dismissed
        // newer one is treated as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void printTexts(View view, String indent) {
        // Skips INVISIBLE and GONE views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without a positive id print their text with no label.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }

    private void screenshot(File file) throws Exception {
        View decor = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // The dialog is drawn over the activity, offset so it is centred: a 1080x1920 decor
            // with an 864x400 dialog gives an offset of (108, 760).
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
