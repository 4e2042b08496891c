// Stand-in for the XStateController library (not served by any registry): XStateController, written from the app's calls.
package cn.droidlover.xstatecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows either its content (the children declared in XML) or one of the loading / empty / error views.
 */
public class XStateController extends FrameLayout {
    private static final int CONTENT = 0, LOADING = 1, EMPTY = 2, ERROR = 3;
    private View loadingView, emptyView, errorView;
    private int state = CONTENT;

    public XStateController(Context context) {
        super(context);
    }

    public XStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XStateController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XStateController loadingView(View view) {
        swap(loadingView, view);
        loadingView = view;
        show(state);
        return this;
    }

    public XStateController emptyView(View view) {
        swap(emptyView, view);
        emptyView = view;
        show(state);
        return this;
    }

    public XStateController errorView(View view) {
        swap(errorView, view);
        errorView = view;
        show(state);
        return this;
    }

    public void showContent() {
        show(CONTENT);
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showError() {
        show(ERROR);
    }

    private void swap(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void show(int newState) {
        state = newState;
        View shown = newState == LOADING ? loadingView : newState == EMPTY ? emptyView : newState == ERROR ? errorView : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean stateView = child == loadingView || child == emptyView || child == errorView;
            boolean visible = stateView ? child == shown : newState == CONTENT;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
