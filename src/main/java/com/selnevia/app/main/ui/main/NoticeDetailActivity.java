/*
 * Shows one notice's title, publication time and body. launch passes the notice id as an extra.
 * initData reads the id, sets a fixed screen title, shows a loading dialog and asks the presenter
 * for the detail. bindData fills the three text views from the returned data, and disDialog closes
 * the loading dialog.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.model.NoticeDetailResults;
import com.selnevia.app.main.present.NoticeDetailPresent;
import com.selnevia.app.main.ui.base.BaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresent> {


    @BindView(R.id.notice_title)
    TextView notice_title;
    @BindView(R.id.notice_time)
    TextView notice_time;
    @BindView(R.id.notice_info)
    TextView notice_info;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read from the "noticeId" extra in initData. It is null if the screen was started without
     * that extra.
     */
    private String noticeId;


    @OnClick({R.id.tv_back})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    public static void launch(Activity activity,String noticeId) {
        Router.newIntent(activity)
                .to(NoticeDetailActivity.class)
                .putString("noticeId",noticeId)
                .launch();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        noticeId = getIntent().getStringExtra("noticeId");

        tvTitle.setText("公告详情");
        // The dialog is created here, so disDialog does nothing if it is called before initData.
        promptDialog = new PromptDialog(this);
        promptDialog.showLoading("加载中");
        getmPresenter().getNoticeDetail(noticeId);

    }

    @Override
    public NoticeDetailPresent newP() {
        return new NoticeDetailPresent(this);
    }

    public void bindData(NoticeDetailResults.DataDTO dto) {
        notice_title.setText(dto.getNoticeTitle());
        // The creation time is shown after a fixed label prefix.
        notice_time.setText("发布时间："+dto.getCreateTime());
        notice_info.setText(dto.getNoticeComment());
    }

    /**
     * Assigned only in initData and cleared by nothing here.
     */
    private PromptDialog promptDialog;


    public void disDialog(){
        // The null check covers calls that arrive before the dialog exists.
        if (promptDialog!=null){
            promptDialog.dismiss();
        }
    }
}
