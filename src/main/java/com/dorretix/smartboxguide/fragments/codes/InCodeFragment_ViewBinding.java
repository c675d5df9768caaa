/*
 * Connects InCodeFragment's text field and its two click handlers to the inflated layout and
 * removes them again. The constructor finds each view by ID, assigns the text field, and keeps
 * both clickable views so that unbind can remove their listeners before it drops every reference.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class InCodeFragment_ViewBinding implements Unbinder {
  private InCodeFragment target;

  private View continueButtonView;

  private View scanQrView;

  public InCodeFragment_ViewBinding(final InCodeFragment target, View source) {
    this.target = target;

    View view;
    target.inCodeEditText = Utils.findRequiredViewAsType(source, R.id.in_code_et, "field 'inCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'continueOnClick'");
    continueButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs
    // continueOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_qr_iv, "method 'scanQrCode'");
    scanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQrCode();
      }
    });
  }

  @Override
  public void unbind() {
    InCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inCodeEditText = null;

    // Removing the listeners makes the views let go of the anonymous classes, which hold the
    // fragment.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    scanQrView.setOnClickListener(null);
    scanQrView = null;
  }
}
