/*
 * Presenter for the registration screen: it sends the SMS code request and the register request,
 * and passes their results back to RegisterActivity. sendMessage starts the view's countdown on
 * success and asks for a new captcha on failure. A successful registration stores the returned
 * token before the view is told. Both calls are bound to the activity's lifecycle.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.RegisterActivity;

public class RegisterPresent extends XPresent<RegisterActivity> {
    public RegisterPresent(RegisterActivity v) {
        super(v);
    }

    /**
     * Has an empty body, so no captcha request is made from here.
     */
    public void getCaptchaPic(String type){

    }

    // 发送验证码
    public void sendMessage(String phone,String type,String time,String captcha,String randomStr){
        // Passes phone, type, time, captcha and randomStr straight through as request arguments,
        // unchanged.
        Api.getApiService()
                .sendCode(phone,type,time,captcha,randomStr)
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
                        if (results.getCode()==0) {
                            // The countdown starts only when code is 0, so a rejected request does
                            // not lock the resend button.
                            getV().StartTiming();
                            getV().showAlert("发送成功");
                        }else{
                            // On a server rejection the view is asked for a new captcha before the
                            // message is shown.
                            getV().AgainGetCaptcha();
                            getV().showAlert(results.getMsg());
                        }
                    }
                });
    }

    // 注册
    public void ToRegister(String account, String password, String time,String code) {
        // Registers with account, password, time and the SMS code; the dialog is closed on every
        // outcome, including network failure.
        Api.getApiService()
                .register(account, password, time, code)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    public void onNext(BaseResults results) {
                        if (results.getCode() == 0) {
                            // The token is saved under "TOKEN" before registerSuccess runs, so
                            // the next screen can read it.
                            AppSetting.Initial(getV()).setStringPreferences("TOKEN",results.getToken());
                            getV().registerSuccess();
                        } else {
                            getV().showAlert(results.getMsg());
                        }
                        getV().dismissDia();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        getV().dismissDia();
                    }
                });

    }

}
