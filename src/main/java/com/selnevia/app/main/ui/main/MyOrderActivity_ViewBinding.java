/*
 * Connects MyOrderActivity's annotated view fields and its back-button handler to the views under
 * a root view. The constructor looks up each required view by id, assigns it to the activity's
 * field, and attaches a debouncing click listener on the back view that calls OnViewClicked.
 * unbind undoes this by clearing the fields and removing the listener. Because target is set to
 * null on the first call, a second call throws IllegalStateException.
 */
package com.selnevia.app.main.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xstatecontroller.XStateController;

import com.selnevia.app.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View tvBackView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that names the quoted field if the id is missing or the view
    // has another type. A layout without these ids therefore breaks the binding at construction
    // time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'OnViewClicked'");
    // Kept so unbind can detach the listener later.
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.xrecyclerview = null;
    target.contentLayout = null;

    // Removing the listener means the activity is no longer referenced from the back view after
    // unbinding.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
