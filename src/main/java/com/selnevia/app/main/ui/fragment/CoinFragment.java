/*
 * Points screen whose only behavior is pull-to-refresh. A swipe asks PCoinPresent to fetch the
 * user for the token stored under the TOKEN preference, and that call only caches the result
 * without redrawing anything here. It shares its layout id with CoinFragmentBack and opts in to
 * the event bus.
 */
package com.selnevia.app.main.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.droidlover.xstatecontroller.XStateController;

import com.selnevia.app.R;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.present.PCoinPresent;
import com.selnevia.app.main.ui.base.BaseFragment;

public class CoinFragment extends BaseFragment<PCoinPresent> implements View.OnClickListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;



    @Override
    public void initData(Bundle savedInstanceState) {
       initView();
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getP().getUserInfo(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"));
                // The spinner stops right away rather than when the asynchronous request returns.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public PCoinPresent newP() {
        return new PCoinPresent(this);
    }

    public static CoinFragment newInstance() {
        return new CoinFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.moudle_fragment_coin;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }


}
