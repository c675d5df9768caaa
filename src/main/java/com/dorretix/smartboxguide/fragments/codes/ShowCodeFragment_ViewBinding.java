/*
 * Assigns ShowCodeFragment's code text field from the inflated layout by ID; unbind clears that
 * field and the target, and a second unbind throws.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class ShowCodeFragment_ViewBinding implements Unbinder {
  private ShowCodeFragment target;

  public ShowCodeFragment_ViewBinding(ShowCodeFragment target, View source) {
    this.target = target;

    target.codeTextView = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeTextView = null;
  }
}
