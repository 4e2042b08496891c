/*
 * Returns the application's label as shown by the package manager, converted to a String.
 */
package com.selnevia.app.main.kit;

import android.content.Context;

public class AppNameUtils {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
