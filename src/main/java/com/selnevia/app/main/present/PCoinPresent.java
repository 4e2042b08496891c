/*
 * Presenter for CoinFragment with the same two requests as PCoinBackPresent but no view callbacks.
 * getUserInfo fetches the user for a token and, on a zero response code, stores the data as JSON
 * under the USER_INFO preference key. loadData requests a page of home tasks with PAGE_SIZE rows.
 * Failures are ignored and nothing is pushed back to the fragment, so the stored preference is
 * this class's only output.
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
import com.selnevia.app.main.ui.fragment.CoinFragment;

public class PCoinPresent extends XPresent<CoinFragment> {
    protected static final int PAGE_SIZE = 10;



    public PCoinPresent(CoinFragment coinFragment) {
        super(coinFragment);
    }


    /**
     * 获取首页任务
     */
    public void loadData(String token,int page) {
        // page and PAGE_SIZE choose which slice of tasks comes back; the empty string fills the
        // service's last parameter.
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
    * 获取用户信息并缓存
    * */
    public void getUserInfo(String token) {
        Api.getApiService().getUserInfo(token).compose(XApi.<UserInfoResults>getApiTransformer())
                .compose(XApi.<UserInfoResults>getScheduler())
                .compose(getV().<UserInfoResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoResults>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(UserInfoResults entity) {
                        // A nonzero code skips the write, so USER_INFO keeps whatever value it
                        // held before.
                        if(entity.getCode()==0){
                            //缓存用户信息
                            AppSetting.Initial(getV().getContext()).setStringPreferences("USER_INFO", new Gson().toJson(entity.getData()));
                        }
                    }
                });
    }

    public void getUserCoin() {

    }
}
