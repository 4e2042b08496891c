/*
 * Fills MyNoticeAdapter.ViewHolder's title and time fields from a notice row by view id, throwing
 * with the quoted field name if either view is missing or not a TextView. unbind clears both once
 * and throws on a repeat call.
 */
package com.selnevia.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.app.R;

public class MyNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyNoticeAdapter.ViewHolder target;

  public MyNoticeAdapter$ViewHolder_ViewBinding(MyNoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyNoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
  }
}
