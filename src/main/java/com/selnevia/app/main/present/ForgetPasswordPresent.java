/*
 * Drives the forgotten-password flow for ForgetPasswordActivity in two steps: request a
 * verification code, then submit that code with a new password. Each step maps server code 0 to a
 * success action and any other code to an alert with the server message. Transport errors go to
 * showError.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.ForgetPasswordActivity;

public class ForgetPasswordPresent extends XPresent<ForgetPasswordActivity> {
    public ForgetPasswordPresent(ForgetPasswordActivity forgetPasswordActivity) {
        super(forgetPasswordActivity);
    }

    public void getCaptchaPic(String mobile){

    }
    /**
     * Sends all five values as query parameters of a GET, so they appear in the request URL.
     */
    public void sendMessage(String mobile,String type,String time,String captcha,String randomStr){
        Api.getApiService()
                .sendCode(mobile,type,time,captcha,randomStr)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BaseResults t) {
                        if(t.getCode() == 0){
                            // StartTiming runs only once the server returns code 0, so a rejected
                            // request never starts it.
                            getV().StartTiming();
                            getV().showAlert("发送成功");
                        }else {
                            // A rejected send calls AgainGetCaptcha before showing the server
                            // message; a transport error calls neither.
                            getV().AgainGetCaptcha();
                            getV().showAlert(t.getMsg());
                        }

                    }
                });
    }

    /**
     * Posts mobile, time, code and the new password as form fields, with no captcha values.
     * showSuccess fires only for code 0.
     */
    public void changePassword(String mobile,String time,String code,String pwd){
        Api.getApiService()
                .updatePassword(mobile,time,code,pwd)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BaseResults t) {
                        if(t.getCode() == 0){
                            getV().showSuccess();
                        }else {
                            getV().showAlert(t.getMsg());
                        }
                    }
                });
    }
}
