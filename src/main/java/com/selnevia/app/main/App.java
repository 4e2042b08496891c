/*
 * Application subclass that saves itself as a static context when created and registers a
 * DataInterceptor with XApi, so requests made through XApi after that pass through the
 * interceptor. Its static helpers build a user-agent string and read the stored user from
 * AppSetting. Both helpers read the saved context, so they work only after onCreate has run.
 */
package com.selnevia.app.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.UserEntity;
import com.selnevia.app.main.net.DataInterceptor;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    private static Context context;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any static helper runs, because getUAInfo and getUserInfo both
        // dereference it.
        context = this;
        XApi.registerInterceptor(new DataInterceptor());
    }

    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static String getUAInfo() {
        // For example, release 13, model M, package p and version code 5 give "Android 13; M;
        // p/5".
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + context.getPackageName()
                + "/" + Kits.Package.getVersionCode(context);
    }

    /**
     * The user stored under USER_INFO by the login and info calls, or null.
     */
    public static UserEntity getUserInfo() {
        String userInfo = AppSetting.Initial(context).getStringPreferences("USER_INFO");
        // A key that was never written (null) and an empty string both mean no stored user.
        if (userInfo == null || userInfo.equals("")) {
            return null;
        }
        // Gson maps the stored JSON onto UserEntity, using a new Gson for each call.
        return new Gson().fromJson(userInfo, UserEntity.class);
    }
}
