/*
 * Binds a LoginFragment's username, password, progress bar, sign-in button and background video to
 * its fields, and routes sign-in clicks to doLogin through a debouncing listener. unbind nulls
 * those fields and detaches the listener, and throws if it is called a second time.
 */
package com.dorretix.smartboxguide.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.utils.ScaledVideoView;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Kept so unbind can remove the sign-in listener after the fragment's field is cleared.
   */
  private View loginBtnView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUserNameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEditText'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.login_pb, "field 'mProgressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mSignInButton' and method 'doLogin'");
    target.mSignInButton = Utils.castView(view, R.id.login_btn, "field 'mSignInButton'", Button.class);
    loginBtnView = view;
    // Debouncing stops a quick double tap from calling doLogin twice before the button is hidden.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin(p0);
      }
    });
    target.backgroundVideoView = Utils.findRequiredViewAsType(source, R.id.video_vv, "field 'backgroundVideoView'", ScaledVideoView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameEditText = null;
    target.mPasswordEditText = null;
    target.mProgressBar = null;
    target.mSignInButton = null;
    target.backgroundVideoView = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
