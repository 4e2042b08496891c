/*
 * Shows a paged, pull-to-refresh list of notices and opens a notice's detail screen on tap.
 * initData builds the toolbar, refresh hooks and adapter, then loads page 1 through PChatPresent.
 * The presenter calls back into bindData, setEmpty or an alert. Page 1 replaces the adapter's rows
 * and later pages append. The state controller switches between loading, content and empty views,
 * and the swipe gesture is forwarded to the recycler view's refresh.
 */
package com.selnevia.app.main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xstatecontroller.XStateController;

import com.selnevia.app.R;
import com.selnevia.app.main.adapter.MyNoticeAdapter;
import com.selnevia.app.main.model.MyNoticeListResults;
import com.selnevia.app.main.present.PChatPresent;
import com.selnevia.app.main.ui.base.BaseFragment;
import com.selnevia.app.main.ui.main.NoticeDetailActivity;
import com.selnevia.app.main.widget.CustomLoadMoreFooter;
import com.selnevia.app.main.widget.EmptyView;
import com.selnevia.app.main.widget.ErrorView;
import com.selnevia.app.main.widget.LoadingView;

public class ChatFragment extends BaseFragment<PChatPresent> {

    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once and reused, because initAdapter keeps an existing instance instead of replacing
     * it.
     */
    MyNoticeAdapter adapter;


    @Override
    public void initData(Bundle bundle) {
        initToolbar();
        initView();

        // The adapter and state views must exist before LoadData, since the presenter's reply is
        // bound into this adapter and this controller.
        initAdapter();

        LoadData(1);
    }


    /**加载数据**/
    private void LoadData(int current) {
        // The loading view goes up before the request, and a successful reply swaps it for content
        // or the empty view.
        contentLayout.showLoading();
        getP().getNoticeList(current);
    }
    //创建标题
    private void initToolbar() {
        tvTitle.setText("公告");
        tvBack.setVisibility(View.INVISIBLE);
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new MyNoticeAdapter(getContext());
        }
        //适配器插入
        xrecyclerview.verticalLayoutManager(getActivity()).setAdapter(adapter);
        // Tapping a row opens the detail screen for that row's notice id.
        adapter.setRecItemClick(new RecyclerItemCallback<MyNoticeListResults.DataDTO.RecordsDTO, MyNoticeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, MyNoticeListResults.DataDTO.RecordsDTO model, int tag, MyNoticeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                NoticeDetailActivity.launch(getActivity(),model.getNoticeId());
            }
        });


        xrecyclerview.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                LoadData(1);
            }

            @Override
            public void onLoadMore(int page) {
                // Later pages go straight to the presenter without showLoading, so the list stays
                // visible while rows are appended.
                getP().getNoticeList(page);
            }
        });

        xrecyclerview.loadMoreFooterView(new CustomLoadMoreFooter(getActivity()));
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setCustomCallBack(new EmptyView.CustomCallBack() {
            @Override
            public void onclick(View view) {
                // Tapping the empty view retries from page 1 with the loading view shown again.
                LoadData(1);
            }
        });
        contentLayout.emptyView(emptyView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xrecyclerview.onRefresh();
            }
        });
        contentLayout.loadingView(new LoadingView(getContext()));
    }

    @Override
    public PChatPresent newP() {
        return new PChatPresent(this);
    }

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.moudle_fragment_chat;
    }

    /*空数据，显示空数据控件*/
    public void setEmpty() {
        contentLayout.showEmpty();
        swipeRefreshLayout.setRefreshing(false);
    }


    /*联网错误，显示错误控件*/
    public void setErro() {
        // Installs a new error view each time before switching the controller to it.
        contentLayout.errorView(new ErrorView(getContext()));
        contentLayout.showError();
    }

    /*翻页数据*/
    public void bindData(int currentPage, MyNoticeListResults.DataDTO data) {
        // Example: page 1 replaces all rows, while page 3 appends its records after those already
        // shown.
        if (currentPage > 1) {
            adapter.addData(data.getRecords());
        } else {
            adapter.setData(data.getRecords());
        }
        // Passes the loaded page and the total page count from the reply to the recycler view, for
        // example 2 of 5.
        xrecyclerview.setPage(currentPage, data.getPages());
        contentLayout.showContent();
        // Stops the swipe spinner on success; setEmpty stops it for empty results.
        swipeRefreshLayout.setRefreshing(false);
    }
}
