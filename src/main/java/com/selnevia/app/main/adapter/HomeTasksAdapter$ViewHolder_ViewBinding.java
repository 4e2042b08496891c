/*
 * Binds HomeTasksAdapter.ViewHolder. The constructor looks up the row's three TextViews by id in
 * the source view and assigns them to the holder's fields, and unbind sets those fields back to
 * null. Each call to unbind must follow one construction.
 */
package com.selnevia.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.app.R;

/**
 * Fills the three home task row fields from the view by id, and clears them in unbind.
 */
public class HomeTasksAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private HomeTasksAdapter.ViewHolder target;

  public HomeTasksAdapter$ViewHolder_ViewBinding(HomeTasksAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description only appears in the exception thrown when the id is missing or
    // the view is not a TextView.
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvTaskSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_subtitle, "field 'tvTaskSubTitle'", TextView.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'tvAward'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTasksAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskTitle = null;
    target.tvTaskSubTitle = null;
    target.tvAward = null;
  }
}
