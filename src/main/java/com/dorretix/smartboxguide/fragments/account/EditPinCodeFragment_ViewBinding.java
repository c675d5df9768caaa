/*
 * Binds EditPinCodeFragment's two PIN fields, update button and progress bar from the inflated
 * view. Clicks on the update button go through a debouncing listener to checkPinAndUpdate. unbind
 * clears these fields and the listener, and throws if it is called a second time.
 */
package com.dorretix.smartboxguide.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class EditPinCodeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private EditPinCodeFragment target;

  private View updatePinButtonView;

  public EditPinCodeFragment_ViewBinding(final EditPinCodeFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type for an id fails with an error that includes the field
    // description given here.
    target.mPincodeEditText = Utils.findRequiredViewAsType(source, R.id.pin_code_et, "field 'mPincodeEditText'", EditText.class);
    target.mConfirmPincodeEditText = Utils.findRequiredViewAsType(source, R.id.confirm_pin_code_et, "field 'mConfirmPincodeEditText'", EditText.class);
    // The update button is both a field and a click target, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.update_pin_btn, "field 'updateButton' and method 'checkPinAndUpdate'");
    target.updateButton = Utils.castView(view, R.id.update_pin_btn, "field 'updateButton'", Button.class);
    updatePinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPinAndUpdate(p0);
      }
    });
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.save_pb, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EditPinCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPincodeEditText = null;
    target.mConfirmPincodeEditText = null;
    target.updateButton = null;
    target.mLoader = null;

    // Clearing the listener stops the button from keeping the fragment reachable after unbind.
    updatePinButtonView.setOnClickListener(null);
    updatePinButtonView = null;
  }
}
