/*
 * Runs the welcome screen's two startup requests and steers WelComeActivity by their results.
 * getVersionInfo posts the installed version code, the package name and the tenancy id as JSON,
 * then reports either the update data or a failure. getAdConfig asks for the ad configuration for
 * the same tenancy, then either passes it to the view or sends the user on through goMain. Both
 * read the tenancy from App.getUserInfo, fall back to an empty string and bind to the activity's
 * lifecycle.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.App;
import com.selnevia.app.main.model.AdConfigResults;
import com.selnevia.app.main.model.CheckVersionResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.WelComeActivity;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WelComePresent extends XPresent<WelComeActivity> {

        public WelComePresent(WelComeActivity v) {
                super(v);
        }


        /**
         * 获取版本信息
         */
        public void getVersionInfo() {
                // Stays empty unless a stored user has a non-null tenancy id, so the request still
                // goes out with no user signed in.
                String tenancyId = "";

                if (App.getUserInfo() != null && App.getUserInfo().getTenancyId() != null) {
                        tenancyId = App.getUserInfo().getTenancyId();
                }

                HashMap<String, String> hashMap = new HashMap<>();
                // The version code is turned into a String by concatenation, so every value in the
                // map is a String.
                hashMap.put("versionCode", Kits.Package.getVersionCode(getV().getApplicationContext()) + "");
                hashMap.put("packageName", "com.selnevia.app");
                hashMap.put("usertenancyId", tenancyId);
                // The map is sent as a JSON body, e.g.
                // {"versionCode":"12","packageName":"com.selnevia.app","usertenancyId":""}.
                RequestBody formData = RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(hashMap));


                Api.getApiService().getNewVersion(formData)
                        .compose(XApi.<CheckVersionResults>getApiTransformer())
                        .compose(XApi.<CheckVersionResults>getScheduler())
                        .compose(getV().<CheckVersionResults>bindToLifecycle())
                        .cache()
                        .subscribe(new ApiSubscriber<CheckVersionResults>() {
                                @Override
                                protected void onFail(NetError error) {
                                        getV().getVersionFail();
                                }

                                @Override
                                public void onNext(CheckVersionResults results) {
                                        // An update is reported only when the code is 0 and the
                                        // data carries a download URL. A success without a URL, a
                                        // non-zero code and a network error all end in
                                        // getVersionFail.
                                        if (results.getCode() == 0) {
                                                if (results.getData() != null && results.getData().getDownloadUrl() != null) {
                                                        getV().getVersionSuccess(results.getData());
                                                } else {
                                                        getV().getVersionFail();
                                                }
                                        } else {
                                                getV().getVersionFail();
                                        }
                                }
                        });
        }


        public void getAdConfig() {
                String tenancyId = "";
                // The tenancy id stays empty when no one is signed in.
                if (App.getUserInfo() != null && App.getUserInfo().getTenancyId() != null) {
                        tenancyId = App.getUserInfo().getTenancyId();
                }
                Api.getApiService().getAdConfig("taku", tenancyId)
                        .compose(XApi.<AdConfigResults>getApiTransformer())
                        .compose(XApi.<AdConfigResults>getScheduler())
                        .compose(getV().<AdConfigResults>bindToLifecycle())
                        .cache()
                        .subscribe(new ApiSubscriber<AdConfigResults>() {
                                @Override
                                protected void onFail(NetError error) {
                                        // A network failure skips the ad setup and moves straight
                                        // on to the main screen.
                                        getV().goMain();
                                }

                                @Override
                                public void onNext(AdConfigResults results) {
                                        // On code 0 the data is passed on without a null check;
                                        // any other code goes straight to goMain.
                                        if (results.getCode() == 0) {
                                                getV().setAdConfig(results.getData());
                                        } else {
                                                getV().goMain();
                                        }
                                }
                        });
        }
}
