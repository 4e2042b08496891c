package com.selnevia.app.main.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.app.R;

/**
 * Binds WelComeActivity's splash image and splash ad container. Each lookup throws if the id is
 * missing from the layout or the view has another type.
 */
public class WelComeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; a second unbind() is detected through this.
   */
  private WelComeActivity target;

  @UiThread
  public WelComeActivity_ViewBinding(WelComeActivity target) {
    // Searches the whole window, so both ids may sit anywhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelComeActivity_ViewBinding(final WelComeActivity target, View source) {
    this.target = target;

    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WelComeActivity target = this.target;
    // Unbinding twice throws instead of quietly nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
    target.mSplashContainer = null;
  }
}
