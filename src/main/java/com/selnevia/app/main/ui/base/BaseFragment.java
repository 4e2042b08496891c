/*
 * Common base for the app's fragments, with the same stored-user lookup, NetError tips and plain
 * alert as BaseActivity. EventBus registration follows the view: the fragment registers once its
 * activity is created and unregisters when the view is destroyed. A subclass opts out by returning
 * false from useEventBus.
 */
package com.selnevia.app.main.ui.base;

import android.os.Bundle;

import com.droidlover.xdroidmvp.mvp.IPresent;
import com.droidlover.xdroidmvp.mvp.XFragment;
import com.droidlover.xdroidmvp.net.NetError;
import com.google.gson.Gson;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.UserEntity;
import com.selnevia.app.main.widget.AlertView;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseFragment基类
 *
 * @param <P> Presenter
 */
public abstract class BaseFragment<P extends IPresent> extends XFragment<P> {

    /**
     * Gives a UserEntity parsed from the stored USER_INFO JSON, but only while a non-empty TOKEN
     * is also stored. Otherwise, or when parsing throws, it returns null.
     */
    public UserEntity getUserInfo() {
        if (AppSetting.Initial(context).getStringPreferences("TOKEN") != null && !AppSetting.Initial(context).getStringPreferences("TOKEN").equals("")) {
            try {
                String userInfo = AppSetting.Initial(context).getStringPreferences("USER_INFO");
                if (userInfo != null && !userInfo.equals("")) {
                    return new Gson().fromJson(userInfo, UserEntity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Activity被创建之后进行对View的后续操作
     *
     * @param savedInstanceState 保存状态
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册EventBus
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A null error, or a type not listed here, shows no tip.
     */
    public void showError(NetError error) {
        if (error != null) {
            switch (error.getType()) {
                case NetError.PARSE_ERROR:
                    AlertView.showTip(context, "数据解析异常！");
                    break;
                case NetError.NO_CONNECT_ERROR:
                    AlertView.showTip(context, "网络无连接！");
                    break;
                case NetError.AUTH_ERROR:
                    AlertView.showTip(context, "用户验证过期或它已在端登录");
                    break;
                case NetError.OTHER_ERROR:
                    AlertView.showTip(context, "服务器繁忙！");
                    break;
            }
        }
    }

    /**
     * 展示自定义提示框
     *
     * @param hint
     */
    public void showAlert(String hint) {
        AlertView.showTip(context, hint);
    }

}
