/*
 * Connects ForgetPasswordActivity's annotated fields to views found by id and sends clicks on five
 * of them to onViewClicked. The constructor looks up each required view under source, casts it and
 * assigns it to the activity field. Clickable views are also kept in fields here so that unbind
 * can detach their listeners. unbind nulls every activity field and listener, and a second call
 * throws.
 */
package com.selnevia.app.main.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnevia.app.R;
import com.selnevia.app.main.widget.DelEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private ForgetPasswordActivity target;

  /**
   * Clickable views are held here so unbind can clear their listeners.
   */
  private View view2131297770;

  private View view2131297525;

  private View view2131297650;

  private View view2131297531;

  private View view2131296294;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails the lookup, and the description naming the field and method goes into the
    // error message.
    view = Utils.findRequiredView(source, R.id.loginImageCaptcha, "field 'loginImageCaptcha' and method 'onViewClicked'");
    target.loginImageCaptcha = Utils.castView(view, R.id.loginImageCaptcha, "field 'loginImageCaptcha'", ImageView.class);
    view2131297770 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginClose, "field 'loginClose' and method 'onViewClicked'");
    target.loginClose = Utils.castView(view, R.id.loginClose, "field 'loginClose'", ImageView.class);
    view2131297525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.loginSelectType = Utils.findRequiredViewAsType(source, R.id.loginSelectType, "field 'loginSelectType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.startSend, "field 'startSend' and method 'onViewClicked'");
    target.startSend = Utils.castView(view, R.id.startSend, "field 'startSend'", Button.class);
    view2131297650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.SendMessage, "field 'SendMessage' and method 'onViewClicked'");
    target.SendMessage = Utils.castView(view, R.id.SendMessage, "field 'SendMessage'", Button.class);
    view2131297531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", DelEditText.class);
    target.loginEditCaptchaCode = Utils.findRequiredViewAsType(source, R.id.loginEditCaptchaCode, "field 'loginEditCaptchaCode'", DelEditText.class);
    target.loginEditPassWord = Utils.findRequiredViewAsType(source, R.id.loginEditPassWord, "field 'loginEditPassWord'", DelEditText.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'newPwd'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.password_show_or_hide, "field 'passwordShowOrHide' and method 'onViewClicked'");
    target.passwordShowOrHide = Utils.castView(view, R.id.password_show_or_hide, "field 'passwordShowOrHide'", ImageView.class);
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rb_people = Utils.findRequiredViewAsType(source, R.id.rb_people, "field 'rb_people'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Clearing the target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginImageCaptcha = null;
    target.loginClose = null;
    target.loginSelectType = null;
    target.startSend = null;
    target.SendMessage = null;
    target.phone = null;
    target.loginEditCaptchaCode = null;
    target.loginEditPassWord = null;
    target.newPwd = null;
    target.passwordShowOrHide = null;
    target.rb_people = null;

    // Removes the listeners so the views no longer reference the activity through the click
    // callbacks.
    view2131297770.setOnClickListener(null);
    view2131297770 = null;
    view2131297525.setOnClickListener(null);
    view2131297525 = null;
    view2131297650.setOnClickListener(null);
    view2131297650 = null;
    view2131297531.setOnClickListener(null);
    view2131297531 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}
