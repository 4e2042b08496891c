/*
 * Loads the award list a page at a time for the bound activity, always asking for 10 items per
 * page. It tells the view whether to bind rows or show its empty state, and alerts when the
 * request fails.
 */
package com.selnevia.app.main.present;

import android.annotation.SuppressLint;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.MyAwardResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.MyAwardActivity;

@SuppressLint("CheckResult")
public class MyAwardPresent extends XPresent<MyAwardActivity> {
    public MyAwardPresent(MyAwardActivity context) {
        super(context);
    }

    /**
     * current is forwarded to bindData, so the view can tell a first page from an appended one.
     */
    public void getMyAwardList(String token,int current) {
        Api.getApiService()
                .getMyAwardList(token,current, 10)
                .compose(XApi.<MyAwardResults>getApiTransformer())
                .compose(XApi.<MyAwardResults>getScheduler())
                .compose(getV().<MyAwardResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<MyAwardResults>() {

                    @Override
                    public void onNext(MyAwardResults results) {
                        if(results.getCode()==0) {
                            // This branch is chosen from the total count, not the page size. For
                            // example, with total 25 the view binds page current; with total 0 it
                            // shows the empty state, and a negative total changes nothing.
                            if(results.getData().getTotal()>0){
                                getV().bindData(current,results.getData());
                            }else if(results.getData().getTotal()==0){
                                getV().setEmpty();
                            }
                        }else {
                            getV().showAlert("请求错误！");
                        }

                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().showAlert(e.getMessage());
                    }

                });
    }
}
