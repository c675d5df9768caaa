/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each view
 * by id in source, stores the typed view in the fragment's field, and hooks each button to the
 * fragment's click method. Ten clickable views are also kept in this object's own fields, because
 * unbind needs them to detach the listeners after the fragment's fields are cleared. The
 * constructor must run once the layout exists, and unbind may be called only once, when the
 * fragment's view goes away; after that the fragment's view fields are null.
 */
package com.dorretix.smartboxguide.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets this to null, and that null also marks the
   * bindings as already cleared.
   */
  private HomeFragment target;

  /**
   * The clickable views are held here as well as in the fragment so unbind can remove their
   * listeners; the codes and reset buttons have no fragment field at all.
   */
  private View supportedVehiclesBtnView;

  private View notificationsBtnView;

  private View discussionsBtnView;

  private View callSupportBtnView;

  private View accountManagementBtnView;

  private View trainingInfoBtnView;

  private View updateCcBtnView;

  private View logoutBtnView;

  private View codesBtnView;

  private View resetSbBtnView;

  /**
   * Each lookup throws if an id is missing or the view has the wrong type, and the error names the
   * field or method from the description string. A layout change that drops an id therefore fails
   * here rather than with a later null.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.errorMessageTextView = Utils.findRequiredViewAsType(source, R.id.error_message_tv, "field 'errorMessageTextView'", TextView.class);
    target.secondBarLinearLayout = Utils.findRequiredViewAsType(source, R.id.second_bar_ll, "field 'secondBarLinearLayout'", LinearLayout.class);
    target.thirdBarLinearLayout = Utils.findRequiredViewAsType(source, R.id.third_bar_ll, "field 'thirdBarLinearLayout'", LinearLayout.class);
    // Reused for each clickable view: it is found once, cast into the fragment field, remembered
    // for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.supported_vehicles_btn, "field 'mSupportedVehiclesButton' and method 'supportedVehiclesClick'");
    target.mSupportedVehiclesButton = Utils.castView(view, R.id.supported_vehicles_btn, "field 'mSupportedVehiclesButton'", LinearLayout.class);
    supportedVehiclesBtnView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a double tap runs supportedVehiclesClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supportedVehiclesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_btn, "field 'mNotificationsButton' and method 'notificationsClick'");
    target.mNotificationsButton = Utils.castView(view, R.id.notifications_btn, "field 'mNotificationsButton'", LinearLayout.class);
    notificationsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discussions_btn, "field 'mDiscussionsButton' and method 'discussionsClick'");
    target.mDiscussionsButton = Utils.castView(view, R.id.discussions_btn, "field 'mDiscussionsButton'", LinearLayout.class);
    discussionsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discussionsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_support_btn, "field 'mCallSupportButton' and method 'callSupportClick'");
    target.mCallSupportButton = Utils.castView(view, R.id.call_support_btn, "field 'mCallSupportButton'", LinearLayout.class);
    callSupportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSupportClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_management_btn, "field 'mAccountManagementButton' and method 'accountManagementClick'");
    target.mAccountManagementButton = Utils.castView(view, R.id.account_management_btn, "field 'mAccountManagementButton'", LinearLayout.class);
    accountManagementBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountManagementClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.training_info_btn, "field 'mTrainingInfoButton' and method 'trainingInfoClick'");
    target.mTrainingInfoButton = Utils.castView(view, R.id.training_info_btn, "field 'mTrainingInfoButton'", LinearLayout.class);
    trainingInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trainingInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_cc_btn, "field 'mUpdateCCButton' and method 'updateCcClick'");
    target.mUpdateCCButton = Utils.castView(view, R.id.update_cc_btn, "field 'mUpdateCCButton'", LinearLayout.class);
    updateCcBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateCcClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_home, "field 'logoutbtn' and method 'logoutClick'");
    // The logout control is an ImageView, unlike the LinearLayout buttons above; the layout must
    // use this type or castView throws.
    target.logoutbtn = Utils.castView(view, R.id.logout_home, "field 'logoutbtn'", ImageView.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClick(p0);
      }
    });
    target.distributorCode = Utils.findRequiredViewAsType(source, R.id.distributorCode_tv, "field 'distributorCode'", TextView.class);
    // The codes and reset buttons only need click handling, so the view is found without a cast
    // and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.codes_btn, "method 'onCodesClick'");
    codesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodesClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_sb_btn, "method 'resetSBUpdates'");
    resetSbBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetSBUpdates(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and nulling the field before anything else makes a second call throw instead
    // of clearing twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMessageTextView = null;
    target.secondBarLinearLayout = null;
    target.thirdBarLinearLayout = null;
    target.mSupportedVehiclesButton = null;
    target.mNotificationsButton = null;
    target.mDiscussionsButton = null;
    target.mCallSupportButton = null;
    target.mAccountManagementButton = null;
    target.mTrainingInfoButton = null;
    target.mUpdateCCButton = null;
    target.logoutbtn = null;
    target.distributorCode = null;

    // Each listener's closure holds the fragment, so removing the listeners drops that reference
    // from the views.
    supportedVehiclesBtnView.setOnClickListener(null);
    supportedVehiclesBtnView = null;
    notificationsBtnView.setOnClickListener(null);
    notificationsBtnView = null;
    discussionsBtnView.setOnClickListener(null);
    discussionsBtnView = null;
    callSupportBtnView.setOnClickListener(null);
    callSupportBtnView = null;
    accountManagementBtnView.setOnClickListener(null);
    accountManagementBtnView = null;
    trainingInfoBtnView.setOnClickListener(null);
    trainingInfoBtnView = null;
    updateCcBtnView.setOnClickListener(null);
    updateCcBtnView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    codesBtnView.setOnClickListener(null);
    codesBtnView = null;
    resetSbBtnView.setOnClickListener(null);
    resetSbBtnView = null;
  }
}
