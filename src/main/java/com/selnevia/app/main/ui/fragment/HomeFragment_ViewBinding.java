/*
 * Binds the home screen's views from an inflated layout into a HomeFragment's fields and later
 * releases them. The constructor looks each view up by id inside source and casts it to the
 * field's type, so the layout must hold all five ids. unbind nulls the same fields and the stored
 * target, so the fragment stops holding those views.
 */
package com.selnevia.app.main.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xstatecontroller.XStateController;

import com.selnevia.app.R;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class; the
        // quoted field name only labels that error.
        this.target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.homerecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
        this.target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
        this.target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.homeswipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        this.target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
        this.target.mzBannerView = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mzBannerView'", MZBannerView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind finds target already null and throws here, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xrecyclerview = null;
        target.contentLayout = null;
        target.swipeRefreshLayout = null;
        target.mBannerContainer = null;
        target.mzBannerView = null;
    }
}
