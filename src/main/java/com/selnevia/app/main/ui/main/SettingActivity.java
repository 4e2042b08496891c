/*
 * Offers two actions, each passed to the presenter: fetching the account-deletion text for the key
 * delete_user, and logging out with the saved token. showDeleteUserDialog only displays the text
 * it is given, and logoutSuccess wipes the local session and tells other screens to reload.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.event.ReloadEvent;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.present.SettingPresent;
import com.selnevia.app.main.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: the account-deletion notice (server parameter "delete_user") and, when logged in,
 * log-out.
 */
public class SettingActivity extends BaseActivity<SettingPresent> {

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(SettingActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public SettingPresent newP() {
        return new SettingPresent(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_delete_user).setOnClickListener(v -> getP().DeleteUserAgreement("delete_user"));
        // The token is read once when the screen opens; the listener below sends that same value.
        final String token = AppSetting.Initial(this).getStringPreferences("TOKEN");
        View logout = findViewById(R.id.btn_logout);
        // The log-out button is hidden when no token is stored, so it cannot be tapped without
        // one.
        logout.setVisibility(TextUtils.isEmpty(token) ? View.GONE : View.VISIBLE);
        logout.setOnClickListener(v -> getP().logout(token));
    }

    public void logoutSuccess() {
        // Both session preferences are set to empty strings rather than removed.
        AppSetting.Initial(this).setStringPreferences("TOKEN", "");
        AppSetting.Initial(this).setStringPreferences("USER_INFO", "");
        // Posts a ReloadEvent with code 100002 to subscribers before this screen closes.
        EventBus.getDefault().post(new ReloadEvent(100002));
        finish();
    }

    public void showDeleteUserDialog(String text) {
        // A null click listener means the button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("注销账号")
                .setMessage(text)
                .setPositiveButton("知道了", null)
                .show();
    }
}
