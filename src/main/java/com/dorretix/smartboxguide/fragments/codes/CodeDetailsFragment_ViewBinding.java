/*
 * Binds CodeDetailsFragment's serial field, continue button and progress bar. It also routes
 * clicks on the continue and use-my-serial buttons to onContinue and onUseMySerialClick, passing
 * the clicked view. unbind nulls the fields, removes both listeners and throws if called a second
 * time.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class CodeDetailsFragment_ViewBinding implements Unbinder {
  private CodeDetailsFragment target;

  private View continueButtonClickView;

  private View useMySerialClickView;

  @UiThread
  public CodeDetailsFragment_ViewBinding(final CodeDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.serialNrEditText = Utils.findRequiredViewAsType(source, R.id.serial_nr_et, "field 'serialNrEditText'", EditText.class);
    // One lookup serves both the continueButton field and its click handler; castView throws if
    // the view is not a Button.
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'continueButton' and method 'onContinue'");
    target.continueButton = Utils.castView(view, R.id.continue_btn, "field 'continueButton'", Button.class);
    continueButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue(p0);
      }
    });
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.save_pb, "field 'mLoader'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.use_my_serial_btn, "method 'onUseMySerialClick'");
    useMySerialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseMySerialClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local before the field is cleared, so the fragment's fields can still
    // be nulled below.
    CodeDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialNrEditText = null;
    target.continueButton = null;
    target.mLoader = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from holding
    // it.
    continueButtonClickView.setOnClickListener(null);
    continueButtonClickView = null;
    useMySerialClickView.setOnClickListener(null);
    useMySerialClickView = null;
  }
}
