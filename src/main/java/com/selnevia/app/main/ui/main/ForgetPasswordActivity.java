/*
 * Runs a password reset or change screen that checks a phone number, an image captcha and an SMS
 * code before calling the presenter. initData reads the launch type, sets the radio label and, in
 * change mode, prefills the phone from stored user info and loads a captcha. A watcher on the
 * phone field then reloads the captcha whenever the number becomes valid. Tapping SendMessage
 * stores a timestamp in time and requests the SMS, and startSend later passes that same timestamp
 * with the change request. captcha_key links the captcha image to the SMS request, and showSuccess
 * clears login state and finishes with result 111.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.droidlover.xdroidmvp.log.XLog;
import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.event.ReloadEvent;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.present.ForgetPasswordPresent;
import com.selnevia.app.main.ui.base.BaseActivity;
import com.selnevia.app.main.widget.CountDownTimerUtils;
import com.selnevia.app.main.widget.DelEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresent>{

    @BindView(R.id.loginImageCaptcha)
    ImageView loginImageCaptcha;
    @BindView(R.id.loginClose)
    ImageView loginClose;
    @BindView(R.id.loginSelectType)
    RadioGroup loginSelectType;
    @BindView(R.id.startSend)
    Button startSend;
    @BindView(R.id.SendMessage)
    Button SendMessage;
    @BindView(R.id.phone)
    DelEditText phone;
    @BindView(R.id.loginEditCaptchaCode)
    DelEditText loginEditCaptchaCode;
    @BindView(R.id.loginEditPassWord)
    DelEditText loginEditPassWord;
    @BindView(R.id.new_pwd)
    DelEditText newPwd;
    @BindView(R.id.password_show_or_hide)
    ImageView passwordShowOrHide;
    @BindView(R.id.rb_people)
    RadioButton rb_people;
    /**
     * Launch extra, or -1 when it is absent; 0 selects the recovery wording and any other value
     * selects change mode.
     */
    private int type;
    /**
     * Stays empty until an SMS is requested; the personal branch refuses to submit while it is
     * empty, so the SMS step must come first.
     */
    private String time="";
    /**
     * Key the current captcha image was requested under, sent with the SMS request; each
     * getCaptcha call replaces it.
     */
    private String captcha_key = "";

    /**
     * Handles clicks for all five views wired in the binding class, switching on the view id.
     */
    @OnClick({R.id.loginClose, R.id.loginImageCaptcha, R.id.startSend, R.id.SendMessage,R.id.password_show_or_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginClose:
                showKeyboard(false);
                finish();
                break;
            case R.id.loginImageCaptcha:
                // The captcha is refreshed only when the phone number passes checkMobileNumber;
                // otherwise an alert is shown.
                if(Tools.checkMobileNumber(phone.getText().toString().trim())){
                    getCaptcha();
                }else{
                    showAlert("手机号码不正确，请重新输入");
                }
                break;
            case R.id.password_show_or_hide:
                if (passwordShowOrHide.isSelected()) {
                    //隐藏密码
                    passwordShowOrHide.setSelected(false);
                    // TYPE_CLASS_TEXT combined with the password variation masks the characters.
                    newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    //显示密码
                    passwordShowOrHide.setSelected(true);
                    // The visible-password variation on its own shows the text in plain form.
                    newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Moves the cursor after the existing text and focuses the field once the input
                // type has been switched.
                newPwd.setSelection(newPwd.getText().toString().length());
                newPwd.requestFocus();

                break;
            case R.id.startSend:
                // Trimmed snapshots of the inputs, stored in fields shared with the rest of the
                // class.
                phoneNumber = phone.getText().toString().trim();
                captcha = loginEditCaptchaCode.getText().toString().trim();
                messageCode = loginEditPassWord.getText().toString().trim();
                newPassword = newPwd.getText().toString().trim();
                // Only rb_people selects the personal branch; any other id, including -1 when
                // nothing is checked, goes to the else branch.
                int typeId=loginSelectType.getCheckedRadioButtonId();
                 if(typeId==R.id.rb_people) {//个人版
                     // Checks run in order and each failure alerts and returns, so the user sees
                     // only the first problem.
                     if(TextUtils.isEmpty(phoneNumber)){
                         showAlert("请输入手机号");
                         return;
                     }
                     if(!Tools.checkMobileNumber(phoneNumber)){
                         showAlert("请输入正确的手机号");
                         return;
                     }
                     if(TextUtils.isEmpty(captcha)){
                         showAlert("请输图形验证码");
                         return;
                     }
                     if(TextUtils.isEmpty(messageCode)){
                         showAlert("请输短信验证码");
                         return;
                     }
                     // Non-empty only after a SendMessage click on this screen instance.
                     if(TextUtils.isEmpty(time)){
                         showAlert("请重新获取短信验证码");
                         return;
                     }

                     if(TextUtils.isEmpty(newPassword)){
                         showAlert("请设置新密码");
                         return;
                     }

                     // A password that fails Tools.checkPwd gets a short toast instead of an
                     // alert.
                     if(Tools.checkPwd(newPassword)){
                         getmPresenter().changePassword(phoneNumber,time,messageCode,newPassword);
                     }else {
                         getvDelegate().toastShort("您的新密码不符合规则，请重新输入");
                     }
                     }else{//企业版
                     // In this branch the organization name is checked before the phone number.
                     if(TextUtils.isEmpty(organizatiName)){
                         showAlert("请输入机构名称");
                         return;
                     }
                     if(TextUtils.isEmpty(phoneNumber)){
                         showAlert("请输入手机号");
                         return;
                     }
                     if(!Tools.checkMobileNumber(phoneNumber)){
                         showAlert("请输入正确的手机号");
                         return;
                     }
                     if(TextUtils.isEmpty(captcha)){
                         showAlert("请输图形验证码");
                         return;
                     }
                     if(TextUtils.isEmpty(messageCode)){
                         showAlert("请输短信验证码");
                         return;
                     }

                     if(TextUtils.isEmpty(newPassword)){
                         showAlert("请设置新密码");
                         return;
                     }

                     if(Tools.checkPwd(newPassword)){
                         Map<String,String> map=new HashMap<>();
                         map.put("username",organizatiName);
                         map.put("mobile",phoneNumber);
                         map.put("smscode",messageCode);
                         map.put("pwd",Tools.md5Password(newPassword));
                         // Makes the same presenter call as the personal branch, passing time from
                         // the last SMS request.
                         getmPresenter().changePassword(phoneNumber,time,messageCode,newPassword);
                     }else {
                         getvDelegate().toastShort("您的新密码不符合规则，请重新输入");
                     }
                 }
                break;
            case R.id.SendMessage:
                phoneNumber = phone.getText().toString().trim();
                captcha=loginEditCaptchaCode.getText().toString().trim();
               // Checks run in this order: phone present, captcha typed, phone format, then
               // captcha key present.
               if(Tools.isEmpty(phoneNumber)){
                   showAlert("请输入手机号");
                   return;
               }
               if(Tools.isEmpty(captcha)){
                    showAlert("请输入图形验证码");
                    return;
                }
                if(!Tools.checkMobileNumber(phoneNumber)){
                    showAlert("您输入的手机号不正确");
                    return;
                }
                // captcha_key starts empty, so an image captcha must be loaded before an SMS can
                // be requested.
                if (TextUtils.isEmpty(captcha_key)){
                    showAlert("请重新获取图形验证码");
                    return;
                }
                // Millisecond timestamp stored as a string; startSend later sends this same value.
                time=System.currentTimeMillis()+"";
                // The template name "phone_msg_reset_password" is passed to the presenter together
                // with the captcha text and key.
                getmPresenter().sendMessage(phoneNumber,"phone_msg_reset_password",time,captcha,captcha_key);
                break;
        }
    }

    private Handler handler = new Handler();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The countdown on SendMessage runs 60000 ms in 1000 ms ticks, giving 60 ticks;
        // StartTiming starts it.
        downTimerUtils=new CountDownTimerUtils(SendMessage,60000, 1 * 1000);
        type = getIntent().getIntExtra("type", -1);
        XLog.e("获取到的type"+type);
        // Type 0 changes only the label; the captcha loads later, when the watcher sees a valid
        // number.
        if (type == 0) {
            rb_people.setText("使用验证码找回密码");
        } else {
            rb_people.setText("使用验证码修改密码");
            // A non-empty stored mobile is filled in and the field is locked. The watcher is not
            // registered yet, so getCaptcha is called directly below.
            if(getUserInfo()!=null&&getUserInfo().getMobile()!=null&&!getUserInfo().getMobile().equals("")){
                phone.setEnabled(false);
                phone.setText(getUserInfo().getMobile());
            }else{
                phone.setEnabled(true);
            }
            SendMessage.setEnabled(true);
            SendMessage.setTextColor(Color.WHITE);
            getCaptcha();
        }
        // Registered last so the prefill above does not fire afterTextChanged.
        initOnclickListener();
    }
    private void initOnclickListener() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                XLog.e("输入过程中执行该方法","文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
                XLog.e("输入前确认执行该方法","开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On every edit, SendMessage is enabled and shown white only while the number is
                // valid. Each valid edit reloads the captcha, and an invalid one hides the image.
                SendMessage.setEnabled((Tools.checkMobileNumber(s.toString())));
                SendMessage.setTextColor(Tools.checkMobileNumber(s.toString())? Color.WHITE:Color.parseColor("#999999"));
                if(Tools.checkMobileNumber(s.toString())){
                    getCaptcha();
                }else{
                    loginImageCaptcha.setVisibility(View.GONE);
                }
            }
        });
    }
    private CountDownTimerUtils downTimerUtils;
    /**
     * Starts the countdown created in initData on the SendMessage button.
     */
    public void StartTiming(){
        downTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before teardown so it stops ticking on this screen's button.
        downTimerUtils.cancel();
        super.onDestroy();
    }

    @Override
    public ForgetPasswordPresent getmPresenter() {
        // Each call builds a new presenter bound to this activity.
        return new ForgetPasswordPresent(this);
    }

    public static void launch(Activity activity,int type) {
        // Sends the type extra with request code 110; the caller receives result 111 from
        // showSuccess.
        Router.newIntent(activity).to(ForgetPasswordActivity.class).putInt("type",type).requestCode(110).launch();
    }

    /**
     * Shows a bitmap decoded from the string by Tools.stringToBitmap and adopts the given key in
     * place of the timestamp key.
     */
    public void showCaptcha(String message,String key) {
        loginImageCaptcha.setVisibility(View.VISIBLE);
        loginImageCaptcha.setImageBitmap(Tools.stringToBitmap(message));

        this.captcha_key = key;
    }

    public void getCaptcha(){
        // A fresh timestamp key makes each image URL distinct: base URL + "sys/code/" + key. The
        // same key is later sent with the SMS request.
        captcha_key = System.currentTimeMillis() + "";
        Glide.with(loginImageCaptcha.getContext())
                .load(Api.getApiBaseUrl()+"sys/code/"+captcha_key)
                .into(loginImageCaptcha);
        loginImageCaptcha.setVisibility(View.VISIBLE);
        // Clears the typed code because it belonged to the previous image.
        loginEditCaptchaCode.setText("");
    }

    public void AgainGetCaptcha(){
        // Applies the same phone check as the captcha image click before reloading.
        if(Tools.checkMobileNumber(phone.getText().toString().trim())){
            getCaptcha();
        }else{
            showAlert("手机号码不正确，请重新输入");
        }
    }
    public void showSuccess(){
        showAlert("修改成功,请重新登录");
        // Clears the stored user info, the token and both password-level flags, so the user must
        // log in again.
        AppSetting.Initial(this).setStringPreferences("USER_INFO","");
        AppSetting.Initial(this).setStringPreferences("TOKEN","");
        AppSetting.Initial(context).setBooleanPreferences("firstPwdLevel",false);
        AppSetting.Initial(this).setBooleanPreferences("pwdLevel",false);
        // Posts ReloadEvent 100002 on the default bus for its subscribers.
        EventBus.getDefault().post(new ReloadEvent(100002));
        // Finishes with result 111 after 2000 ms; the alert stays on screen meanwhile.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(111);finish();
            }
        },2000);

    }
    /**
     * These fields are refilled from the inputs on each click.
     */
    private String newPassword;
    private String messageCode;
    private String captcha;
    private String organizatiName;
    private String phoneNumber;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_forget_pwd;
    }
}
