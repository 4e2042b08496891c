/*
 * Requests notices page by page, 10 per page, with no token argument. Results go to the activity
 * as bound data, an empty state or an alert.
 */
package com.selnevia.app.main.present;

import android.annotation.SuppressLint;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.MyNoticeListResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.MyNoticeActivity;

@SuppressLint("CheckResult")
public class MyNoticePresent extends XPresent<MyNoticeActivity> {
    public MyNoticePresent(MyNoticeActivity context) {
        super(context);
    }

    /**
     * current identifies the requested page and is passed unchanged to bindData when rows arrive.
     */
    public void getNoticeList(int current) {
        Api.getApiService()
                .getNoticeList(current, 10)
                .compose(XApi.<MyNoticeListResults>getApiTransformer())
                .compose(XApi.<MyNoticeListResults>getScheduler())
                .compose(getV().<MyNoticeListResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<MyNoticeListResults>() {

                    @Override
                    public void onNext(MyNoticeListResults results) {
                        if(results.getCode()==0) {
                            // Outcome by total: greater than zero binds, exactly zero shows the
                            // empty view, and a negative value leaves the screen as it is. A
                            // non-zero code or a network failure produces an alert.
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
