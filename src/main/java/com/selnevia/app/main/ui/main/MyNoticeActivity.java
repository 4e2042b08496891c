/*
 * Shows notices in a paged list with pull-to-refresh and load-more, loaded through
 * MyNoticePresent. Unlike the other list screens, requests carry only a page number and no token.
 * initData prepares views and adapter, shows the loading state and fetches page 1. Tapping a row
 * opens NoticeDetailActivity for that notice's id. Results arrive in bindData, which fills the
 * adapter and shows content, or in setEmpty, which shows the empty state; both end the swipe
 * refresh.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xstatecontroller.XStateController;

import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.adapter.MyNoticeAdapter;
import com.selnevia.app.main.model.MyNoticeListResults;
import com.selnevia.app.main.present.MyNoticePresent;
import com.selnevia.app.main.ui.base.BaseActivity;
import com.selnevia.app.main.widget.CustomLoadMoreFooter;
import com.selnevia.app.main.widget.EmptyView;
import com.selnevia.app.main.widget.LoadingView;

public class MyNoticeActivity   extends BaseActivity<MyNoticePresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;
    /**
     * Created only when null in initAdapter, so a repeated setup keeps the existing adapter.
     */
    private MyNoticeAdapter adapter;
    @Override
    public int getLayoutId() {
        // The same layout resource as the award and group screens, so each of the four bound ids
        // must exist in it.
        return R.layout.activity_my_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Setup must finish before the first fetch, because its result is written to the adapter
        // and the state controller.
        initView();
        initAdapter();
        contentLayout.showLoading();
        LoadData(1);
    }

    private void LoadData(int page){
        getmPresenter().getNoticeList(page);
    }
    private void initView(){
        tvTitle.setText("公告");
        // Swiping forwards to the list's own refresh, so the gesture follows the same path as the
        // list's refresh callback.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xrecyclerview.onRefresh();
            }
        });
        contentLayout.loadingView(new LoadingView(this));
        EmptyView emptyView = new EmptyView(this);
        emptyView.setCustomCallBack(new EmptyView.CustomCallBack() {
            @Override
            public void onclick(View v) {
                // Reloads page 1 from the empty view without switching to the loading view first.
                LoadData(1);
            }
        });
        contentLayout.emptyView(emptyView);
    }

    /**
     * Pages above 1 are appended and page 1 replaces the rows, so a refresh resets the list.
     * setPage is given the page and total from data.getPages(), for example (3, 3), at which point
     * the current page is the last one.
     */
    public void bindData(int page, MyNoticeListResults.DataDTO data){
        if (page > 1) {
            adapter.addData(data.getRecords());
        } else {
            adapter.setData(data.getRecords());

        }
        xrecyclerview.setPage(page, data.getPages());
        contentLayout.showContent();
        swipeRefreshLayout.setRefreshing(false);
    }





    private void initAdapter() {
        if(adapter==null){
            adapter = new MyNoticeAdapter(this);
        }
        xrecyclerview.verticalLayoutManager(this).setAdapter(adapter);
        adapter.setRecItemClick(new RecyclerItemCallback<MyNoticeListResults.DataDTO.RecordsDTO, MyNoticeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, MyNoticeListResults.DataDTO.RecordsDTO model, int tag, MyNoticeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Passes the tapped record's notice id to the detail screen.
                NoticeDetailActivity.launch(MyNoticeActivity.this,model.getNoticeId());
            }
        });

        // Refresh requests page 1, and load-more requests the page the list passes in.
        xrecyclerview.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getmPresenter().getNoticeList(1);
            }

            @Override
            public void onLoadMore(int page) {
                getmPresenter().getNoticeList(page);
            }
        });
        xrecyclerview.loadMoreFooterView(new CustomLoadMoreFooter(this));
    }


    @OnClick({R.id.tv_back})
    public void OnViewClicked(View view){
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Static helper that starts this screen from another Activity.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MyNoticeActivity.class).launch();
    }

    @Override
    public MyNoticePresent newP() {
        return new MyNoticePresent(this);
    }

    /**
     * Alerts the user, swaps in the empty view built in initView and stops the swipe indicator.
     */
    public void setEmpty() {
        showAlert("暂无数据");
        contentLayout.showEmpty();
        swipeRefreshLayout.setRefreshing(false);
    }

}
