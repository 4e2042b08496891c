/*
 * Connects a MyGroupAdapter.ViewHolder's seven view fields to the child views of one group row,
 * and later releases them. The constructor looks up each child by id and casts it, so the row
 * layout must contain every listed id with a matching view type. unbind nulls the fields once and
 * refuses a second call.
 */
package com.selnevia.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.app.R;
import com.selnevia.app.main.widget.CircleImageView;

public class MyGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyGroupAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception quoting the field description if its id is absent or the view
   * has another type, so a layout change fails as soon as the holder is built.
   */
  public MyGroupAdapter$ViewHolder_ViewBinding(MyGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_group_username = Utils.findRequiredViewAsType(source, R.id.tv_group_username, "field 'tv_group_username'", TextView.class);
    target.tv_groupNumber = Utils.findRequiredViewAsType(source, R.id.tv_groupNumber, "field 'tv_groupNumber'", TextView.class);
    target.iv_group_photo = Utils.findRequiredViewAsType(source, R.id.iv_group_photo, "field 'iv_group_photo'", CircleImageView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
    target.tv_group_time = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'tv_group_time'", TextView.class);
    target.tv_userId = Utils.findRequiredViewAsType(source, R.id.tv_userId, "field 'tv_userId'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  public void unbind() {
    // The stored holder is read and cleared before its fields are touched, so a repeated unbind
    // finds null and throws rather than clearing twice.
    MyGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_group_username = null;
    target.tv_groupNumber = null;
    target.iv_group_photo = null;
    target.tvAward = null;
    target.tv_group_time = null;
    target.tv_userId = null;
    target.tv_status = null;
  }
}
