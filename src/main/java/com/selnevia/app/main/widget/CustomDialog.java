/*
 * Builds a dialog from a layout resource through a Builder that collects the layout, click
 * listeners keyed by view id, outside-touch cancelling and a window animation. build() passes the
 * builder to the private constructor, which inflates the layout once, attaches every listener,
 * then sizes the window. findView and getDialogView give callers the inflated views afterward.
 */
package com.selnevia.app.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selnevia.app.R;

/**
 * Dialog built from a layout resource, with click listeners attached to views of that layout.
 */
public class CustomDialog extends Dialog {

    private final View dialogView;

    private CustomDialog(Builder builder) {
        super(builder.context, R.style.CustomDialog);
        // Inflated without a parent, so the layout's root size attributes are dropped; the window
        // size set below decides the width instead.
        dialogView = LayoutInflater.from(getContext()).inflate(builder.layoutRes, null);
        for (int i = 0; i < builder.listeners.size(); i++) {
            // Every registered id must exist in the layout; for an unknown id, findViewById
            // returns null and this call throws.
            dialogView.findViewById(builder.listeners.keyAt(i)).setOnClickListener(builder.listeners.valueAt(i));
        }
        setContentView(dialogView);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        if (window != null) {
            // 85% of the screen width, height as the layout needs.
            int width = (int) (builder.context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Zero is the Builder's default, meaning no animation was chosen.
            if (builder.animRes != 0) {
                window.setWindowAnimations(builder.animRes);
            }
        }
    }

    public View findView(int id) {
        return dialogView.findViewById(id);
    }

    public View getDialogView() {
        return dialogView;
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private boolean cancelTouchout;
        private int animRes;
        /**
         * Keyed by view id, so a second listener added for the same id replaces the first.
         */
        private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must be set before build(); otherwise layoutRes stays 0 and inflation has no layout to
         * load.
         */
        public Builder view(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder addViewOnclick(int id, View.OnClickListener listener) {
            listeners.put(id, listener);
            return this;
        }

        /**
         * Defaults to false, so touching outside the dialog closes it only when this is set to
         * true.
         */
        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        public Builder setDialogAnim(int styleRes) {
            this.animRes = styleRes;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
