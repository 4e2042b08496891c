/*
 * Fetches the user's groups in pages of 10 with the given token. Each response is handed to the
 * activity as a bound page, an empty state or an alert, depending on code and total.
 */
package com.selnevia.app.main.present;

import android.annotation.SuppressLint;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.MyGroupListResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.MyGroupActivity;

@SuppressLint("CheckResult")
public class MyGroupPresent extends XPresent<MyGroupActivity> {
    public MyGroupPresent(MyGroupActivity context) {
        super(context);
    }

    /**
     * current goes both to the request and to bindData, so the activity knows which page the rows
     * belong to.
     */
    public void getMyGroupList(String token,int current) {
        Api.getApiService()
                .getMyGroupList(token,current, 10)
                .compose(XApi.<MyGroupListResults>getApiTransformer())
                .compose(XApi.<MyGroupListResults>getScheduler())
                .compose(getV().<MyGroupListResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<MyGroupListResults>() {

                    @Override
                    public void onNext(MyGroupListResults results) {
                        if(results.getCode()==0) {
                            // Only the total count decides the outcome: for example, 12 binds the
                            // page and 0 shows the empty view, while any negative total is
                            // ignored.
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
