// Stand-in for the OkGo 2.x library (not served by any registry): StringCallback, written from the app's calls.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    protected String convert(Response response) throws Exception {
        return response.body().string();
    }
}
