/*
 * Fetches one notice by id and hands its data to the detail activity, or alerts on failure. The
 * activity's dialog is dismissed once any response or failure arrives.
 */
package com.selnevia.app.main.present;

import android.annotation.SuppressLint;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.NoticeDetailResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.NoticeDetailActivity;

@SuppressLint("CheckResult")
public class NoticeDetailPresent extends XPresent<NoticeDetailActivity> {
    public NoticeDetailPresent(NoticeDetailActivity context) {
        super(context);
    }

    /**
     * The id is passed to the service as given, without checking.
     */
    public void getNoticeDetail(String id) {
        Api.getApiService()
                .getNoticeDetail(id)
                .compose(XApi.<NoticeDetailResults>getApiTransformer())
                .compose(XApi.<NoticeDetailResults>getScheduler())
                .compose(getV().<NoticeDetailResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<NoticeDetailResults>() {
                    // A network failure shows the error and dismisses the dialog.
                    @Override
                    protected void onFail(NetError e) {
                        getV().showError(e);
                        getV().disDialog();
                    }

                    @Override
                    public void onNext(NoticeDetailResults results) {
                        if(results.getCode()==0) {
                            getV().bindData(results.getData());
                        }else {
                            getV().showAlert(results.getMsg());
                        }
                        // disDialog runs after both the bind and alert branches, so the dialog
                        // closes whatever code the server returns.
                        getV().disDialog();
                    }


                });
    }
}
