/*
 * Wires OrderDetailActivity's fields and click handling to views under a given root, and undoes it
 * in unbind. The constructor looks up each id, stores the view in the activity's field, and gives
 * three views a listener that forwards to target.onViewClicked; those three views are also kept
 * here so unbind can remove their listeners. unbind clears every field it set and may run only
 * once per binding.
 */
package com.selnevia.app.main.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnevia.app.R;

/**
 * Binds OrderDetailActivity's ten views and the clicks of the upload area, the submit button and
 * the back button. Each lookup throws if the id is missing or the view has another type.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which marks the binding as cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View uploadPicView;

  private View taskGetView;

  private View tvBackView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.userCardImage = Utils.findRequiredViewAsType(source, R.id.userCardImage, "field 'userCardImage'", ImageView.class);
    target.userCardUploadBtn = Utils.findRequiredViewAsType(source, R.id.userCardUploadBtn, "field 'userCardUploadBtn'", ImageView.class);
    target.userCardUploadHint = Utils.findRequiredViewAsType(source, R.id.userCardUploadHint, "field 'userCardUploadHint'", TextView.class);
    // Looked up untyped first because the same view gets both a field and a listener; castView
    // then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.upload_pic, "field 'relativeLayoutUpload' and method 'onViewClicked'");
    target.relativeLayoutUpload = Utils.castView(view, R.id.upload_pic, "field 'relativeLayoutUpload'", RelativeLayout.class);
    uploadPicView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_get, "field 'bt_getTask' and method 'onViewClicked'");
    target.bt_getTask = Utils.castView(view, R.id.task_get, "field 'bt_getTask'", Button.class);
    taskGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.task_award = Utils.findRequiredViewAsType(source, R.id.task_award, "field 'task_award'", TextView.class);
    target.tv_taskChildSubTitle = Utils.findRequiredViewAsType(source, R.id.task_child_subtitle, "field 'tv_taskChildSubTitle'", TextView.class);
    target.tv_taskChildTitle = Utils.findRequiredViewAsType(source, R.id.task_child_title, "field 'tv_taskChildTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edOrderRemark = Utils.findRequiredViewAsType(source, R.id.et_orderRemark, "field 'edOrderRemark'", EditText.class);
    // The back view gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as unbound from here on.
    this.target = null;

    target.userCardImage = null;
    target.userCardUploadBtn = null;
    target.userCardUploadHint = null;
    target.relativeLayoutUpload = null;
    target.bt_getTask = null;
    target.task_award = null;
    target.tv_taskChildSubTitle = null;
    target.tv_taskChildTitle = null;
    target.tvTitle = null;
    target.edOrderRemark = null;

    // Removing the listeners drops their references to the activity.
    uploadPicView.setOnClickListener(null);
    uploadPicView = null;
    taskGetView.setOnClickListener(null);
    taskGetView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
