/*
 * Presenter for the order detail screen: each public method sends one request through the shared
 * Api service and reports the result back to OrderDetailActivity. Every call goes through the same
 * chain: the XApi transformer, the XApi scheduler, then the view's lifecycle binding, so a
 * response arriving after the view is gone is not delivered. Network failures go to showError.
 * Replies with a non-zero code go to showAlert with the server text. The class holds no state of
 * its own, and the calls do not depend on each other, though upload hands back a URL that
 * submitOrder can then send.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.log.XLog;
import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.model.OrderDetailResults;
import com.selnevia.app.main.model.TaskChildDetailResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.OrderDetailActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderDetailPresent extends XPresent<OrderDetailActivity> {
    public OrderDetailPresent(OrderDetailActivity v) {
        super(v);
    }

    /**
     * Loads one order by id; on code 0 the data object is passed to bindData, otherwise only the
     * server message is shown.
     */
    public void getOrderDetail(String token, String orderId){
        Api.getApiService()
                .getOrderDetail(token,orderId)
                .compose(XApi.<OrderDetailResults>getApiTransformer())
                .compose(XApi.<OrderDetailResults>getScheduler())
                .compose(getV().<OrderDetailResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<OrderDetailResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(OrderDetailResults results) {
                        if (results.getCode()==0) {
                            getV().bindData(results.getData());
                        } else {
                            getV().showAlert(results.getMsg());
                        }

                    }
                });
    }

    /**
     * Sends a single image as a multipart part; the file itself is streamed as the request body,
     * so it must exist and be readable when the request runs.
     */
    public void upload(File file){
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The part is sent under the form field name "file", with the local file name kept as the
        // uploaded name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Api.getApiService()
                .upload(part)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // onStart fires on subscription, before the upload begins, so the start
                        // alert always shows, even when the request later fails.
                        getV().showAlert("开始上传");
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        // Unlike the other calls in this class, success is read from getErrno and
                        // the failure text from getMessage rather than getCode and getMsg.
                        if (results.getErrno()==0) {
                            XLog.e("P -> " + results.getData().getUrl());
                            // The returned URL is handed to the view through uploadSuccess, and
                            // the success alert follows it.
                            getV().uploadSuccess(results.getData().getUrl());
                            getV().showAlert("上传成功");


                        } else {
                            getV().showAlert(results.getMessage());
                        }
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }


                });
    }

    /**
     * Posts a JSON body with orderId, fileUrl and orderRemark. Gson leaves out null fields by
     * default, so a null fileUrl or remark is left out of the body rather than sent as null.
     */
    public void submitOrder(String token, String orderId, String fileUrl, String orderRemark){
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("fileUrl",fileUrl);
        params.put("orderRemark",orderRemark);
        // The map is serialized to JSON on each call, and the token travels as a separate argument
        // rather than in the body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        Api.getApiService()
                .submitOrder(token,body)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        if (results.getCode()==0) {
                            getV().getSuccess();
                        } else {
                            getV().showAlert(results.getMsg());
                        }
                    }
                });
    }

    /**
     * Same as submitOrder but with no fileUrl; a success reply also ends in getSuccess, so the
     * view cannot tell the two apart from the callback alone.
     */
    public void submitFileOrder(String token,String orderId, String orderRemark){
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("orderRemark",orderRemark);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        Api.getApiService()
                .submitFileOrder(token,body)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        if (results.getCode()==0) {
                            getV().getSuccess();
                        } else {
                            getV().showAlert(results.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads a child task by id and passes its data to setResults on code 0.
     */
    public void getTaskDetail(String token,String taskChildId){
        Api.getApiService()
                .getTaskChildDetail(token,taskChildId)
                .compose(XApi.<TaskChildDetailResults>getApiTransformer())
                .compose(XApi.<TaskChildDetailResults>getScheduler())
                .compose(getV().<TaskChildDetailResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<TaskChildDetailResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(TaskChildDetailResults results) {
                        if (results.getCode()==0) {
                            getV().setResults(results.getData());
                        } else {
                            getV().showAlert(results.getMsg());
                        }
                    }
                });
    }
}
