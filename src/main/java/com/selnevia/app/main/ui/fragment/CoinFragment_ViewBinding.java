/*
 * Connects CoinFragment's two view fields to its layout and clears them on unbind; each lookup is
 * required, so a missing id fails at bind time.
 */
package com.selnevia.app.main.ui.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.selnevia.app.R;

public class CoinFragment_ViewBinding implements Unbinder {
  private CoinFragment target;

  public CoinFragment_ViewBinding(CoinFragment target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CoinFragment target = this.target;
    // Stops a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.swipeRefreshLayout = null;
  }
}
