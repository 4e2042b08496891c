/*
 * Lists team members in a paged, pull-to-refresh, load-more list backed by MyGroupPresent.
 * initData sets up the title, swipe handler, loading and empty views and the adapter, shows the
 * loading state, and then requests page 1 with the TOKEN preference. Load-more asks for later
 * pages. A swipe or the empty view's retry starts again at page 1. bindData puts the rows into the
 * adapter and rewrites the title with the total member count. setEmpty shows the empty state. Both
 * stop the swipe spinner.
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
import com.selnevia.app.main.adapter.MyGroupAdapter;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.MyGroupListResults;
import com.selnevia.app.main.present.MyGroupPresent;
import com.selnevia.app.main.ui.base.BaseActivity;
import com.selnevia.app.main.widget.CustomLoadMoreFooter;
import com.selnevia.app.main.widget.EmptyView;
import com.selnevia.app.main.widget.LoadingView;

public class MyGroupActivity   extends BaseActivity<MyGroupPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;
    /**
     * Built once by initAdapter; the null check there reuses it if initAdapter runs again.
     */
    private MyGroupAdapter adapter;


    @Override
    public int getLayoutId() {
        // Uses the same layout resource as the award and notice screens, so the ids bound below
        // must be present in it.
        return R.layout.activity_my_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The setup calls must come first, because the first response reaches bindData or
        // setEmpty, which use the adapter and the state controller.
        initView();
        initAdapter();
        contentLayout.showLoading();
        LoadData(1);
    }
    private void LoadData(int page){
        // Looks up the token in preferences at call time instead of caching it.
        getmPresenter().getMyGroupList(AppSetting.Initial(this).getStringPreferences("TOKEN"),page);

    }

    private void initView(){
        tvTitle.setText("团队成员");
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
                // Unlike a plain reload, this retry switches back to the loading view before
                // requesting page 1.
                contentLayout.showLoading();
                LoadData(1);
            }
        });
        contentLayout.emptyView(emptyView);
    }

    /**
     * For page > 1 the records are appended; for page 1 they replace the list. With a total of 12,
     * the title shows the base text followed by the count 12 in brackets. setPage receives the
     * page and data.getPages(), such as (1, 3), so the list knows two more pages remain.
     */
    public void bindData(int page, MyGroupListResults.DataDTO data){
        if (page > 1) {
            adapter.addData(data.getRecords());
        } else {
            adapter.setData(data.getRecords());

        }
        tvTitle.setText("团队成员(共"+data.getTotal()+"人）");
        xrecyclerview.setPage(page, data.getPages());
        contentLayout.showContent();
        swipeRefreshLayout.setRefreshing(false);
    }





    private void initAdapter() {
        if(adapter==null){
            adapter = new MyGroupAdapter(this);
        }
        // verticalLayoutManager hands back the list, which lets setAdapter follow in the same
        // statement.
        xrecyclerview.verticalLayoutManager(this).setAdapter(adapter);
        adapter.setRecItemClick(new RecyclerItemCallback<MyGroupListResults.DataDTO.RecordsDTO, MyGroupAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, MyGroupListResults.DataDTO.RecordsDTO model, int tag, MyGroupAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
            }
        });

        // onRefresh resets to page 1; onLoadMore forwards the page number chosen by the list.
        xrecyclerview.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getmPresenter().getMyGroupList(AppSetting.Initial(MyGroupActivity.this).getStringPreferences("TOKEN"),1);
            }

            @Override
            public void onLoadMore(int page) {
                getmPresenter().getMyGroupList(AppSetting.Initial(MyGroupActivity.this).getStringPreferences("TOKEN"),page);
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
     * Opens this screen from the given Activity with no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity).to(MyGroupActivity.class).launch();
    }

    @Override
    public MyGroupPresent newP() {
        return new MyGroupPresent(this);
    }

    /**
     * Alerts the user, shows the empty view with its retry callback and ends the swipe animation.
     */
    public void setEmpty() {

        showAlert("暂无数据");
        contentLayout.showEmpty();
        swipeRefreshLayout.setRefreshing(false);
    }


}
