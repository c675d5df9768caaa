/*
 * Connects SelectCarFragment to its inflated view. The constructor looks up five views into the
 * fragment's fields and puts debounced click listeners on four views, which call findCar and the
 * three picker methods. The clicked views are kept so that unbind can detach their listeners.
 * unbind works once only: it clears target, so a second call throws.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class SelectCarFragment_ViewBinding implements Unbinder {
  private SelectCarFragment target;

  private View findClickView;

  private View chooseMakeClickView;

  private View chooseModelClickView;

  private View chooseYearClickView;

  /**
   * Each lookup throws with the field or method name when its id is missing from source, so the
   * layout must contain all nine ids used here.
   */
  public SelectCarFragment_ViewBinding(final SelectCarFragment target, View source) {
    this.target = target;

    View view;
    target.chooseMakeBtn = Utils.findRequiredViewAsType(source, R.id.choose_make, "field 'chooseMakeBtn'", TextView.class);
    target.chooseModelBtn = Utils.findRequiredViewAsType(source, R.id.choose_model, "field 'chooseModelBtn'", TextView.class);
    target.chooseYearBtn = Utils.findRequiredViewAsType(source, R.id.choose_year, "field 'chooseYearBtn'", TextView.class);
    target.disclosureLayout = Utils.findRequiredViewAsType(source, R.id.disclosureLayout, "field 'disclosureLayout'", LinearLayout.class);
    target.disclosureTv = Utils.findRequiredViewAsType(source, R.id.disclosureTv, "field 'disclosureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.find_btn, "method 'findCar'");
    findClickView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findCar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_make_rl, "method 'showMakeDialog'");
    chooseMakeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMakeDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_model_rl, "method 'showModelDialog'");
    chooseModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showModelDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_year_rl, "method 'showYearDialog'");
    chooseYearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showYearDialog(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call hits the exception above.
    this.target = null;

    target.chooseMakeBtn = null;
    target.chooseModelBtn = null;
    target.chooseYearBtn = null;
    target.disclosureLayout = null;
    target.disclosureTv = null;

    // Removing the listeners keeps the views from holding references to the fragment after
    // unbinding.
    findClickView.setOnClickListener(null);
    findClickView = null;
    chooseMakeClickView.setOnClickListener(null);
    chooseMakeClickView = null;
    chooseModelClickView.setOnClickListener(null);
    chooseModelClickView = null;
    chooseYearClickView.setOnClickListener(null);
    chooseYearClickView = null;
  }
}
