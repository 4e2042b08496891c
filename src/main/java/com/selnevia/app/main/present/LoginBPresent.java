/*
 * Drives the login screen's network calls and reports results back to the bound activity. Both
 * login methods store the returned token under TOKEN, then chain getUserInfo2, which saves the
 * profile JSON under USER_INFO and then calls getAdConfig, whose result goes to the view's
 * setAdConfig. sendMessage requests an SMS code and checkValue reads one server-side switch to
 * decide which screen or login mode to open. All state is shared through AppSetting preferences,
 * and the view's loading indicator is switched on at the start of a login and off on its failure
 * paths.
 */
package com.selnevia.app.main.present;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.App;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.AdConfigResults;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.model.UserInfoResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.LoginBActivity;

/**
 * The lint check-result warning is suppressed because no subscribe call keeps its Disposable; each
 * chain is bound to the activity's lifecycle instead.
 */
@SuppressLint("CheckResult")
public class LoginBPresent extends XPresent<LoginBActivity> {
    public LoginBPresent(LoginBActivity context) {
        super(context);
    }

    /**
     * SMS-code login: code 0 saves the token and starts getUserInfo2 with it, and any other code
     * shows the server message. Loading is hidden at the end of onNext in both branches, so on
     * success it disappears while user info is still loading.
     */
    public void loginWithCode(String phone, String time, String code) {
        getV().showloading(true);
        // Every request passes through the same three transformers in order: the library's API
        // transformer, its scheduler transformer, then the activity's lifecycle binding.
        Api.getApiService()
                .loginWithCode(phone,time,code)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    public void onNext(BaseResults results) {
                        if(results.getCode()==0){
                            AppSetting.Initial(getV())
                                    .setStringPreferences("TOKEN", results.getToken());
                            getUserInfo2(results.getToken());
                        }else {
                            getV().showAlert(results.getMsg());
                        }
                        getV().showloading(false);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                        // A network failure re-enables the login button so the user can try again.
                        getV().resetButton();
                        getV().showloading(false);
                    }

                });
    }

    /**
     * Second step of both login flows. The profile is written to USER_INFO before getAdConfig is
     * called, so it is already stored when the ad request is built. A non-zero code ends the chain
     * with an alert and hides loading.
     */
    public void getUserInfo2(String token) {
        Api.getApiService()
                .getUserInfo(token)
                .compose(XApi.<UserInfoResults>getApiTransformer())
                .compose(XApi.<UserInfoResults>getScheduler())
                .compose(getV().<UserInfoResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoResults>() {
                    @Override
                    public void onNext(UserInfoResults result) {
                        if(result.getCode()==0){
                            AppSetting.Initial(getV())
                                    .setStringPreferences("USER_INFO", new Gson().toJson(result.getData()));
                            getAdConfig();
                        }else {
                            getV().showAlert(result.getMsg());
                            getV().showloading(false);
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                        getV().showloading(false);
                    }

                });
    }

    /**
     * Password login accepts code 0 or 100 as success. It stores the token and keeps the username
     * under RE_U_N only when the boolean RE_U_C is set; otherwise RE_U_N is overwritten with an
     * empty string. RE_U_P is always blanked. Loading stays on through the chain, and both failure
     * branches reset the button and hide it.
     */
    public void loginWithPassword(String username, String password) {
        getV().showloading(true);
        Api.getApiService()
                .loginWithPassword(username,password)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    public void onNext(BaseResults results) {
                        if(results.getCode()==0||results.getCode()==100){
                            AppSetting.Initial(getV())
                                    .setStringPreferences("TOKEN", results.getToken());
                            AppSetting.Initial(getV())
                                    .setStringPreferences("RE_U_N",AppSetting.Initial(getV()).getBooleanPreferences("RE_U_C")?username:"");
                            AppSetting.Initial(getV())
                                    .setStringPreferences("RE_U_P","");
                            getUserInfo2(results.getToken());
                        }else {
                            getV().showAlert(results.getMsg());
                            getV().resetButton();
                            getV().showloading(false);
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                        getV().resetButton();
                        getV().showloading(false);
                    }

                });
    }

    /**
     * The time, captcha and randomStr values are passed through unchanged. Code 0 starts the
     * view's countdown and then shows a fixed alert. Any other code calls AgainGetCaptcha before
     * the server message, while a transport failure only shows the error.
     */
    public void sendMessage(String mobile, String type, String time, String captcha, String randomStr) {
        Api.getApiService()
                .sendCode(mobile,type,time,captcha,randomStr)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {

                    @Override
                    public void onNext(BaseResults results) {
                        if(results.getCode()==0){
                            getV().StartTiming();
                            getV().showAlert("发送成功");
                        }else {
                            getV().AgainGetCaptcha();
                            getV().showAlert(results.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                    }

                });
    }

    /**
     * The routing uses the key returned by the server, not param. A value of exactly "0" disables
     * a feature and any other value enables it. For example, open_register with "1" opens
     * registration, while "0" only alerts. Unlisted keys are ignored.
     */
    public void checkValue(String param) {
        Api.getApiService()
                .checkValue(param)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {

                    @Override
                    public void onNext(BaseResults results) {
                        if(results.getCode()==0){
                            switch (results.getData().getParamKey()){
                                case "phone_msg_login":
                                    if(results.getData().getParamValue().equals("0")){
                                        getV().showAlert("已关闭短信验证码登录，请使用帐号密码登录");
                                        // With SMS login switched off, the view is also moved to
                                        // password login.
                                        getV().initPwdLogin();
                                    }else {
                                        getV().initSmsLogin();
                                    }
                                    break;
                                case "phone_msg_reset_password":
                                    if(results.getData().getParamValue().equals("0")){
                                        getV().showAlert("已关闭找回密码功能，请联系管理员处理");
                                    }else {
                                        getV().toForgetPwdActivity();
                                    }
                                    break;
                                case "open_register":
                                    if(results.getData().getParamValue().equals("0")){
                                        getV().showAlert("已暂停注册，请联系管理员注册");
                                    }else {
                                        getV().toRegisterActivity();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }else {
                            getV().showAlert(results.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                    }

                });
    }

    /**
     * tenancyId stays an empty string unless both App.getUserInfo() and its tenancy id are
     * non-null. The provider argument is fixed.
     */
    public void getAdConfig() {
        String tenancyId="";
        if (App.getUserInfo() != null)
            if (App.getUserInfo().getTenancyId() != null) {
                tenancyId = App.getUserInfo().getTenancyId();
            }
        Api.getApiService()
                .getAdConfig("taku",tenancyId)
                .compose(XApi.<AdConfigResults>getApiTransformer())
                .compose(XApi.<AdConfigResults>getScheduler())
                .compose(getV().<AdConfigResults>bindToLifecycle())
                .cache()
                .subscribe(new ApiSubscriber<AdConfigResults>() {
                    @Override
                    protected void onFail(NetError e) {
                        Toast.makeText(getV(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        getV().showloading(false);
                    }

                    @Override
                    public void onNext(AdConfigResults result) {
                        // Success needs code 0 and data that Kits.Empty.check finds non-empty, and
                        // this branch does not hide loading. The else branch and onFail both toast
                        // and hide it.
                        if(result.getCode()==0&&!Kits.Empty.check(result.getData())){

                                getV().setAdConfig(result.getData());

                        }else{
                            Toast.makeText(getV(),"登录失败，请检查网络或者稍后再试",Toast.LENGTH_SHORT).show();
                            getV().showloading(false);
                        }

                    }

                });
    }
}
