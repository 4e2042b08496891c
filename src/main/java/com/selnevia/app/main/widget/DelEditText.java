/*
 * Puts a clear icon in the right compound-drawable slot only while the field is focused, enabled
 * and holds text. Text changes, focus changes and setEnabled each recompute this through
 * updateClearIcon, which leaves the other three slots unchanged. onTouchEvent treats a finger lift
 * over the icon's area as a request to clear the text, and consumes that event.
 */
package com.selnevia.app.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText that shows a clear icon on the right while it is focused, enabled and not empty;
 * tapping the icon clears the text.
 */
public class DelEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public DelEditText(Context context) {
        super(context);
        init(context);
    }

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square sized from the text: 30 px text gives a 36 px icon. setBounds is
        // required because setCompoundDrawables draws at the drawable's own bounds.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) return; // called from super's constructor before the field is set
        boolean show = isFocused() && isEnabled() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Only the right slot, index 2, changes; the left, top and bottom drawables are passed
        // back as they were.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Only ACTION_UP clears, and the hit area is measured inward from the right padding. For a
        // 500 px view with 20 px right padding and a 36 px icon, any x of 444 or more clears the
        // text.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            // Clearing fires onTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
