// Stand-in for the SwipeBackHelper library (not served by any registry): SwipeListener, written from the app's calls.
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
