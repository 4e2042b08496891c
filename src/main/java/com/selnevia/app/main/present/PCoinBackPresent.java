/*
 * Loads data for CoinFragmentBack. getUserInfo fetches the current user with a token and stores
 * the response data as JSON under the USER_INFO preference key. It then asks the fragment to
 * redraw its points display through checkUserInfoState, and it does so even when the request
 * fails. loadData requests a page of home tasks with PAGE_SIZE rows and an empty string as the
 * last argument.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.HomeTaskResults;
import com.selnevia.app.main.model.UserInfoResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.fragment.CoinFragmentBack;

public class PCoinBackPresent extends XPresent<CoinFragmentBack> {
    protected static final int PAGE_SIZE = 10;



    public PCoinBackPresent(CoinFragmentBack coinFragment) {
        super(coinFragment);
    }


    /**
     * 获取首页任务
     */
    public void loadData(String token,int page) {
        Api.getApiService().getHomeTaskList(token,PAGE_SIZE,page,"").compose(XApi.<HomeTaskResults>getApiTransformer())
                .compose(XApi.<HomeTaskResults>getScheduler())
                .compose(getV().<HomeTaskResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<HomeTaskResults>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(HomeTaskResults entity) {
                        entity.getData().getRecords().size();
                    }
                });
    }


    /*
    * 获取用户信息并缓存，然后刷新积分显示
    * */
    public void getUserInfo(String token) {
        Api.getApiService().getUserInfo(token).compose(XApi.<UserInfoResults>getApiTransformer())
                .compose(XApi.<UserInfoResults>getScheduler())
                .compose(getV().<UserInfoResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Redraws even on failure, so a failed refresh still leaves the label
                        // matching whatever the fragment's getUserInfo returns.
                        getV().checkUserInfoState();
                    }

                    @Override
                    public void onNext(UserInfoResults entity) {
                        // Only a zero code writes the cache and redraws; any other code leaves
                        // both the preference and the view untouched.
                        if(entity.getCode()==0){
                            //缓存用户信息
                            AppSetting.Initial(getV().getContext()).setStringPreferences("USER_INFO", new Gson().toJson(entity.getData()));
                            // Runs after the write, so any read of USER_INFO during the redraw
                            // sees the newly stored data.
                            getV().checkUserInfoState();
                        }
                    }
                });
    }

    public void getUserCoin() {

    }
}
