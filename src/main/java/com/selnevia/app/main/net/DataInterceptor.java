/*
 * Sits in the OkHttp chain to add app headers to each outgoing request and to check each reply for
 * a session-expired code. Before sending, it adds tenancyId for requests to the current base URL,
 * plus appVersionCode, a ua marker for other package names, and User-Agent. After the reply, it
 * reads the whole body. If the reply is HTTP 200 JSON whose code field is 401, it clears the
 * stored token and three ad-related preferences, then posts a ReloadEvent. Reading consumes the
 * body, so the response is rebuilt from the saved string before returning.
 */
package com.selnevia.app.main.net;

import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.log.XLog;
import com.selnevia.app.main.App;
import com.selnevia.app.main.event.ReloadEvent;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.Tools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        String requestUrl = request.url().toString();
        Request.Builder builder = request.newBuilder();
        String userInfo = AppSetting.Initial(App.getContext()).getStringPreferences("USER_INFO");
        String tenancyId = AppSetting.Initial(App.getContext()).getStringPreferences("CHANNEL_NAME");
        // A substring match: a request whose URL does not contain the current base URL, such as a
        // full URL to another host, goes out without tenancyId.
        if (tenancyId != null && requestUrl.contains(Api.getApiBaseUrl())) {
            builder.addHeader("tenancyId", tenancyId);
        }
        builder.addHeader("appVersionCode",String.valueOf(Kits.Package.getVersionCode(App.getContext())));
        // Every package name except com.selnevia.app sends ua=android, so the base package never
        // sends it.
        if(!App.getContext().getPackageName().equals("com.selnevia.app")){
            builder.addHeader("ua","android");
        }
        builder.addHeader("User-Agent",App.getUAInfo());
        request = builder.build();
        response = chain.proceed(request);

        // string() reads the body to the end and closes it, so it cannot be read again; that is
        // why a fresh body is attached before returning.
        String str = response.body().string();

        int code;
        // Only HTTP 200 replies are inspected. The 401 checked below is the code field inside the
        // JSON, not the HTTP status, so an HTTP 401 reply passes through untouched.
        if (response.code() == 200 && isJson(str)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(str);
                if (jsonObject.has("code")) {
                    code = jsonObject.getInt("code");
                    if (code == 401) {
                        XLog.e(str);
                        // The token and ad preferences are reset before the event is posted, so
                        // any listener that reloads already sees the signed-out state.
                        AppSetting.Initial(App.getContext()).setStringPreferences("TOKEN","");//清空token值
                        AppSetting.Initial(App.getContext()).setIntPreferences("inserted_ad_num",0);
                        AppSetting.Initial(App.getContext()).setIntPreferences("rewarded_ad_num",0);
                        AppSetting.Initial(App.getContext()).setIntPreferences("main_ad_flag",0);
                        EventBus.getDefault().post(new ReloadEvent(100002));
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }

        MediaType mediaType = response.body().contentType();
        // Wraps the saved text again with the original content type, so code further down the
        // chain still gets a readable body.
        return response.newBuilder().body(ResponseBody.create(mediaType, str)).build();
    }

    /**
     * Returns true when the text parses as a JSON object or a JSON array. It returns false for
     * empty text or anything else.
     */
    public static boolean isJson(String jsonStr) {
        if (Tools.isEmpty(jsonStr)) {
            return false;
        }

        try {
            new JSONObject(jsonStr);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(jsonStr);
            } catch (JSONException e2) {
                return false;
            }
        }

        return true;
    }
}
