/*
 * Vertical, centred empty-state container that inflates view_empty into itself. Clicks on its
 * empty_retry view are forwarded to a settable CustomCallBack. Every constructor chains to the
 * three-argument one.
 */
package com.selnevia.app.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.selnevia.app.R;

/**
 * Empty state: "暂无数据" and a retry button that calls the CustomCallBack.
 */
public class EmptyView extends LinearLayout {

    public interface CustomCallBack {
        void onclick(View v);
    }

    private CustomCallBack customCallBack;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_empty, this);
        // The field is read at click time, so a callback set after construction still receives
        // clicks; when none is set, clicks are ignored.
        findViewById(R.id.empty_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customCallBack != null) {
                    customCallBack.onclick(v);
                }
            }
        });
    }

    /**
     * Passing null stops forwarding retry clicks.
     */
    public void setCustomCallBack(CustomCallBack customCallBack) {
        this.customCallBack = customCallBack;
    }
}
