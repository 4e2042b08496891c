/*
 * Connects the six view fields of CoinFragmentBack to its layout. The constructor looks up each id
 * as a required view of the expected type and assigns it, and unbind drops every reference. A
 * missing view, or one of the wrong type, fails at bind time with a message naming the field.
 */
package com.selnevia.app.main.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.selnevia.app.R;

public class CoinFragmentBack_ViewBinding implements Unbinder {
  private CoinFragmentBack target;

  public CoinFragmentBack_ViewBinding(CoinFragmentBack target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_coin_title = Utils.findRequiredViewAsType(source, R.id.tv_coin_title, "field 'tv_coin_title'", TextView.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinFragmentBack target = this.target;
    // The first call sets target to null, so any later call throws here instead of clearing a
    // detached fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.swipeRefreshLayout = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tv_coin_title = null;
    target.tv_coin = null;
  }
}
