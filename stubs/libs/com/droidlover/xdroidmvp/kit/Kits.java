// Stand-in for the XDroidMvp library (not served by any registry): Kits, written from the app's calls.
package com.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Kits {

    public static class Package {
        public static int getVersionCode(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }
    }

    public static class Date {
        public static boolean isToday(long millis) {
            Calendar then = Calendar.getInstance();
            then.setTimeInMillis(millis);
            Calendar now = Calendar.getInstance();
            return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        }

        public static String getYmdhms(long millis) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new java.util.Date(millis));
        }
    }

    public static class Empty {
        public static boolean check(String s) {
            return s == null || s.isEmpty();
        }

        public static boolean check(List list) {
            return list == null || list.isEmpty();
        }

        public static boolean check(Object o) {
            return o == null;
        }
    }
}
