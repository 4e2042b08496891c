/*
 * Presenter for the home fragment: it loads pages of home tasks and the banner list, each through
 * the shared Api service bound to the fragment's lifecycle. A failed or empty task page turns into
 * setEmpty, and a banner list that is empty or unusable hides the banner.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.BannerListResults;
import com.selnevia.app.main.model.HomeTaskResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.fragment.HomeFragment;

public class PHomePresent extends XPresent<HomeFragment> {
    protected static final int PAGE_SIZE = 10;
    public PHomePresent(HomeFragment v) {
        super(v);
    }

    /**
     * Requests a page of PAGE_SIZE tasks; page is final so the callback can pass it back to
     * bindData, which can then tell which page the data belongs to.
     */
    public void loadData(String token,final int page){
        Api.getApiService()
                .getHomeTaskList(token, PAGE_SIZE,page, "")
                .compose(XApi.<HomeTaskResults>getApiTransformer())
                .compose(XApi.<HomeTaskResults>getScheduler())
                .compose(getV().<HomeTaskResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<HomeTaskResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Network failure shows the empty state rather than an error, and still
                        // closes the dialog.
                        getV().setEmpty();
                        getV().dismisDia();
                    }

                    @Override
                    public void onNext(HomeTaskResults results) {
                        // The response code is not checked. Only the presence of records decides
                        // whether data is shown; the dialog is dismissed on both branches.
                        if (results != null && results.getData() != null && results.getData().getRecords() != null) {
                            getV().bindData(page, results.getData());
                            getV().dismisDia();
                        } else {
                            getV().setEmpty();
                            getV().dismisDia();
                        }
                    }
                });
    }

    public void getHomeBannerList(){
        Api.getApiService()
                .getHomeBannerList()
                .compose(XApi.<BannerListResults>getApiTransformer())
                .compose(XApi.<BannerListResults>getScheduler())
                .compose(getV().<BannerListResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BannerListResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Banner failures show only the error's message text as an alert, and the
                        // banner is not hidden.
                        getV().showAlert(error.getMessage());
                    }

                    @Override
                    public void onNext(BannerListResults results) {
                        // The banner is bound only when the code is 0 and at least one item is
                        // present; a null reply, a non-zero code, a null list and an empty list
                        // all hide it.
                        if (results != null && results.getCode()==0 && results.getData()!=null && results.getData().size()>=1) {
                            getV().bindBannerList(results.getData());
                        } else {
                            getV().setBannerGone();
                        }
                    }
                });
    }
}
