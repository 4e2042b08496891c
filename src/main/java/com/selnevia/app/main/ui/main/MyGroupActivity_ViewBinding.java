/*
 * Connects MyGroupActivity's fields to the views in its layout and wires tv_back to OnViewClicked.
 * The constructor performs the lookups, and unbind clears the fields and the listener.
 */
package com.selnevia.app.main.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xstatecontroller.XStateController;

import com.selnevia.app.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  private View backView;

  public MyGroupActivity_ViewBinding(MyGroupActivity target) {
    // The decor view is the root of the whole window, so lookups cover the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyGroupActivity_ViewBinding(final MyGroupActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or of the wrong type, and the message names
    // the field that failed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'OnViewClicked'");
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap doesn't trigger
    // OnViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyGroupActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.xrecyclerview = null;
    target.contentLayout = null;

    // Clearing the listener releases the anonymous listener's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
