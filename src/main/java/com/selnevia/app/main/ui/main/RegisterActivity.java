/*
 * Runs registration as a sequence on one screen: a captcha image loaded under a fresh key, an SMS
 * request that sends the typed captcha with that key and records a timestamp, then submission of
 * mobile, password, timestamp and SMS code to the presenter. Each step checks its inputs locally
 * and stops with an alert at the first failure. The public methods cover what follows the
 * requests: starting the countdown, renewing the captcha, closing the dialog or finishing with
 * RESULT_OK.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.present.RegisterPresent;
import com.selnevia.app.main.ui.base.BaseActivity;
import com.selnevia.app.main.widget.CountDownTimerUtils;
import com.selnevia.app.main.widget.DelEditText;

import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Registration with mobile, image captcha, SMS code and password. On success the presenter has
 * stored the token; the screen returns RESULT_OK so LoginBActivity closes too.
 */
public class RegisterActivity extends BaseActivity<RegisterPresent> {

    /**
     * Request code the screen is launched with; LoginBActivity compares against it in
     * onActivityResult.
     */
    static final int REQUEST_CODE = 120;

    private DelEditText phone;
    private DelEditText captchaCode;
    private ImageView captchaImage;
    private DelEditText smsCode;
    private Button sendMessage;
    private DelEditText password;
    private PromptDialog promptDialog;
    private CountDownTimerUtils downTimerUtils;
    /** Key the shown captcha image was fetched under; sent back as randomStr with the typed text. */
    private String captchaKey = "";
    /** Timestamp the SMS code was requested with; register sends it again. */
    private String time = "";

    public static void launch(Activity activity) {
        // Launched for a result, so the opener's onActivityResult receives RESULT_OK.
        Router.newIntent(activity).to(RegisterActivity.class).requestCode(REQUEST_CODE).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        phone = findViewById(R.id.register_phone);
        captchaCode = findViewById(R.id.register_captcha);
        captchaImage = findViewById(R.id.register_captcha_image);
        smsCode = findViewById(R.id.register_code);
        sendMessage = findViewById(R.id.register_send);
        password = findViewById(R.id.register_password);
        promptDialog = new PromptDialog(this);
        // The send button counts down 60 seconds in 1-second ticks after StartTiming.
        downTimerUtils = new CountDownTimerUtils(sendMessage, 60000, 1000);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        captchaImage.setOnClickListener(v -> getCaptcha());
        sendMessage.setOnClickListener(v -> sendCode());
        findViewById(R.id.register_submit).setOnClickListener(v -> register());
        // A captcha is fetched at start so one is shown before the first SMS request.
        getCaptcha();
    }

    private void getCaptcha() {
        // A new 32-character hex key per image; the typed answer is cleared below because it
        // matched the old image.
        captchaKey = UUID.randomUUID().toString().replace("-", "");
        Glide.with(this).load(Api.getApiBaseUrl() + "sys/code/" + captchaKey).into(captchaImage);
        captchaCode.setText("");
    }

    private void sendCode() {
        String mobile = phone.getText().toString().trim();
        String captcha = captchaCode.getText().toString().trim();
        if (!Tools.checkMobileNumber(mobile)) {
            showAlert("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showAlert("请输入图形验证码");
            return;
        }
        // time is recorded before the request, so it is non-empty after any send attempt, whatever
        // its result.
        time = System.currentTimeMillis() + "";
        // sendCode(mobile, type, time, captcha, randomStr), in the service's order.
        getP().sendMessage(mobile, "phone_msg_register", time, captcha, captchaKey);
    }

    /**
     * Checks run in the order mobile, SMS code, requested time, password; only after all of them
     * pass does the loading dialog appear.
     */
    private void register() {
        String mobile = phone.getText().toString().trim();
        String code = smsCode.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        if (!Tools.checkMobileNumber(mobile)) {
            showAlert("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showAlert("请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            showAlert("请先获取短信验证码");
            return;
        }
        if (!Tools.checkPwd(pwd)) {
            showAlert("密码须为6-16位字母或数字");
            return;
        }
        showKeyboard(false);
        // The dialog stays up until dismissDia is called; nothing in this method closes it.
        promptDialog.showLoading("注册中...");
        // register(mobile, password, time, code), in the service's order.
        getP().ToRegister(mobile, pwd, time, code);
    }

    public void StartTiming() {
        downTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the button after the screen is gone.
        downTimerUtils.cancel();
        super.onDestroy();
    }

    public void AgainGetCaptcha() {
        getCaptcha();
    }

    public void registerSuccess() {
        // Shows a toast, then returns RESULT_OK to the opener and closes.
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    public void dismissDia() {
        promptDialog.dismiss();
    }
}
