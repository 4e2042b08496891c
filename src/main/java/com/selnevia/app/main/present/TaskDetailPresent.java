/*
 * Loads task data for TaskDetailActivity and hands it to the view. getTaskChildDetail fetches one
 * child's detail for display and closes the loading dialog whether the request succeeds or fails.
 * getTask reads the same result type from another endpoint and passes on only the order id. Both
 * bind to the activity's lifecycle and send network errors to showError.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.selnevia.app.main.model.TaskChildDetailResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.main.TaskDetailActivity;

public class TaskDetailPresent extends XPresent<TaskDetailActivity> {


        public TaskDetailPresent(TaskDetailActivity v) {
        super(v);
    }

    public void getTaskChildDetail(String taskId, String taskChildId){
        Api.getApiService().getTaskChildDetail(taskId, taskChildId)
                .compose(XApi.<TaskChildDetailResults>getApiTransformer())
                .compose(XApi.<TaskChildDetailResults>getScheduler())
                .compose(getV().<TaskChildDetailResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<TaskChildDetailResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        // The dialog is closed here as well as at the end of onNext, so it is
                        // dismissed on either path the request takes.
                        getV().disDialog();
                    }

                    @Override
                    public void onNext(TaskChildDetailResults results) {


                        // Code 0 means success; any other code shows the server message instead of
                        // binding data, and the dialog is still closed below.
                        if (results.getCode() == 0) {

                            getV().bindData(results.getData());

                        } else {

                            getV().showAlert(results.getMsg());

                        }

                        getV().disDialog();
                    }
                });


    }

    public void getTask(String taskId, String childId) {

        Api.getApiService().getTaskChild(taskId, childId)
                .compose(XApi.<TaskChildDetailResults>getApiTransformer())
                .compose(XApi.<TaskChildDetailResults>getScheduler())
                .compose(getV().<TaskChildDetailResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<TaskChildDetailResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Unlike getTaskChildDetail, this failure path does not call disDialog.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(TaskChildDetailResults results) {

                        if (results.getCode() == 0) {
                            // A missing order id is passed as an empty string, so getSuccess is
                            // never handed null on success.
                            if (results.getData().getOrderId() != null) {
                                getV().getSuccess(results.getData().getOrderId());
                            } else {
                                getV().getSuccess("");
                            }
                        } else {
                            getV().showAlert(results.getMsg());
                        }
                    }
                });
    }
}
