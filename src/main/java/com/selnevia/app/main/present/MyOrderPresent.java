/*
 * Loads the user's orders in pages of 10, using one of two endpoints depending on the status
 * filter. Both branches handle the response the same way: bind the page, show the empty state, or
 * alert.
 */
package com.selnevia.app.main.present;

import android.annotation.SuppressLint;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.MyOrderListResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.MyOrderActivity;

@SuppressLint("CheckResult")
public class MyOrderPresent extends XPresent<MyOrderActivity> {
    public MyOrderPresent(MyOrderActivity context) {
        super(context);
    }

    /**
     * status -1 means no filter and selects the all-orders endpoint. Any other value is sent as
     * the status filter; for example, status 2 on page 3 calls getMyOrderList(token, 3, 10, 2).
     */
    public void getMyOrderList(String token,int current,int status) {
        if(status==-1){
            Api.getApiService()
                    .getMyOrderAllList(token,current, 10)
                    .compose(XApi.<MyOrderListResults>getApiTransformer())
                    .compose(XApi.<MyOrderListResults>getScheduler())
                    .compose(getV().<MyOrderListResults>bindToLifecycle())
                    .subscribe(new ApiSubscriber<MyOrderListResults>() {

                        @Override
                        public void onNext(MyOrderListResults results) {
                            // Total greater than zero binds page current, and exactly zero shows
                            // the empty view. A non-zero code shows a fixed alert.
                            if(results.getCode()==0) {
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
        }else {
            // The filtered request takes the same page size plus the status as a fourth argument.
            Api.getApiService()
                    .getMyOrderList(token,current, 10,status)
                    .compose(XApi.<MyOrderListResults>getApiTransformer())
                    .compose(XApi.<MyOrderListResults>getScheduler())
                    .compose(getV().<MyOrderListResults>bindToLifecycle())
                    .subscribe(new ApiSubscriber<MyOrderListResults>() {

                        @Override
                        public void onNext(MyOrderListResults results) {
                            // The handling matches the unfiltered branch, so changes here usually
                            // need to be made in both places.
                            if(results.getCode()==0) {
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
}
