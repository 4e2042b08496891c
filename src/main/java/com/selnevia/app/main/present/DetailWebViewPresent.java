/*
 * Loads one home banner's details for DetailWebViewActivity by its index id. Server code 0 hands
 * the data to loadBannerInfo. Any other code shows the server message as an alert, and transport
 * errors go to showError.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.BannerInfoResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.web.DetailWebViewActivity;

public class DetailWebViewPresent extends XPresent<DetailWebViewActivity> {
    
    public DetailWebViewPresent(DetailWebViewActivity webViewActivity) {
        super(webViewActivity);
    }

    public void getUserInfo(String token) {

    }

    public void getBannerInfo(String indexId){
        // indexId becomes a URL path segment. bindToLifecycle ties the subscription to the
        // activity, so a reply arriving after the activity's lifecycle ends is not delivered to
        // it.
        Api.getApiService()
                .getHomeBannerInfo(indexId)
                .compose(XApi.<BannerInfoResults>getApiTransformer())
                .compose(XApi.<BannerInfoResults>getScheduler())
                .compose(getV().<BannerInfoResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BannerInfoResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BannerInfoResults baseResults) {
                        if(baseResults.getCode() == 0){
                            getV().loadBannerInfo(baseResults.getData());
                        }else {
                            getV().showAlert(baseResults.getMsg());
                        }
                    }
                });
    }

    public void initWebLogin(String token){
    }
    
}
