// Stand-in for the OkGo 2.x library (not served by any registry): GetRequest, written from the app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import okhttp3.Request;

public class GetRequest {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public void execute(FileCallback callback) {
        OkGo.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
