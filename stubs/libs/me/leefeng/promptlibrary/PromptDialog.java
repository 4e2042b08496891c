// Stand-in for the PromptDialog library (not served by any registry): PromptDialog, written from the app's calls.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A centred toast-like dialog (loading spinner, or a success / error mark that closes itself after
 * 1 s) and a bottom alert sheet of buttons.
 */
public class PromptDialog {
    private static final long RESULT_MS = 1000;

    private final Activity activity;
    private final Builder builder = new Builder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (toast != null) toast.dismiss();
        }
    };
    private Dialog toast;
    private ProgressBar progress;
    private TextView mark;
    private TextView message;
    private Dialog sheet;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String text) {
        showToast(text, null);
    }

    public void showSuccess(String text) {
        if (showToast(text, "\u2713")) handler.postDelayed(autoDismiss, RESULT_MS);
    }

    public void showError(String text) {
        if (showToast(text, "\u2715")) handler.postDelayed(autoDismiss, RESULT_MS);
    }

    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        if (toast != null) toast.dismiss();
        if (sheet != null) sheet.dismiss();
    }

    public Builder getAlertDefaultBuilder() {
        return builder;
    }

    /** The first button (the callers' cancel) is set apart at the bottom; the others are listed above it under the title. */
    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        if (!usable() || buttons == null || buttons.length == 0) return;
        if (sheet != null) sheet.dismiss();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(builder.sheetCellPad);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout group = newGroup();
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
            titleView.setTextColor(builder.textColor);
            titleView.setPadding(dp(16), dp(12), dp(16), dp(12));
            group.addView(titleView);
        }
        for (int i = 1; i < buttons.length; i++) {
            if (group.getChildCount() > 0) group.addView(divider());
            group.addView(cell(dialog, buttons[i]));
        }
        if (group.getChildCount() > 0) root.addView(group);
        LinearLayout cancelGroup = newGroup();
        cancelGroup.addView(cell(dialog, buttons[0]));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (group.getChildCount() > 0) lp.topMargin = dp(8);
        root.addView(cancelGroup, lp);

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        sheet = dialog;
        dialog.show();
    }

    private boolean showToast(String text, String markText) {
        if (!usable()) return false;
        handler.removeCallbacks(autoDismiss);
        if (toast == null) {
            toast = new Dialog(activity);
            toast.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth(dp(120));
            box.setPadding(dp(20), dp(20), dp(20), dp(16));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(dp(8));
            box.setBackground(bg);
            progress = new ProgressBar(activity);
            box.addView(progress, new LinearLayout.LayoutParams(dp(36), dp(36)));
            mark = new TextView(activity);
            mark.setTextColor(Color.WHITE);
            mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            box.addView(mark);
            message = new TextView(activity);
            message.setTextColor(Color.WHITE);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            message.setPadding(0, dp(10), 0, 0);
            box.addView(message);
            toast.setContentView(box);
            toast.setCanceledOnTouchOutside(false);
            Window window = toast.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        progress.setVisibility(markText == null ? View.VISIBLE : View.GONE);
        mark.setVisibility(markText == null ? View.GONE : View.VISIBLE);
        mark.setText(markText);
        message.setText(text);
        if (!toast.isShowing()) toast.show();
        return true;
    }

    private boolean usable() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private LinearLayout newGroup() {
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(builder.round));
        group.setBackground(bg);
        return group;
    }

    private View divider() {
        View line = new View(activity);
        line.setBackgroundColor(0xFFE5E5E5);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private TextView cell(final Dialog dialog, final PromptButton button) {
        TextView cell = new TextView(activity);
        cell.setText(button.getText());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cell.setTextColor(button.getTextColor() != 0 ? button.getTextColor() : 0xFF333333);
        cell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (button.getListener() != null) button.getListener().onClick(button);
            }
        });
        return cell;
    }

    private int dp(int v) {
        return Math.round(v * activity.getResources().getDisplayMetrics().density);
    }

    /** Look of the alert sheet: cell padding and corner radius in dp, title text size in sp and colour. */
    public static class Builder {
        int sheetCellPad = 8;
        int round = 8;
        int textSize = 14;
        int textColor = Color.GRAY;

        public Builder sheetCellPad(int dp) {
            sheetCellPad = dp;
            return this;
        }

        public Builder round(int dp) {
            round = dp;
            return this;
        }

        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }
    }
}
