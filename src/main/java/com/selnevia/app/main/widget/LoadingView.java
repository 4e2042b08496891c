/*
 * Vertical, centred container that inflates view_loading into itself at construction and has no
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
 * Loading state: a spinner and "加载中...".
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_loading, this);
    }
}
