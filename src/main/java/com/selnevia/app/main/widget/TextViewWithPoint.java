/*
 * Horizontal row, centred vertically, that inflates view_text_with_point and keeps references to
 * its point_label and point_status views. setText writes the label and showStatusAndInfo writes
 * the status. Since this is a LinearLayout, setText here is its own String method, not a TextView
 * one.
 */
package com.selnevia.app.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevia.app.R;

/**
 * Menu row: a label on the left, a status text and an arrow on the right.
 */
public class TextViewWithPoint extends LinearLayout {

    private TextView tvLabel;
    private TextView tvStatus;

    public TextViewWithPoint(Context context) {
        this(context, null);
    }

    public TextViewWithPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_text_with_point, this);
        // Both ids must exist in the inflated layout, or the setters below fail on a null view.
        tvLabel = findViewById(R.id.point_label);
        tvStatus = findViewById(R.id.point_status);
    }

    public void setText(String text) {
        tvLabel.setText(text);
    }

    public void showStatusAndInfo(String info) {
        tvStatus.setText(info);
    }
}
