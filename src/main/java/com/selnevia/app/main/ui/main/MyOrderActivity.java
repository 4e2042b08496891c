/*
 * Shows a paged list of the user's orders, filtered by an order status taken from the launching
 * intent, and opens an order's detail when a row is tapped. initData sets up the views, builds the
 * adapter, shows the loading state and requests page 1. The presenter's answers come back through
 * bindData, with the records and the total page count, or through setEmpty. Pull-to-refresh and
 * the empty view's retry ask for page 1, while the recycler's load-more asks for later pages.
 * Every request sends the stored TOKEN preference and the same orderStatus, and onResume asks for
 * page 1 again each time the screen returns to the foreground.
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
import com.selnevia.app.main.adapter.MyOrderAdapter;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.MyOrderListResults;
import com.selnevia.app.main.present.MyOrderPresent;
import com.selnevia.app.main.ui.base.BaseActivity;
import com.selnevia.app.main.widget.CustomLoadMoreFooter;
import com.selnevia.app.main.widget.EmptyView;
import com.selnevia.app.main.widget.LoadingView;

public class MyOrderActivity extends BaseActivity<MyOrderPresent> {

    /**
     * Filter sent with every list request. initView sets it from the "orderStatus" extra, and it
     * falls back to -1 when the extra is absent.
     */
    private int orderStatus;



    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;

    @BindView(R.id.contentLayout)
    XStateController contentLayout;



    /**
     * Created once in initAdapter. bindData then either replaces its rows or appends to them.
     */
    private MyOrderAdapter adapter;

    @OnClick({R.id.tv_back})
    public void OnViewClicked(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initData(Bundle bundle) {
        // initView must run first because it sets orderStatus, which LoadData sends. The adapter
        // must exist before any result reaches bindData.
        initView();
        initAdapter();
        // The loading view stays up until bindData calls showContent or setEmpty calls showEmpty.
        contentLayout.showLoading();
        LoadData(1);

    }

    /**
     * Requests one page of orders with the stored token. It serves the first load and the empty
     * view's retry.
     */
    private void LoadData(int page){
        getmPresenter().getMyOrderList(AppSetting.Initial(this).getStringPreferences("TOKEN"),page,orderStatus);

    }

    private void initView() {
        orderStatus = getIntent().getIntExtra("orderStatus",-1);
        tvTitle.setText("我的任务列表");
        // The swipe only forwards to the recycler's refresh. That triggers the page-1 request set
        // in initAdapter, and the spinner stops in bindData or setEmpty.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            xrecyclerview.onRefresh();

        });
        contentLayout.loadingView(new LoadingView(MyOrderActivity.this));
        EmptyView emptyView = new EmptyView(this);
        // Tapping the empty view retries from page 1.
        emptyView.setCustomCallBack(new EmptyView.CustomCallBack() {
            @Override
            public void onclick(View v) {
                LoadData(1);
            }
        });
        contentLayout.emptyView(emptyView);
    }

    /**
     * A page above 1 appends its records and page 1 replaces the list. For example, page 2 of 5 is
     * added after the first page, and the recycler learns it is on page 2 of 5 so further
     * load-more calls can follow.
     */
    public void bindData(int page, MyOrderListResults.DataDTO data) {


        if (page > 1) {
            adapter.addData(data.getRecords());
        } else {
            adapter.setData(data.getRecords());
        }
        xrecyclerview.setPage(page, data.getPages());
        contentLayout.showContent();
        // Stops the pull-to-refresh spinner whether the load came from a swipe or not.
        swipeRefreshLayout.setRefreshing(false);

    }

    private void initAdapter() {
        // The null check lets a repeated call reuse the existing adapter.
        if (adapter == null) {
            adapter = new MyOrderAdapter(this);
        }

        xrecyclerview.verticalLayoutManager(this).setAdapter(adapter);
        adapter.setRecItemClick(new RecyclerItemCallback<MyOrderListResults.DataDTO.RecordsDTO, MyOrderAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, MyOrderListResults.DataDTO.RecordsDTO model, int tag, MyOrderAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Opens the detail screen for the tapped record's order id.
                OrderDetailActivity.launch(MyOrderActivity.this,model.getOrderId());
            }
        });
        // Refresh always restarts at page 1. Load-more uses the page number the recycler supplies.
        xrecyclerview.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getmPresenter().getMyOrderList(AppSetting.Initial(MyOrderActivity.this).getStringPreferences("TOKEN"), 1, orderStatus);
            }

            @Override
            public void onLoadMore(int page) {
                getmPresenter().getMyOrderList(AppSetting.Initial(MyOrderActivity.this).getStringPreferences("TOKEN"), page, orderStatus);
            }
        });

        xrecyclerview.loadMoreFooterView(new CustomLoadMoreFooter(this));




    }

    /**
     * Puts the status under the "orderStatus" extra, which initView reads back.
     */
    public static void launch(Activity activity,int orderStatus) {
        Router.newIntent(activity)
                .to(MyOrderActivity.class)
                .putInt("orderStatus",orderStatus)
                .launch();
    }





    @Override
    public MyOrderPresent newP() {
        return new MyOrderPresent(this);
    }

    /**
     * Shown when there is nothing to list. The empty view installed in initView offers a retry
     * through LoadData(1).
     */
    public void setEmpty() {
        showAlert("暂无数据");
        contentLayout.showEmpty();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from a detail screen shows fresh data.
        getmPresenter().getMyOrderList(AppSetting.Initial(this).getStringPreferences("TOKEN"), 1, orderStatus);

    }
}
