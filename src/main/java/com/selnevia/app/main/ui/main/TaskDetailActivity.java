/*
 * Loads one child task by the id passed in the intent, shows its title, subtitle and award, and
 * lets the user take it. Both presenter calls send the stored token and taskChildId: the detail
 * request runs at start under a loading dialog, and the take request runs on each button tap.
 * bindData, disDialog and getSuccess take the results; getSuccess opens the order screen.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.TaskChildDetailResults;
import com.selnevia.app.main.present.TaskDetailPresent;
import com.selnevia.app.main.ui.base.BaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * One child task: its title, description and award; taking it creates an order and opens the
 * order screen.
 */
public class TaskDetailActivity extends BaseActivity<TaskDetailPresent> {

    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvAward;
    private PromptDialog promptDialog;
    /**
     * Read from the intent extra in initData; null if the launcher put no id.
     */
    private String taskChildId;

    public static void launch(Activity activity, String taskChildId) {
        Router.newIntent(activity)
                .to(TaskDetailActivity.class)
                .putString("taskChildId", taskChildId)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public TaskDetailPresent newP() {
        return new TaskDetailPresent(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        taskChildId = getIntent().getStringExtra("taskChildId");
        ((TextView) findViewById(R.id.tv_title)).setText("任务详情");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.task_child_title);
        tvSubTitle = findViewById(R.id.task_child_subtitle);
        tvAward = findViewById(R.id.task_award);
        // The presenter's first parameter is named taskId, but the service takes the token there.
        findViewById(R.id.task_get).setOnClickListener(v ->
                getP().getTask(AppSetting.Initial(this).getStringPreferences("TOKEN"), taskChildId));
        promptDialog = new PromptDialog(this);
        // The dialog is shown before the request; disDialog closes it.
        promptDialog.showLoading("加载中");
        getP().getTaskChildDetail(AppSetting.Initial(this).getStringPreferences("TOKEN"), taskChildId);
    }

    public void bindData(TaskChildDetailResults.DataDTO dto) {
        tvTitle.setText(dto.getTaskChildTitle());
        tvSubTitle.setText(dto.getTaskChildSubTitle());
        // The award number is appended after a fixed label.
        tvAward.setText("审核通过后可获得星星：" + dto.getAwardNumber());
    }

    public void getSuccess(String orderId) {
        // Opens the order screen and closes this one, so going back skips the task detail.
        OrderDetailActivity.launch(this, orderId);
        finish();
    }

    public void disDialog() {
        // promptDialog is null until initData creates it.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }
}
