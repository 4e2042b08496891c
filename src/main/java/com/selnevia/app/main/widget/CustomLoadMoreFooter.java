/*
 * Horizontal, centred row that inflates view_load_more_footer into itself when built. Every
 * constructor chains to the three-argument one, so creation from code and from XML gets the same
 * set-up.
 */
package com.selnevia.app.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.selnevia.app.R;

/**
 * List footer shown while the next page loads: a small spinner and "正在加载更多...".
 */
public class CustomLoadMoreFooter extends LinearLayout {

    public CustomLoadMoreFooter(Context context) {
        this(context, null);
    }

    public CustomLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The inflated views become children of this LinearLayout and follow the orientation and
        // gravity set above.
        inflate(context, R.layout.view_load_more_footer, this);
    }
}
