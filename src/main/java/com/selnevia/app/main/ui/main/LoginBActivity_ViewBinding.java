/*
 * Wires the views of a LoginBActivity layout to the activity's fields and sends clicks on nine of
 * them to its single onViewClicked method. The constructor looks up each view by id under a source
 * view, casts it to the field's widget type and stores it on the target. For each clickable view
 * it also keeps the view in a private field and attaches a debouncing listener. unbind undoes this
 * once: it nulls the target's fields, detaches every stored listener, and throws on a second call.
 */
package com.selnevia.app.main.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnevia.app.R;
import com.selnevia.app.main.widget.DelEditText;

public class LoginBActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private LoginBActivity target;

  /**
   * The clickable views are kept here so that unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View view7f09010a;

  private View view7f090110;

  private View view7f0901a3;

  private View view7f0901ad;

  private View view7f0901dc;

  private View view7f0901df;

  private View view7f0901e3;

  private View view7f0901e5;

  private View view7f090355;

  /**
   * Uses the activity's window decor view as the search root. The activity must have set its
   * content view before this runs, or the required lookups fail.
   */
  public LoginBActivity_ViewBinding(LoginBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginBActivity_ViewBinding(final LoginBActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not of
    // the expected class. The quoted description is the text those errors report.
    view = Utils.findRequiredView(source, R.id.loginClose, "field 'loginClose' and method 'onViewClicked'");
    target.loginClose = Utils.castView(view, R.id.loginClose, "field 'loginClose'", ImageView.class);
    view7f09010a = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after a previous one, so a
    // quick double tap on loginStartLogin or loginSendMessage reaches onViewClicked only once.
    // Every listener here calls the same method, which has to tell the views apart by clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The id and the field name differ here, and the error text reports the field name
    // loginOrganizatiRegister.
    view = Utils.findRequiredView(source, R.id.loginRegister, "field 'loginOrganizatiRegister' and method 'onViewClicked'");
    target.loginOrganizatiRegister = Utils.castView(view, R.id.loginRegister, "field 'loginOrganizatiRegister'", TextView.class);
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBySms, "field 'loginBySms' and method 'onViewClicked'");
    target.loginBySms = Utils.castView(view, R.id.loginBySms, "field 'loginBySms'", RadioButton.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginByPwd, "field 'loginByPwd' and method 'onViewClicked'");
    target.loginByPwd = Utils.castView(view, R.id.loginByPwd, "field 'loginByPwd'", RadioButton.class);
    view7f0901a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in one step, and nothing is kept for
    // unbind.
    target.loginSelectType = Utils.findRequiredViewAsType(source, R.id.loginSelectType, "field 'loginSelectType'", RadioGroup.class);
    target.loginEditUserName = Utils.findRequiredViewAsType(source, R.id.loginEditUserName, "field 'loginEditUserName'", DelEditText.class);
    target.loginEditPassWord = Utils.findRequiredViewAsType(source, R.id.loginEditPassWord, "field 'loginEditPassWord'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.loginSendMessage, "field 'loginSendMessage' and method 'onViewClicked'");
    target.loginSendMessage = Utils.castView(view, R.id.loginSendMessage, "field 'loginSendMessage'", Button.class);
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginForgetPwd, "field 'loginForgetPwd' and method 'onViewClicked'");
    target.loginForgetPwd = Utils.castView(view, R.id.loginForgetPwd, "field 'loginForgetPwd'", TextView.class);
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginStartLogin, "field 'loginStartLogin' and method 'onViewClicked'");
    target.loginStartLogin = Utils.castView(view, R.id.loginStartLogin, "field 'loginStartLogin'", Button.class);
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_show_or_hide, "field 'passwordShowOrHide' and method 'onViewClicked'");
    target.passwordShowOrHide = Utils.castView(view, R.id.password_show_or_hide, "field 'passwordShowOrHide'", ImageView.class);
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Captcha views are required too: a layout without loginEditCaptchaCode, loginImageCaptcha,
    // loginEditCaptcha or line_captcha fails binding even if captcha is never shown.
    target.loginEditCaptchaCode = Utils.findRequiredViewAsType(source, R.id.loginEditCaptchaCode, "field 'loginEditCaptchaCode'", DelEditText.class);
    view = Utils.findRequiredView(source, R.id.loginImageCaptcha, "field 'loginImageCaptcha' and method 'onViewClicked'");
    target.loginImageCaptcha = Utils.castView(view, R.id.loginImageCaptcha, "field 'loginImageCaptcha'", ImageView.class);
    view7f0901dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loginEditCaptcha = Utils.findRequiredViewAsType(source, R.id.loginEditCaptcha, "field 'loginEditCaptcha'", RelativeLayout.class);
    // line_captcha stays a plain View, so no cast or type check is made.
    target.line_captcha = Utils.findRequiredView(source, R.id.line_captcha, "field 'line_captcha'");
    target.loginAgreement = Utils.findRequiredViewAsType(source, R.id.loginAgreement, "field 'loginAgreement'", CheckBox.class);
    target.rulesTitle = Utils.findRequiredViewAsType(source, R.id.rules_title, "field 'rulesTitle'", TextView.class);
    target.rememberPwd = Utils.findRequiredViewAsType(source, R.id.rememberPwd, "field 'rememberPwd'", TextView.class);
    // After the constructor returns, all nineteen target fields are non-null, because every lookup
    // is required.
    target.remember = Utils.findRequiredViewAsType(source, R.id.remember, "field 'remember'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method still has it.
    LoginBActivity target = this.target;
    // A second call finds target already null and throws here. Without this check it would call
    // setOnClickListener on the stored views that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so its references to the views are gone while the activity
    // object itself may still be reachable.
    target.loginClose = null;
    target.loginOrganizatiRegister = null;
    target.loginBySms = null;
    target.loginByPwd = null;
    target.loginSelectType = null;
    target.loginEditUserName = null;
    target.loginEditPassWord = null;
    target.loginSendMessage = null;
    target.loginForgetPwd = null;
    target.loginStartLogin = null;
    target.passwordShowOrHide = null;
    target.loginEditCaptchaCode = null;
    target.loginImageCaptcha = null;
    target.loginEditCaptcha = null;
    target.line_captcha = null;
    target.loginAgreement = null;
    target.rulesTitle = null;
    target.rememberPwd = null;
    target.remember = null;

    // Detaching each listener drops the anonymous listener's captured reference to the target
    // activity. The stored view reference is then dropped as well.
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0901a3.setOnClickListener(null);
    view7f0901a3 = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
  }
}
