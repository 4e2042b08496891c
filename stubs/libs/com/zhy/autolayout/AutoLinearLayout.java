// Stand-in for the AutoLayout library (not served by any registry): AutoLinearLayout, written from the app's calls.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A plain LinearLayout in this stub; the real one scales its children's sizes to the screen.
 */
public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
