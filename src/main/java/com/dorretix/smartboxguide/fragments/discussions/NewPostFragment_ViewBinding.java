/*
 * Binds the three search TextViews of NewPostFragment. Each one is also its own click target,
 * calling the fragment's dialog for make, year or model. unbind clears the fields and listeners
 * and can run only once.
 */
package com.dorretix.smartboxguide.fragments.discussions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class NewPostFragment_ViewBinding implements Unbinder {
  private NewPostFragment target;

  private View chooseMakeClickView;

  private View chooseYearClickView;

  private View chooseModelClickView;

  public NewPostFragment_ViewBinding(final NewPostFragment target, View source) {
    this.target = target;

    View view;
    // Here one view is both the field and the click target, so it is looked up once and then cast.
    // castView throws IllegalStateException if the view is not a TextView, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.s_choose_make, "field 'chooseMake' and method 'showMakeDialog'");
    target.chooseMake = Utils.castView(view, R.id.s_choose_make, "field 'chooseMake'", TextView.class);
    chooseMakeClickView = view;
    // Debounced, so a quick double tap opens the make dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMakeDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_choose_year, "field 'chooseYear' and method 'showYearDialog'");
    target.chooseYear = Utils.castView(view, R.id.s_choose_year, "field 'chooseYear'", TextView.class);
    chooseYearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showYearDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_choose_model, "field 'chooseModel' and method 'showModelDialog'");
    target.chooseModel = Utils.castView(view, R.id.s_choose_model, "field 'chooseModel'", TextView.class);
    chooseModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showModelDialog(p0);
      }
    });
  }

  /**
   * target is nulled first, so a second call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    NewPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseMake = null;
    target.chooseYear = null;
    target.chooseModel = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    chooseMakeClickView.setOnClickListener(null);
    chooseMakeClickView = null;
    chooseYearClickView.setOnClickListener(null);
    chooseYearClickView = null;
    chooseModelClickView.setOnClickListener(null);
    chooseModelClickView = null;
  }
}
