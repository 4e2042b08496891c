/*
 * Connects MyOrderAdapter.ViewHolder's six text fields to an order row by view id. Each lookup
 * throws, quoting the field, when its id is missing or not a TextView, so the row layout must hold
 * all six. unbind drops the holder reference first and then nulls each field, so a second call
 * throws.
 */
package com.selnevia.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.app.R;

public class MyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyOrderAdapter.ViewHolder target;

  public MyOrderAdapter$ViewHolder_ViewBinding(MyOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvTaskSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_subtitle, "field 'tvTaskSubTitle'", TextView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // The field tvOrderNumber is bound to the id spelled tv_orderNumer, which must match the
    // layout and the holder's BindView as written.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_orderNumer, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvOrderStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MyOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskTitle = null;
    target.tvTaskSubTitle = null;
    target.tvAward = null;
    target.tvOrderTime = null;
    target.tvOrderNumber = null;
    target.tvOrderStatus = null;
  }
}
