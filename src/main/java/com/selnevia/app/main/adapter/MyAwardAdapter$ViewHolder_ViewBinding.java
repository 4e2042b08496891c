/*
 * Binds MyAwardAdapter.ViewHolder. The constructor looks up the remark, badge and time TextViews
 * by id in the source view and stores them in the holder, and unbind sets them back to null. A
 * second unbind throws.
 */
package com.selnevia.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.app.R;

/**
 * Fills the three star record row fields from the view by id, and clears them in unbind.
 */
public class MyAwardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; cleared by unbind so that a repeated unbind is caught.
   */
  private MyAwardAdapter.ViewHolder target;

  public MyAwardAdapter$ViewHolder_ViewBinding(MyAwardAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string is used only in the exception thrown when the view is missing or has
    // the wrong type.
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_award_remark, "field 'tvRemark'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_award_badge, "field 'tvBadge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_award_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAwardAdapter.ViewHolder target = this.target;
    // Throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemark = null;
    target.tvBadge = null;
    target.tvTime = null;
  }
}
