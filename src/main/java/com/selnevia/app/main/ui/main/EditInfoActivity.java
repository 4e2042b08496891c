/*
 * Fills three text views from the stored user as soon as the screen opens, then shows a loading
 * dialog and asks the presenter for the user's data with the saved token. The public methods cover
 * what can follow that request: redrawing from the stored user, closing the dialog, or switching
 * to the login screen.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.UserEntity;
import com.selnevia.app.main.present.EditInfoPresent;
import com.selnevia.app.main.ui.base.BaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Shows the logged-in user's name, mobile and level: the cached USER_INFO at once, then the
 * server's fresh copy.
 */
public class EditInfoActivity extends BaseActivity<EditInfoPresent> {

    private TextView tvName;
    private TextView tvMobile;
    private TextView tvLevel;
    private PromptDialog promptDialog;

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(EditInfoActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public EditInfoPresent newP() {
        return new EditInfoPresent(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("个人信息");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tvName = findViewById(R.id.tv_info_name);
        tvMobile = findViewById(R.id.tv_info_mobile);
        tvLevel = findViewById(R.id.tv_info_level);
        // Drawn from the cache before the request, so the fields are not blank while it runs.
        updateUserInfo();
        promptDialog = new PromptDialog(this);
        promptDialog.showLoading("加载中");
        getP().getUserInfo(AppSetting.Initial(this).getStringPreferences("TOKEN"));
    }

    public void updateUserInfo() {
        // Reads the stored user through the base class; with none stored, the views keep what they
        // already show.
        UserEntity user = getUserInfo();
        if (user == null) {
            return;
        }
        // A null or empty name shows a placeholder instead of a blank field.
        tvName.setText(user.getName() == null || user.getName().isEmpty() ? "未设置昵称" : user.getName());
        tvMobile.setText(user.getMobile());
        tvLevel.setText(user.getLevel());
    }

    public void showLoginAgain() {
        LoginBActivity.launch(this);
        finish();
    }

    public void disDialog() {
        // promptDialog is null until initData creates it.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }
}
