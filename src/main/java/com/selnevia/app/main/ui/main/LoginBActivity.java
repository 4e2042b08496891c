/*
 * Collects credentials in one of two modes that share the same two text fields, checks them
 * locally, and passes them to the presenter; the public methods take the outcomes. The smsMode
 * flag, switched only by initPwdLogin and initSmsLogin, decides which checks startLogin runs and
 * which presenter call it makes. SMS login is a chain: getCaptcha sets captchaKey and shows the
 * image, sendCode sends the typed captcha with that key and records time, and startLogin sends
 * that same time back with the code.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.model.AdConfigResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.present.LoginBPresent;
import com.selnevia.app.main.ui.base.BaseActivity;
import com.selnevia.app.main.ui.web.DetailWebViewActivity;
import com.selnevia.app.main.widget.CountDownTimerUtils;
import com.selnevia.app.main.widget.DelEditText;

import java.util.List;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Login by account + password or by mobile + SMS code (image captcha first). A successful login
 * ends in setAdConfig, which stores the ad slots and closes the screen; the tabs reload on resume.
 */
public class LoginBActivity extends BaseActivity<LoginBPresent> {

    @BindView(R.id.loginClose)
    ImageView loginClose;
    @BindView(R.id.loginRegister)
    TextView loginOrganizatiRegister;
    @BindView(R.id.loginBySms)
    RadioButton loginBySms;
    @BindView(R.id.loginByPwd)
    RadioButton loginByPwd;
    @BindView(R.id.loginSelectType)
    RadioGroup loginSelectType;
    @BindView(R.id.loginEditUserName)
    DelEditText loginEditUserName;
    /** The password in password mode, the SMS code in SMS mode. */
    @BindView(R.id.loginEditPassWord)
    DelEditText loginEditPassWord;
    @BindView(R.id.loginSendMessage)
    Button loginSendMessage;
    @BindView(R.id.loginForgetPwd)
    TextView loginForgetPwd;
    @BindView(R.id.loginStartLogin)
    Button loginStartLogin;
    @BindView(R.id.password_show_or_hide)
    ImageView passwordShowOrHide;
    @BindView(R.id.loginEditCaptchaCode)
    DelEditText loginEditCaptchaCode;
    @BindView(R.id.loginImageCaptcha)
    ImageView loginImageCaptcha;
    @BindView(R.id.loginEditCaptcha)
    RelativeLayout loginEditCaptcha;
    @BindView(R.id.line_captcha)
    View line_captcha;
    @BindView(R.id.loginAgreement)
    CheckBox loginAgreement;
    @BindView(R.id.rules_title)
    TextView rulesTitle;
    @BindView(R.id.rememberPwd)
    TextView rememberPwd;
    @BindView(R.id.remember)
    CheckBox remember;

    private PromptDialog promptDialog;
    private CountDownTimerUtils downTimerUtils;
    /**
     * True after initSmsLogin, false after initPwdLogin; only these two methods change it.
     */
    private boolean smsMode;
    /** Key the shown captcha image was fetched under; sent back as randomStr with the typed text. */
    private String captchaKey = "";
    /** Timestamp the SMS code was requested with; the SMS login sends it again. */
    private String time = "";

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(LoginBActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginBPresent newP() {
        return new LoginBPresent(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        // The send button counts down for 60 seconds in 1-second ticks once StartTiming runs.
        downTimerUtils = new CountDownTimerUtils(loginSendMessage, 60000, 1000);
        AppSetting setting = AppSetting.Initial(this);
        // With the remember flag set, the account field is prefilled from RE_U_N.
        if (setting.getBooleanPreferences("RE_U_C")) {
            remember.setChecked(true);
            loginEditUserName.setText(setting.getStringPreferences("RE_U_N"));
        }
        // The flag is saved on every change, before any login is attempted.
        remember.setOnCheckedChangeListener((buttonView, isChecked) ->
                AppSetting.Initial(LoginBActivity.this).setBooleanPreferences("RE_U_C", isChecked));
        // Tapping the label toggles the box, which fires the listener above and saves the flag.
        rememberPwd.setOnClickListener(v -> remember.toggle());
        rulesTitle.setOnClickListener(v ->
                DetailWebViewActivity.launch(LoginBActivity.this, Api.getApiBaseUrl() + "agreement/app/detail/protocol"));
        // The screen always opens in password mode.
        initPwdLogin();
    }

    @OnClick({R.id.loginClose, R.id.loginRegister, R.id.loginBySms, R.id.loginByPwd, R.id.loginSendMessage,
            R.id.loginForgetPwd, R.id.loginStartLogin, R.id.password_show_or_hide, R.id.loginImageCaptcha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginClose:
                showKeyboard(false);
                finish();
                break;
            case R.id.loginRegister:
                // Register, SMS login and reset go through checkValue with a key; tapping
                // loginBySms checks the radio button, but the fields stay in password mode until
                // initSmsLogin runs.
                getP().checkValue("open_register");
                break;
            case R.id.loginBySms:
                getP().checkValue("phone_msg_login");
                break;
            case R.id.loginByPwd:
                initPwdLogin();
                break;
            case R.id.loginForgetPwd:
                getP().checkValue("phone_msg_reset_password");
                break;
            case R.id.loginImageCaptcha:
                getCaptcha();
                break;
            case R.id.password_show_or_hide:
                passwordShowOrHide.setSelected(!passwordShowOrHide.isSelected());
                // Picks visible or hidden password text from the newly toggled selected state.
                loginEditPassWord.setInputType(InputType.TYPE_CLASS_TEXT | (passwordShowOrHide.isSelected()
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                loginEditPassWord.setSelection(loginEditPassWord.getText().toString().length());
                break;
            case R.id.loginSendMessage:
                sendCode();
                break;
            case R.id.loginStartLogin:
                startLogin();
                break;
        }
    }

    /**
     * Checks the mobile number, then the captcha text, before any request; either failure shows an
     * alert and sends nothing.
     */
    private void sendCode() {
        String phone = loginEditUserName.getText().toString().trim();
        String captcha = loginEditCaptchaCode.getText().toString().trim();
        if (!Tools.checkMobileNumber(phone)) {
            showAlert("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showAlert("请输入图形验证码");
            return;
        }
        // time is recorded before the request is made, so it is non-empty after any send attempt,
        // whatever its result.
        time = System.currentTimeMillis() + "";
        // sendCode(mobile, type, time, captcha, randomStr), in the service's order.
        getP().sendMessage(phone, "phone_msg_login", time, captcha, captchaKey);
    }

    private void startLogin() {
        String user = loginEditUserName.getText().toString().trim();
        // Both fields are trimmed, so leading or trailing spaces in a password are dropped before
        // sending.
        String secret = loginEditPassWord.getText().toString().trim();
        // The agreement check comes first in both modes.
        if (!loginAgreement.isChecked()) {
            showAlert("请先阅读并同意《用户协议》");
            return;
        }
        if (smsMode) {
            if (!Tools.checkMobileNumber(user)) {
                showAlert("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(secret)) {
                showAlert("请输入短信验证码");
                return;
            }
            // An empty time means no code has been requested from this screen yet.
            if (TextUtils.isEmpty(time)) {
                showAlert("请先获取短信验证码");
                return;
            }
            showKeyboard(false);
            // loginWithCode(mobile, time, code), in the service's order.
            getP().loginWithCode(user, time, secret);
        } else {
            if (TextUtils.isEmpty(user)) {
                showAlert("请输入账号");
                return;
            }
            if (TextUtils.isEmpty(secret)) {
                showAlert("请输入密码");
                return;
            }
            showKeyboard(false);
            getP().loginWithPassword(user, secret);
        }
    }

    /**
     * Resets to password mode; text already in the second field is kept.
     */
    public void initPwdLogin() {
        smsMode = false;
        loginByPwd.setChecked(true);
        loginEditCaptcha.setVisibility(View.GONE);
        line_captcha.setVisibility(View.GONE);
        loginSendMessage.setVisibility(View.GONE);
        passwordShowOrHide.setVisibility(View.VISIBLE);
        remember.setVisibility(View.VISIBLE);
        rememberPwd.setVisibility(View.VISIBLE);
        loginEditUserName.setHint("请输入账号");
        loginEditUserName.setInputType(InputType.TYPE_CLASS_TEXT);
        loginEditPassWord.setHint("请输入密码");
        passwordShowOrHide.setSelected(false);
        // The show/hide toggle is reset to hidden together with the input type, so the two agree.
        loginEditPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void initSmsLogin() {
        smsMode = true;
        loginBySms.setChecked(true);
        loginEditCaptcha.setVisibility(View.VISIBLE);
        line_captcha.setVisibility(View.VISIBLE);
        loginSendMessage.setVisibility(View.VISIBLE);
        passwordShowOrHide.setVisibility(View.GONE);
        remember.setVisibility(View.GONE);
        rememberPwd.setVisibility(View.GONE);
        loginEditUserName.setHint("请输入手机号");
        loginEditUserName.setInputType(InputType.TYPE_CLASS_PHONE);
        // The second field is cleared so a typed password is not sent as an SMS code.
        loginEditPassWord.setText("");
        loginEditPassWord.setHint("请输入短信验证码");
        loginEditPassWord.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each entry into SMS mode fetches a new captcha.
        getCaptcha();
    }

    private void getCaptcha() {
        // A new 32-character hex key is made per image, so an answer typed for an older image no
        // longer matches.
        captchaKey = UUID.randomUUID().toString().replace("-", "");
        Glide.with(this).load(Api.getApiBaseUrl() + "sys/code/" + captchaKey).into(loginImageCaptcha);
        // The typed captcha is cleared because it belonged to the previous image.
        loginEditCaptchaCode.setText("");
    }

    public void StartTiming() {
        // Starts the 60-second countdown on the send button.
        downTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the button after the screen is gone.
        downTimerUtils.cancel();
        super.onDestroy();
    }

    public void AgainGetCaptcha() {
        // Fetches a fresh captcha image under a new key.
        getCaptcha();
    }

    /** The login button stays disabled while a login runs. */
    public void showloading(boolean show) {
        loginStartLogin.setEnabled(!show);
        if (show) {
            promptDialog.showLoading("登录中...");
        } else {
            promptDialog.dismiss();
        }
    }

    public void resetButton() {
        // Re-enables the button without touching the dialog, unlike showloading(false).
        loginStartLogin.setEnabled(true);
    }

    public void toForgetPwdActivity() {
        ForgetPasswordActivity.launch(this, 0);
    }

    public void toRegisterActivity() {
        RegisterActivity.launch(this);
    }

    public void setAdConfig(List<AdConfigResults.DataDTO> data) {
        // Each slot name is saved as a preference key with its slot id as the value; a repeated
        // name keeps the last id, and an empty list stores nothing before the screen closes.
        for (AdConfigResults.DataDTO config : data) {
            AppSetting.Initial(this).setStringPreferences(config.getSlotName(), config.getSlotId());
        }
        showloading(false);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration stored a token, i.e. the user is logged in.
        if (requestCode == RegisterActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
