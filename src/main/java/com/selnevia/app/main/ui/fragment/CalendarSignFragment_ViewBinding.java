/*
 * Binds CalendarSignFragment's views from its inflated layout. The constructor looks up each id in
 * the source view, casts it to the field's type and stores it in the fragment. It also wires the
 * sign, sign-rules title and sign-change views to the fragment's shared onViewClicked. unbind
 * undoes all of this exactly once, clearing the fragment's fields and the click listeners.
 */
package com.selnevia.app.main.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.haibin.calendarview.CalendarView;
import com.selnevia.app.R;

public class CalendarSignFragment_ViewBinding implements Unbinder {
  private CalendarSignFragment target;

  /**
   * The clickable views are also kept here, so unbind can still remove their listeners after the
   * fragment's fields are cleared.
   */
  private View btnSignView;

  private View tvSignRulesTitleView;

  private View btnSignChangeView;

  public CalendarSignFragment_ViewBinding(final CalendarSignFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and its
    // message names the field, so layout mismatches fail at bind time.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.month_calendar, "field 'mCalendarView'", CalendarView.class);
    View view;
    // For clickable views, the plain view is found first and then cast into the field, so the
    // listener goes on the same reference that the field holds.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSignView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three clickable views share onViewClicked, which receives the clicked view so it can
        // tell them apart.
        target.onViewClicked(clicked);
      }
    });
    target.btnSignCash = Utils.findRequiredViewAsType(source, R.id.btn_sign_cash, "field 'btnSignCash'", Button.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_rules_title, "field 'tvSignRulesTitle' and method 'onViewClicked'");
    target.tvSignRulesTitle = Utils.castView(view, R.id.tv_sign_rules_title, "field 'tvSignRulesTitle'", TextView.class);
    tvSignRulesTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSignCoin = Utils.findRequiredViewAsType(source, R.id.tv_sign_coin, "field 'tvSignCoin'", TextView.class);
    target.tvSignSignday = Utils.findRequiredViewAsType(source, R.id.tv_sign_signday, "field 'tvSignSignday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_change, "field 'btnSignChange' and method 'onViewClicked'");
    target.btnSignChange = Utils.castView(view, R.id.btn_sign_change, "field 'btnSignChange'", Button.class);
    btnSignChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before anything else, so a second unbind throws
    // instead of clearing again.
    CalendarSignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.mCalendarView = null;
    target.btnSign = null;
    target.btnSignCash = null;
    target.swipeRefreshLayout = null;
    target.tvSignRulesTitle = null;
    target.tvSignCoin = null;
    target.tvSignSignday = null;
    target.btnSignChange = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // fragment.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    tvSignRulesTitleView.setOnClickListener(null);
    tvSignRulesTitleView = null;
    btnSignChangeView.setOnClickListener(null);
    btnSignChangeView = null;
  }
}
