/*
 * Common base for the app's activities. onCreate adds each instance to App, makes the status bar
 * translucent with dark icons, and then runs the optional immersion and swipe-back setup, which
 * subclasses switch on or off by overriding isImmersionBarEnabled and isSwipe. Layout inflation
 * passes through onCreateView, so plain FrameLayout, LinearLayout and RelativeLayout tags are
 * built as their auto-scaling counterparts. EventBus registration starts in onStart and ends in
 * onDestroy, and image loading pauses and resumes with the activity. The swipe-back helper gets
 * its onCreate, onPostCreate and onDestroy calls at those three points in the lifecycle.
 */
package com.selnevia.app.main.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.droidlover.xdroidmvp.imageloader.ILFactory;
import com.droidlover.xdroidmvp.mvp.IPresent;
import com.droidlover.xdroidmvp.mvp.XActivity;
import com.droidlover.xdroidmvp.net.NetError;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.selnevia.app.main.App;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.UserEntity;
import com.selnevia.app.main.widget.AlertView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseActivity基类
 *
 * @param <P> Presenter
 */
public abstract class BaseActivity<P extends IPresent> extends XActivity<P> {
    /**
     * Set by initImmersionBar. onDestroy releases the bar through ImmersionBar.with(this) rather
     * than through this field.
     */
    private ImmersionBar mImmersionBar;
    private P mPresenter;
    /**
     * These are compared with the exact tag name in onCreateView, so only unqualified tags match;
     * a fully qualified class name in XML is left to super.
     */
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    /**
     * Returns a user only while a non-empty TOKEN is stored. In that case the USER_INFO JSON is
     * parsed with Gson into a UserEntity. A missing or empty token, a missing or empty USER_INFO,
     * or a parse exception (printed) all give null, so callers must check for null.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.addActivity(this);
        super.onCreate(savedInstanceState);
        // The translucent flag lets content draw under the status bar. The first ImmersionBar pass
        // then asks for dark status-bar icons, with 0.2f passed as the library's status-bar alpha.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();

        // initImmersionBar runs a second, default ImmersionBar setup after the dark-font one. A
        // subclass returns false from isImmersionBarEnabled to skip it.
        if (isImmersionBarEnabled())
            initImmersionBar();
        // 滑动返回初始化
        if (isSwipe()) initSwipeBackHelper();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * @param showOrHide true为显示键盘 false为隐藏键盘
     *                   显示隐藏输入键盘
     */
    protected void showKeyboard(boolean showOrHide) {
        // With a focused view, this shows the keyboard for that view or hides it for that view's
        // window. With no focus it falls back to toggleSoftInput, which flips the current keyboard
        // state instead of setting it. A missing input service makes the call do nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        if (showOrHide) {
            if (getCurrentFocus() != null) {
                imm.showSoftInput(getCurrentFocus(), 0);
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        }
    }

    /**
     * Swipe-back is off by default. Returning true in a subclass turns on the helper setup in
     * onCreate and the matching calls in onPostCreate and onDestroy.
     */
    public boolean isSwipe() {
        return false;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getDeviceWidth(Activity context) {
        // Width in pixels of the default display, read through the given activity's window
        // service.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getDeviceHeigh(Activity context) {
        // Height in pixels of the default display, read the same way as getDeviceWidth.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getHeight();
    }

    /**
     * 拦截布局创建，把 FrameLayout、LinearLayout、RelativeLayout 替换为对应的 Auto 布局
     *
     * @param name
     * @param context
     * @param attrs
     * @return
     */
    @Override
    public View onCreateView(String name, Context context,
                             AttributeSet attrs) {
        // The three names differ, so at most one branch matches. Example: a <LinearLayout> tag
        // becomes an AutoLinearLayout built with the same attributes, while a <TextView> tag
        // leaves viewgroup null and falls through to super.
        ViewGroup viewgroup = null;
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            viewgroup = new AutoFrameLayout(context, attrs);
        }
        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            viewgroup = new AutoLinearLayout(context, attrs);
        }
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            viewgroup = new AutoRelativeLayout(context, attrs);
        }
        if (viewgroup != null) {
            return viewgroup;
        }
        return super.onCreateView(name, context, attrs);
    }

    /**
     * 快速返回滑动layout布局
     */
    private void initSwipeBackHelper() {
        // SwipeBackHelper.onCreate has to come first, because getCurrentPage configures the page
        // it set up for this activity.
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                // 设置是否可滑动
                .setSwipeBackEnable(true)
                // 设置是否关联——同时处理前一个Activity的动画
                .setSwipeRelateEnable(true)
                // 设置关联时,前一个Activity的偏移量
                .setSwipeRelateOffset(300)
                // 设置滑动关闭的距离
                .setSwipeSensitivity(0.5f)
                // 可滑动的范围。百分比
                .setSwipeEdgePercent(0.1f)
                // 设置滑动监听
                .addListener(new SwipeListener() {
                    // All three listener callbacks are empty, so a swipe does nothing beyond the
                    // helper's own handling.
                    @Override // 滑动时执行(参数:滑动的进度,滑动的水平位移)
                    public void onScroll(float percent, int px) {}

                    @Override // 滑动到达边界
                    public void onEdgeTouch() {}

                    @Override // 滑动关闭时执行
                    public void onScrollToClose() {}
                });
    }

    @Override
    public boolean useEventBus() {
        return super.useEventBus();
    }

    /**
     * Registration happens on every onStart but is undone only in onDestroy. The isRegistered
     * check therefore stops a second register when the activity starts again after onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // ***************注册EventBus**************
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // ***************反注册EventBus**************
        if (isSwipe()) SwipeBackHelper.onDestroy(this);
        // The isRegistered check skips the unregister when the activity was never registered, for
        // example when it is destroyed before onStart ran.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Completes the swipe-back setup once the view hierarchy exists. It runs only under the
        // same isSwipe condition as onCreate.
        if (isSwipe()) SwipeBackHelper.onPostCreate(this);
    }

    /**
     * 获取presenter实例
     *
     * @return getP() 返回的 Presenter
     */
    public P getmPresenter() {
        return getP();
    }

    /**
     * 展示自定义提示框
     *
     * @param hint
     */
    public void showAlert(String hint) {
        AlertView.showTip(context, hint);
    }

    /**
     * Maps the error type to a fixed tip. A null error, or a type not listed here, shows nothing.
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
     * Returns the mPresenter field as it is; subclasses override newP to supply their presenter.
     */
    @Override
    public P newP() {
        return mPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Image loads tied to this activity resume here and are paused in onPause, following the
        // activity's visibility.
        ILFactory.getLoader().resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ILFactory.getLoader().pause(this);
    }
}
