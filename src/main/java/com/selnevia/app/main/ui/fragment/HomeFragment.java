/*
 * Home tab that shows a banner carousel above a paged task list. initData sets up the views and
 * adapter, shows the loading state, and asks PHomePresent for the banners and for page 1 of tasks
 * using the stored TOKEN. The public methods bindBannerList, setBannerGone, bindData, setEmpty,
 * setErro and dismisDia carry results back into the views. Pull-to-refresh, the list's own refresh
 * and the empty view's retry all repeat the same banner-plus-page-1 request, while load-more asks
 * for a later page. Banner autoplay follows the fragment's start, resume and pause.
 */
package com.selnevia.app.main.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xstatecontroller.XStateController;

import com.droidlover.xdroidmvp.imageloader.ILFactory;
import com.droidlover.xdroidmvp.imageloader.ILoader;
import com.droidlover.xdroidmvp.kit.Kits;
import com.selnevia.app.R;
import com.selnevia.app.main.adapter.HomeTasksAdapter;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.ScreenUtils;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.model.BannerListResults;
import com.selnevia.app.main.model.HomeTaskResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.present.PHomePresent;
import com.selnevia.app.main.ui.base.BaseFragment;
import com.selnevia.app.main.ui.main.TaskDetailActivity;
import com.selnevia.app.main.ui.web.DetailWebViewActivity;
import com.selnevia.app.main.widget.CustomLoadMoreFooter;
import com.selnevia.app.main.widget.EmptyView;
import com.selnevia.app.main.widget.LoadingView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class HomeFragment extends BaseFragment<PHomePresent> {

    @BindView(R.id.contentLayout)
    XStateController contentLayout;
    @BindView(R.id.homerecyclerview)
    XRecyclerView xrecyclerview;
    @BindView(R.id.homeswipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;
    @BindView(R.id.home_banner)
    MZBannerView mzBannerView;
    /**
     * Created once and reused if initAdapter runs again.
     */
    HomeTasksAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.moudle_fragment_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both setup steps finish before the requests start, because the results are written into
        // the adapter and the state views.
        initView();
        initAdapter();
        contentLayout.showLoading();
        getP().getHomeBannerList();
        // Pages start at 1. bindData replaces the list for page 1 and appends for any later page.
        getP().loadData(AppSetting.Initial(context).getStringPreferences("TOKEN"), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initAdapter() {
        if (adapter == null)
            adapter = new HomeTasksAdapter(getContext());
        xrecyclerview.verticalLayoutManager(getContext()).setAdapter(adapter);
        // Opening a task needs both a stored user and a non-empty token. Otherwise the tap only
        // shows a login prompt.
        adapter.setRecItemClick(new RecyclerItemCallback<HomeTaskResults.DataDTO.RecordsDTO, HomeTasksAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, HomeTaskResults.DataDTO.RecordsDTO model, int tag, HomeTasksAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (getUserInfo() == null || Tools.isEmpty(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"))) {
                    showAlert("请登录后查看");
                } else
                    TaskDetailActivity.launch(getActivity(), model.getTaskChildId());
            }
        });

        xrecyclerview.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                contentLayout.showLoading();
                getP().getHomeBannerList();
                getP().loadData(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"), 1);
            }

            @Override
            public void onLoadMore(int page) {
                // The page number comes from XRecyclerView's own paging, which bindData keeps up
                // to date through setPage.
                getP().loadData(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"), page);
            }
        });
        xrecyclerview.loadMoreFooterView(new CustomLoadMoreFooter(getContext()));
        EmptyView emptyView = new EmptyView(getContext());
        // The empty view's retry repeats the full first-page reload, banners included.
        emptyView.setCustomCallBack(new EmptyView.CustomCallBack() {
            @Override
            public void onclick(View view) {
                contentLayout.showLoading();
                getP().getHomeBannerList();
                getP().loadData(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"), 1);
            }
        });
        contentLayout.emptyView(emptyView);
        contentLayout.loadingView(new LoadingView(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autoplay restarts only while the banner is shown. isShown also checks ancestors, so a
        // container hidden by setBannerGone keeps the carousel stopped.
        if (mzBannerView.isShown()) mzBannerView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mzBannerView.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mzBannerView.isShown()) mzBannerView.start();
    }

    @Override
    public boolean useEventBus() {
        // Opts this fragment out of EventBus, so the base class neither registers nor unregisters
        // it.
        return false;
    }

    private void initView() {
        ViewGroup.LayoutParams params = mzBannerView.getLayoutParams();
        // Sizes the banner to the full screen width at 16:9. For example, a 1080 px wide screen
        // gives 1080 * 9 / 16 = 607 px of height, since integer division drops the .5.
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.getScreenWidth(context) * 9 / 16;
        mzBannerView.setLayoutParams(params);
        contentLayout.showLoading();
        // A pull on the SwipeRefreshLayout is forwarded to xrecyclerview.onRefresh, which leads to
        // the refresh listener set in initAdapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xrecyclerview.onRefresh();
            }
        });
    }

    @Override
    public PHomePresent newP() {
        // Passes this fragment to the presenter it creates.
        return new PHomePresent(this);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public void setEmpty() {
        contentLayout.showEmpty();
    }

    public void setErro() {
        contentLayout.showError();
    }

    /**
     * Only stops the pull-to-refresh spinner; the state view keeps whatever it shows.
     */
    public void dismisDia() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void bindData(int page, HomeTaskResults.DataDTO data) {
        if (page > 1)
            adapter.addData(data.getRecords());
        else
            adapter.setData(data.getRecords());
        // setPage receives the current page and data.getPages() as the total, so the list can tell
        // whether load-more should continue. Example: page 2 of 3 appends its records, and the
        // next load-more asks for page 3.
        xrecyclerview.setPage(page, data.getPages());
        swipeRefreshLayout.setRefreshing(false);
        contentLayout.showContent();
    }

    public void bindBannerList(final List<BannerListResults.DataDTO> list) {
        // The container is shown again too, as setBannerGone hides it when a load brings no banners.
        mBannerContainer.setVisibility(View.VISIBLE);
        mzBannerView.setVisibility(View.VISIBLE);
        //在此处添加上设置BannerItemClickListener接口，当用户点击的时候回调的位置
        mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Advertiser type 0 opens its own URL when that URL is not empty. Type 1 opens a
                // server page built from the API base URL and indexId; for example, indexId 7
                // gives base + advertiser/home/mobile/bannerBodyPage/7. Any other type does
                // nothing.
                if (list.get(position).getAdvertiserType() == 0) {
                    if (!Kits.Empty.check(list.get(position).getAdvertiserUrl()))
                        DetailWebViewActivity.launch(getActivity(), list.get(position).getAdvertiserUrl());
                } else if (list.get(position).getAdvertiserType() == 1) {
                    String url = Api.getApiBaseUrl() + "advertiser/home/mobile/bannerBodyPage/" + list.get(position).getIndexId();
                    DetailWebViewActivity.launch(getActivity(), url);
                }
            }
        });
        mzBannerView.setIndicatorVisible(true);
        // The creator is called for each page, so every page gets its own holder.
        mzBannerView.setPages(list, new MZHolderCreator<MZViewHolder<BannerListResults.DataDTO>>() {
            @Override
            public MZViewHolder<BannerListResults.DataDTO> createViewHolder() {
                return new MZViewHolder<BannerListResults.DataDTO>() {
                    // Each holder keeps its own page's image, so onBind loads into that page.
                    private ImageView mImageView;

                    @Override
                    public View createView(Context context) {
                        // 返回页面布局文件
                        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
                        mImageView = view.findViewById(R.id.banner_image);
                        return view;
                    }

                    @Override
                    public void onBind(Context context, final int position, BannerListResults.DataDTO data) {
                        // 数据绑定
                        ILFactory.getLoader().loadNet(mImageView, data.getAdvertiserImageUrl(), new ILoader.Options(R.mipmap.ic_banner_ph, R.mipmap.ic_banner_ph).scaleType(ImageView.ScaleType.FIT_XY));
                    }
                };
            }
        });

        // Autoplay starts as soon as the pages are set, without the visibility check that onStart
        // and onResume make.
        mzBannerView.start();
    }

    /**
     * Hides the banner container when there are no banners.
     */
    public void setBannerGone() {
        // Hiding the container rather than only the banner view also removes the banner's frame
        // from the layout.
        mBannerContainer.setVisibility(View.GONE);
    }
}
