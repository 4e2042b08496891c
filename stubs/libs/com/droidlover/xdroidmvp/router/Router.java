// Stand-in for the XDroidMvp library (not served by any registry): Router, written from the app's calls.
package com.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Router {
    private final Activity from;
    private Class<?> to;
    private Bundle data;
    private int requestCode = -1;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router data(Bundle data) {
        this.data = data;
        return this;
    }

    public Router putInt(String key, int value) {
        bundle().putInt(key, value);
        return this;
    }

    public Router putString(String key, String value) {
        bundle().putString(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        Intent intent = new Intent(from, to);
        if (data != null) {
            intent.putExtras(data);
        }
        if (requestCode >= 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    private Bundle bundle() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }
}
