// Stand-in for the OkGo 2.x library (not served by any registry): PostRequest, written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest {
    private final Request.Builder builder;
    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        builder = new Request.Builder().url(url);
    }

    /** A null value (e.g. no token stored yet) sends no header. */
    public PostRequest headers(String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
        return this;
    }

    public PostRequest requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public void execute(StringCallback callback) {
        OkGo.getOkHttpClient().newCall(builder.post(body).build()).enqueue(callback);
    }
}
