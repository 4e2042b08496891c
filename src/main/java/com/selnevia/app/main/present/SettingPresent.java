/*
 * Runs the settings screen's network calls and reports each outcome to SettingActivity through
 * getV(). logout sends the user key and confirms logout. DeleteUserAgreement fetches a key/value
 * setting, passes its value to the delete-user dialog and stores a "home_chat" flag in AppSetting
 * based on it. Every request is bound to the activity's lifecycle, and network errors go to
 * showError.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.model.CheckValueModel;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.SettingActivity;

import java.util.HashMap;

public class SettingPresent extends XPresent<SettingActivity> {



        public SettingPresent(SettingActivity v) {
        super(v);
    }



    public void requrestDeleteUser() {

    }

    public void pushFlag(HashMap<String, String> map) {


    }

    /**
     * onNext calls logoutSuccess without checking the result code, so any response that passes the
     * API transformer counts as success; only a NetError reaches showError.
     */
    public void logout(String userKey) {
        Api.getApiService().logout(userKey)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        getV().logoutSuccess();
                    }
                });
    }

    public void DeleteUserAgreement(String key) {
        Api.getApiService().checkValue(key)
                .compose(XApi.<BaseResults<CheckValueModel>>getApiTransformer())
                .compose(XApi.<BaseResults<CheckValueModel>>getScheduler())
                .compose(getV().<BaseResults<CheckValueModel>>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults<CheckValueModel>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BaseResults<CheckValueModel> results) {
                        // A result is used only when the code is 0 and data is present; otherwise
                        // the server message is shown as an alert.
                        if (results.getCode() == 0 && results.getData() != null) {


                            // The dialog gets the raw value before the switch runs, whatever key
                            // came back.
                            getV().showDeleteUserDialog(results.getData().getParamValue());


                            // Only the "delete_user" key changes preferences; any other key falls
                            // to default and leaves them as they were.
                            switch (results.getData().getParamKey()) {
                                case "delete_user":

                                    // A value of "0" stores home_chat as false; any other value,
                                    // for example "1", stores true.
                                    if (results.getData().getParamValue().equals("0")){
                                        AppSetting.Initial(getV()).setBooleanPreferences("home_chat", false);
                                    }else{
                                        AppSetting.Initial(getV()).setBooleanPreferences("home_chat", true);
                                    }

                                    break;

                                default:
                                    break;
                            }
                        } else {
                            getV().showAlert(results.getMsg());
                        }
                    }
                });
    }

}
