/*
 * Fixed-layout message dialog. The constructor finds the title, message, submit and cancel views,
 * colours the submit text red for type 2, and sizes the window to 80% of the screen width. Setters
 * fill in the texts. A single onClick handles both buttons: with no listener set it dismisses the
 * dialog, and otherwise it leaves dismissal to the listener, which receives this dialog.
 */
package com.selnevia.app.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevia.app.R;

/**
 * Message dialog with a title, a message and submit / cancel buttons. Type 1 is a plain notice,
 * type 2 a confirmation of a deletion (its submit text is red). Without a listener both buttons
 * just dismiss.
 */
public class DialogAlert extends Dialog implements View.OnClickListener {

    /**
     * Each callback receives the dialog so the handler can dismiss it, because the dialog doesn't
     * dismiss itself once a listener is set.
     */
    public interface OnDialogAlertClickListener {
        void onSubmitClick(DialogAlert d);

        void onCancelClick(DialogAlert d);
    }

    private final TextView tvTitle;
    private final TextView tvMsg;
    private final TextView tvSubmit;
    private final TextView tvCancel;
    private OnDialogAlertClickListener listener;

    public DialogAlert(Activity activity, int type) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_alert);
        tvTitle = findViewById(R.id.alert_title);
        tvMsg = findViewById(R.id.alert_msg);
        tvSubmit = findViewById(R.id.alert_submit);
        tvCancel = findViewById(R.id.alert_cancel);
        // Any type other than 2 keeps the submit colour from the layout.
        if (type == 2) {
            tvSubmit.setTextColor(Color.RED);
        }
        tvSubmit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        if (getWindow() != null) {
            // On a 1080 px wide screen the dialog is 864 px wide.
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    /**
     * Writes to the layout's title view. As a String overload, it is chosen over
     * Dialog.setTitle(CharSequence) for String arguments.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSubmitText(String text) {
        tvSubmit.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setOnDialogAlertClickListener(OnDialogAlertClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so with no listener either button only dismisses the dialog.
        if (listener == null) {
            dismiss();
        } else if (v == tvSubmit) {
            listener.onSubmitClick(this);
        } else {
            listener.onCancelClick(this);
        }
    }
}
