/*
 * Fetches one page of notices for ChatFragment and routes the reply back to it. getNoticeList asks
 * the API for page current with PAGE_SIZE rows. A nonzero code raises a generic alert, a positive
 * total hands the page to bindData, and a zero total calls setEmpty. A network failure raises an
 * alert with the error's message.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.MyNoticeListResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.fragment.ChatFragment;

public class PChatPresent extends XPresent<ChatFragment> {
    /**
     * Rows asked for in every notice request, sent as the page size next to the page number.
     */
    protected static final int PAGE_SIZE = 10;


    public PChatPresent(ChatFragment chatFragment) {
        super(chatFragment);
    }


    /*获取公告内容*/
    public void getNoticeList(int current) {
        // The request is bound to the fragment's lifecycle, so the stream ends with the fragment
        // rather than calling back into a view that has gone away.
        Api.getApiService().getNoticeList(current, PAGE_SIZE).compose(XApi.<MyNoticeListResults>getApiTransformer())
                .compose(XApi.<MyNoticeListResults>getScheduler())
                .compose(getV().<MyNoticeListResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<MyNoticeListResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        /*联网失败*/
                        getV().showAlert(error.getMessage());
                    }

                    @Override
                    public void onNext(MyNoticeListResults results) {
                        if (results.getCode() == 0) {
                            // A negative total matches neither branch and leaves the view
                            // unchanged, including any loading view already showing.
                            if (results.getData().getTotal() > 0) {
                                // current is passed back so bindData can tell a first page, which
                                // replaces the rows, from a later one, which appends them.
                                getV().bindData(current,results.getData());
                            }else if(results.getData().getTotal() == 0){
                                getV().setEmpty();
                            }
                        }else{
                            getV().showAlert("请求错误！");
                        }
                    }
                });
    }
}
