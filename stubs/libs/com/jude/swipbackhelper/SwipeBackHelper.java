// Stand-in for the SwipeBackHelper library (not served by any registry): SwipeBackHelper, written from the app's calls.
// Compile-level only: it keeps one settings page per activity but adds no swipe gesture (the app never turns isSwipe() on).
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<>();

    public static void onCreate(Activity activity) {
        PAGES.put(activity, new SwipeBackPage(activity));
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) throw new IllegalStateException("SwipeBackHelper.onCreate was not called for " + activity);
        return page;
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }
}
