/*
 * Vertical, centred container that inflates view_error into itself at construction and has no
 * behaviour of its own. The one- and two-argument constructors chain to the three-argument one, so
 * creation from code and from XML is the same.
 */
package com.selnevia.app.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.selnevia.app.R;

/**
 * Error state: "加载失败" and a hint to pull down to retry.
 */
public class ErrorView extends LinearLayout {

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_error, this);
    }
}
