/*
 * Connects a LoginFragment to the views under a given root view. The constructor looks up each
 * required view by id, writes it into the fragment's fields and sends sign-in button clicks to
 * doLogin. unbind undoes all of it and can run only once.
 */
package com.dorretix.smartboxguide.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Kept so that unbind can still detach the click listener after the fragment's mSignInButton
     * field has been nulled.
     */
    private View signInButtonClickView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUserNameEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEditText'", EditText.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.login_pb, "field 'mProgressBar'", ProgressBar.class);
        // This one lookup fills the mSignInButton field and also supplies the click source. If the
        // id is missing, it throws with this description in the message.
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'mSignInButton' and method 'doLogin'");
        target.mSignInButton = Utils.castView(view, R.id.login_btn, "field 'mSignInButton'", Button.class);
        signInButtonClickView = view;
        // A debouncing listener drops taps that arrive before its main-thread re-enable runs, so a
        // fast double tap calls doLogin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doLogin(v);
            }
        });
        target.clearfields = Utils.findRequiredViewAsType(source, R.id.clearFields, "field 'clearfields'", ImageButton.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Because target is nulled first, a second unbind throws here instead of writing to the
        // already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserNameEditText = null;
        target.mPasswordEditText = null;
        target.mProgressBar = null;
        target.mSignInButton = null;
        target.clearfields = null;

        signInButtonClickView.setOnClickListener(null);
        signInButtonClickView = null;
    }
}
