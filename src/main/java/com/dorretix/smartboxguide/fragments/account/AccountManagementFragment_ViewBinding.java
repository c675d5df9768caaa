/*
 * Connects AccountManagementFragment to its inflated layout. The constructor looks up each view by
 * id, assigns it to the matching fragment field, and wires four buttons to saveChanges, goToLogs,
 * updatePin and resetSBUpdates. unbind reverses this by clearing the fields and the button
 * listeners. It may run only once per binding.
 */
package com.dorretix.smartboxguide.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class AccountManagementFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private AccountManagementFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View updateInfoButtonView;
  private View usageLogsButtonView;
  private View updatePinButtonView;
  private View resetSbButtonView;

  public AccountManagementFragment_ViewBinding(final AccountManagementFragment target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup fails with an error that
    // includes the description string given here.
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.acc_first_name_et, "field 'mFirstName'", EditText.class);
    target.nLastName = Utils.findRequiredViewAsType(source, R.id.acc_last_name_et, "field 'nLastName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.acc_phone_et, "field 'mPhone'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmail'", EditText.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.acc_company_et, "field 'mCompany'", EditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.acc_address_et, "field 'mAddress'", EditText.class);
    target.mAddress2 = Utils.findRequiredViewAsType(source, R.id.acc_second_address_et, "field 'mAddress2'", EditText.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.acc_city_et, "field 'mCity'", EditText.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.acc_state_et, "field 'mState'", EditText.class);
    target.mZip = Utils.findRequiredViewAsType(source, R.id.acc_zip_et, "field 'mZip'", EditText.class);
    target.mCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_password_et, "field 'mCurrentPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'mNewPassword'", EditText.class);
    target.mConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirm_new_password_et, "field 'mConfirmNewPassword'", EditText.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.country_sp, "field 'mCountry'", Spinner.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.save_pb, "field 'mLoader'", ProgressBar.class);
    // update_info_btn is both a field and a click target, so it is looked up once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.update_info_btn, "field 'mSaveButton' and method 'saveChanges'");
    target.mSaveButton = Utils.castView(view, R.id.update_info_btn, "field 'mSaveButton'", Button.class);
    updateInfoButtonView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // which limits double submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveChanges(p0);
      }
    });
    target.serialNrTv = Utils.findRequiredViewAsType(source, R.id.serialNrTv, "field 'serialNrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.usage_logs_btn, "method 'goToLogs'");
    usageLogsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLogs(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pin_btn, "method 'updatePin'");
    updatePinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_sb_btn, "method 'resetSBUpdates'");
    resetSbButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // resetSBUpdates takes no View, so the clicked view is not forwarded.
        target.resetSBUpdates();
      }
    });
  }

  @Override
  public void unbind() {
    AccountManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.nLastName = null;
    target.mPhone = null;
    target.mEmail = null;
    target.mCompany = null;
    target.mAddress = null;
    target.mAddress2 = null;
    target.mCity = null;
    target.mState = null;
    target.mZip = null;
    target.mCurrentPassword = null;
    target.mNewPassword = null;
    target.mConfirmNewPassword = null;
    target.mCountry = null;
    target.mLoader = null;
    target.mSaveButton = null;
    target.serialNrTv = null;

    // Removing the listeners stops the button views from holding the fragment through the
    // anonymous click handlers.
    updateInfoButtonView.setOnClickListener(null);
    updateInfoButtonView = null;
    usageLogsButtonView.setOnClickListener(null);
    usageLogsButtonView = null;
    updatePinButtonView.setOnClickListener(null);
    updatePinButtonView = null;
    resetSbButtonView.setOnClickListener(null);
    resetSbButtonView = null;
  }
}
