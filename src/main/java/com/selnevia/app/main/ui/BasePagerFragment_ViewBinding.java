/*
 * Binds the contentLayout view of a BasePagerFragment from its root view and clears that reference
 * again on unbind.
 */
package com.selnevia.app.main.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.selnevia.app.R;

public class BasePagerFragment_ViewBinding implements Unbinder {
  private BasePagerFragment target;

  public BasePagerFragment_ViewBinding(BasePagerFragment target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  public void unbind() {
    BasePagerFragment target = this.target;
    // A second unbind fails, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
  }
}
