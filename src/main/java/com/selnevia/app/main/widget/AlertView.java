/*
 * Static helpers that show confirmation dialogs of type DialogAlert, plus one banner notice
 * through the Alerter library. Each dialog helper creates a DialogAlert for the given activity,
 * sets its message, an optional title and the confirm and cancel labels, and shows it. It then
 * attaches a listener that decides what each button does. Every helper that attaches a listener
 * dismisses the dialog on either button, and exitSystem also finishes the activity on confirm.
 */
package com.selnevia.app.main.widget;

import android.app.Activity;

import com.selnevia.app.R;
import com.selnevia.app.main.App;
import com.tapadoo.alerter.Alerter;

public class AlertView {
    /**
     * Passes the application context to the two-argument showAlert, so that context must be an
     * Activity at runtime or the cast throws ClassCastException.
     */
    public static void showMessage(String message) {
        AlertView.showAlert((Activity) App.getContext(), message);
    }

    /**
     * Unlike the other dialogs, this one passes 2 as the second constructor argument and sets no
     * click listener; the shown dialog is returned so the caller can attach its own.
     */
    public static DialogAlert showDelete(Activity activity, String message) {
        DialogAlert dlgAlert = new DialogAlert(activity, 2);
        dlgAlert.setMsg(message);
        dlgAlert.setSubmitText("确定");
        dlgAlert.setCancelText("取消");
        dlgAlert.show();
        return dlgAlert;
    }

    /**
     * Shows an Alerter banner with a notification icon and the agency background colour rather
     * than a dialog, so there are no buttons to handle.
     */
    public static void showTip(Activity activity, String message) {
        Alerter.create(activity)
                .setText(message)
                .setIcon(R.mipmap.alerter_ic_notifications)
                .setBackgroundColorRes(R.color.agency)
                .show();
    }
    public static void showAlert(Activity activity, String msg) {
        DialogAlert dialogAlert = new DialogAlert(activity, 1);
        dialogAlert.setMsg(msg);
        dialogAlert.setSubmitText("确定");
        dialogAlert.setCancelText("取消");
        dialogAlert.show();
        // The listener is attached after show(); both buttons only dismiss, so the dialog just
        // informs and returns no choice.
        dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            @Override
            public void onSubmitClick(DialogAlert dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogAlert dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as the two-argument overload, with a title set as well.
     */
    public static void showAlert(Activity activity, String msg, String title) {
        DialogAlert dialogAlert = new DialogAlert(activity, 1);
        dialogAlert.setMsg(msg);
        dialogAlert.setTitle(title);
        dialogAlert.setSubmitText("确定");
        dialogAlert.setCancelText("取消");
        dialogAlert.show();
        dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            @Override
            public void onSubmitClick(DialogAlert dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogAlert dialog) {
                dialog.dismiss();
            }
        });
    }

    public static void exitSystem(Activity activity) {
        DialogAlert dialogAlert = new DialogAlert(activity, 1);
        dialogAlert.setMsg("你确定要退出系统吗？");
        dialogAlert.setTitle("系统提示！");
        dialogAlert.setSubmitText("确定");
        dialogAlert.setCancelText("取消");
        dialogAlert.show();
        dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            @Override
            public void onSubmitClick(DialogAlert dialog) {
                dialog.dismiss();
                // Dismiss runs first so the dialog is closed before the activity that owns it is
                // finished.
                activity.finish();
            }

            @Override
            public void onCancelClick(DialogAlert dialog) {
                dialog.dismiss();
            }
        });
    }

    public static void cutUser(Activity activity) {
        DialogAlert dialogAlert = new DialogAlert(activity, 1);
        dialogAlert.setMsg("你确定要退出当前用户吗？");
        dialogAlert.setTitle("系统提示！");
        dialogAlert.setSubmitText("确定");
        dialogAlert.setCancelText("取消");
        dialogAlert.show();
        dialogAlert.setOnDialogAlertClickListener(new DialogAlert.OnDialogAlertClickListener() {
            @Override
            public void onSubmitClick(DialogAlert dialog) {
                // Confirm here only dismisses the dialog, exactly like cancel; nothing else runs
                // on either button.
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogAlert dialog) {
                dialog.dismiss();
            }
        });
    }
}
