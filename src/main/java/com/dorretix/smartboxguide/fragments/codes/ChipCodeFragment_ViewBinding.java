/*
 * Attaches debounced click listeners to ChipCodeFragment's two buttons, calling enterInCode and
 * showCodes, and removes them on unbind. The found views are kept in fields so that unbind can
 * reach them. A missing id throws when the binding is created.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class ChipCodeFragment_ViewBinding implements Unbinder {
  private ChipCodeFragment target;

  private View enterInCodeClickView;

  private View showCodesClickView;

  @UiThread
  public ChipCodeFragment_ViewBinding(final ChipCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enter_in_code_btn, "method 'enterInCode'");
    enterInCodeClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after the first one, so a quick double tap opens one fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterInCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_codes_btn, "method 'showCodes'");
    showCodesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCodes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    enterInCodeClickView.setOnClickListener(null);
    enterInCodeClickView = null;
    showCodesClickView.setOnClickListener(null);
    showCodesClickView = null;
  }
}
