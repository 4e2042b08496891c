// Stand-in for the OkGo 2.x library (not served by any registry): AbsCallback, the base of its callbacks.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Converts the response on OkHttp's thread, then reports on the main thread. */
public abstract class AbsCallback<T> implements Callback {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    protected abstract T convert(Response response) throws Exception;

    @Override
    public void onFailure(Call call, IOException e) {
        mainHandler.post(() -> onError(call, null, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + call.request().url());
            }
            T result = convert(response);
            mainHandler.post(() -> onSuccess(result, call, response));
        } catch (Exception e) {
            mainHandler.post(() -> onError(call, response, e));
        } finally {
            response.close();
        }
    }
}
