// Stand-in for the PagerBottomTabStrip library (not served by any registry): OnTabItemSelectedListener, written from the app's calls.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
