/*
 * Fetches the signed-in user's profile for EditInfoActivity and caches it locally. On success, the
 * profile data is turned back into JSON with Gson and stored under the USER_INFO preference, then
 * the activity is told to refresh. Every outcome, including transport errors, ends by closing the
 * dialog.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.UserInfoResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.EditInfoActivity;

import java.util.HashMap;

public class EditInfoPresent extends XPresent<EditInfoActivity> {
    
    public EditInfoPresent(EditInfoActivity editInfoActivity) {
        super(editInfoActivity);
    }

    public void modifyUserInfo(HashMap<String, String> param) {

    }

    public void getUserInfo(String token){
        Api.getApiService()
                .getUserInfo(token)
                .compose(XApi.<UserInfoResults>getApiTransformer())
                .compose(XApi.<UserInfoResults>getScheduler())
                .compose(getV().<UserInfoResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        getV().disDialog();
                    }

                    @Override
                    public void onNext(UserInfoResults t) {
                        if(t.getCode() == 0){
                            // Storing the profile as a JSON string is what lets it live in a
                            // string preference and be parsed again later.
                            String userInfo = new Gson().toJson(t.getData());
                            AppSetting.Initial(getV()).setStringPreferences("USER_INFO",userInfo);
                            getV().updateUserInfo();
                        }else if(t.getCode() == 500){
                            getV().showLoginAgain();
                            getV().showAlert(t.getMsg()+",请重新登录");
                        }else{
                            getV().showAlert(t.getMsg());
                        }
                        getV().disDialog();
                    }
                });
    }
    public void goBackModifyUserInfo(HashMap<String, String> param){

    }
}
