/*
 * Shows the user's points balance, or the sign-up offer when no balance is known, and keeps that
 * display current. checkUserInfoState picks the text from getUserInfo. It runs on resume, on two
 * event-bus reload types, and after each refresh reply from PCoinBackPresent, which first stores
 * the fetched user. A swipe starts that refresh with the token from the TOKEN preference.
 */
package com.selnevia.app.main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.droidlover.xstatecontroller.XStateController;

import com.selnevia.app.R;
import com.selnevia.app.main.event.ReloadEvent;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.present.PCoinBackPresent;
import com.selnevia.app.main.ui.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinFragmentBack extends BaseFragment<PCoinBackPresent>{
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coin_title)
    TextView tv_coin_title;
    @BindView(R.id.tv_coin)
    TextView tv_coin;


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initView();

        // Same choice as checkUserInfoState, made once during setup.
        if(getUserInfo()!=null && getUserInfo().getIntegral()!=null ){
            tv_coin_title.setText("积分余额：");
            tv_coin.setText(String.valueOf(getUserInfo().getIntegral()));
        }else {
            tv_coin_title.setText("注册即送：");
            tv_coin.setText("50000");
        }

    }

    private void initToolbar() {
        tvTitle.setText("积分");
        tvBack.setVisibility(View.INVISIBLE);
    }

    /**
     * Delivered on the main thread, so the text views can be updated directly; delivery depends on
     * useEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SynData(ReloadEvent changeUser) {
        // Event types other than these two are ignored.
        if(changeUser.getType()== 100003|| changeUser.getType()== 100002){
            checkUserInfoState();
        }
    }

    /*检查登录状态显示几个对应的控件*/
    public void checkUserInfoState(){
        // Both the user and its integral must be non-null to show a balance. For example, an
        // integral of 1200 shows the balance label with 1200, while a missing user shows the
        // sign-up label with the fixed text 50000.
        if(getUserInfo()!=null && getUserInfo().getIntegral()!=null ){
            tv_coin_title.setText("积分余额：");
            tv_coin.setText(String.valueOf(getUserInfo().getIntegral()));
        }else {
            tv_coin_title.setText("注册即送：");
            tv_coin.setText("50000");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws each time the screen comes back, so the text matches the current getUserInfo
        // result.
        checkUserInfoState();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getP().getUserInfo(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"));
                // Stops the spinner at once; the asynchronous reply redraws through
                // checkUserInfoState later.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public PCoinBackPresent newP() {
        return new PCoinBackPresent(this);
    }

    public static CoinFragmentBack newInstance() {
        return new CoinFragmentBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.moudle_fragment_coin;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
