/*
 * RelativeLayout that inflates view_sign_building into itself when constructed, so the layout's
 * children sit directly inside this view and use relative positioning. Every constructor chains to
 * the three-argument one, which calls setupView.
 */
package com.selnevia.app.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selnevia.app.R;

/**
 * Container that fills itself with the view_sign_building layout on construction.
 */
public class SignBuildingView extends RelativeLayout {

    public SignBuildingView(Context context) {
        this(context, null);
    }

    public SignBuildingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignBuildingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        inflate(context, R.layout.view_sign_building, this);
    }
}
