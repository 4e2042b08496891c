/*
 * Backs the profile fragment with three requests that share the same access token. getUserInfo
 * saves the profile JSON under USER_INFO and asks the fragment to recheck its state. upload sends
 * an image as multipart form data and, on success, calls getUserInfo again so the stored profile
 * is refreshed. getInvitationUrl hands the returned link to a dialog on the fragment.
 */
package com.selnevia.app.main.present;

import android.annotation.SuppressLint;

import com.droidlover.xdroidmvp.log.XLog;
import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.model.UserInfoResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.fragment.MineFragment;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressLint("CheckResult")
public class MinePresent extends XPresent<MineFragment> {
    public MinePresent(MineFragment context) {
        super(context);
    }

    /**
     * Code 0 stores the profile and then calls checkUserInfoState. A network failure still calls
     * checkUserInfoState, so the fragment re-reads whatever is stored. A non-zero code does
     * nothing at all.
     */
    public void getUserInfo(String accessToken){
        Api.getApiService()
                .getUserInfo(accessToken)
                .compose(XApi.<UserInfoResults>getApiTransformer())
                .compose(XApi.<UserInfoResults>getScheduler())
                .compose(getV().<UserInfoResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoResults>() {

                    @Override
                    public void onNext(UserInfoResults result) {
                        if(result.getCode()==0) {
                            XLog.e("result.getData()===>"+result.getData());
                            AppSetting.Initial(getV().getContext())
                                    .setStringPreferences("USER_INFO", new Gson().toJson(result.getData()));
                            getV().checkUserInfoState();
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().checkUserInfoState();
                    }

                });
    }

    public void upload(String token,File photo) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"),photo);
        MultipartBody.Part photo1 = MultipartBody.Part.createFormData("file", photo.getName(), requestFile);
        Api.getApiService()
                .uploadHead(token,photo1)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // This alert appears when the subscription starts, before any response
                        // arrives.
                        getV().showAlert("开始上传");
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        if(results.getCode()==0){
                            // The refresh runs asynchronously, so the success alert below is shown
                            // before the new profile has been stored.
                            getUserInfo(token);
                            getV().showAlert("上传成功");
                        }else {
                            getV().showAlert("上传失败，请重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                    }
                });
    }

    /**
     * On code 0 the invitation URL from the data object is shown in a dialog. A network failure
     * shows the error and also makes the fragment recheck its user state.
     */
    public void getInvitationUrl(String accessToken){
        Api.getApiService()
                .getInvitationUrl(accessToken)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {

                    @Override
                    public void onNext(BaseResults result) {
                        if(result.getCode()==0) {
                            getV().showInvitationDialog(result.getData().getInvitationUrl());
                        }else {
                            getV().showAlert(result.getMsg());
                        }

                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                        getV().checkUserInfoState();
                    }

                });
    }
}
