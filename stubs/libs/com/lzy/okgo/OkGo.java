// Stand-in for the OkGo 2.x library (not served by any registry): OkGo, written from the app's calls, on OkHttp 3.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** The type argument is ignored, as in OkGo 2.x: the callback decides the result type. */
    public static <T> PostRequest post(String url) {
        return new PostRequest(url);
    }
}
