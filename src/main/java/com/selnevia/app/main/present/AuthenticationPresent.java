/*
 * Sends real-name verification data for AuthenticationActivity and reports the outcome back to it.
 * The map is serialized by Gson into a JSON body and posted with the user's token. The activity
 * gets success only for server code 0 and fail with the server message otherwise, and disDialog
 * runs after every outcome, including transport errors.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.AuthenticationActivity;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthenticationPresent extends XPresent<AuthenticationActivity>{

    public AuthenticationPresent(AuthenticationActivity authenticationActivity) {
        super(authenticationActivity);
    }

    public void certification(String token, HashMap<String, String> map) {
        MediaType parse = MediaType.parse("application/json");
        Gson gson = new Gson();
        // Each map entry becomes a top-level JSON string field. One entry name→x gives
        // {"name":"x"}, and an empty map sends {}.
        String str = gson.toJson(map);
        RequestBody body = RequestBody.create(parse,str);
        Api.getApiService()
                .certification(token,body)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Network and transformer errors arrive here, and the dialog is closed on
                        // this path too, so it is not left open.
                        getV().fail(error.getMessage());
                        getV().disDialog();
                    }

                    @Override
                    public void onNext(BaseResults t) {
                        if(t.getCode() == 0){
                            getV().success();
                        }else {
                            getV().fail(t.getMsg());
                        }
                        getV().disDialog();
                    }
                });
    }
}
