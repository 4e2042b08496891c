// Stand-in for the AutoLayout library (not served by any registry): AutoFrameLayout, written from the app's calls.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout in this stub; the real one scales its children's sizes to the screen.
 */
public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
