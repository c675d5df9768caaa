/*
 * Binds the six views OBPDetailsFragment uses to their layout ids: a loader, the details
 * container, three text views for make, model and year, and the description. Each lookup throws,
 * naming the field, if the id is missing or the view has another class. unbind nulls the same six
 * fields and throws IllegalStateException on a second call, since target is cleared first. No
 * listeners are attached, so none are removed.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class OBPDetailsFragment_ViewBinding implements Unbinder {
  private OBPDetailsFragment target;

  public OBPDetailsFragment_ViewBinding(OBPDetailsFragment target, View source) {
    this.target = target;

    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader_ll, "field 'mLoader'", LinearLayout.class);
    target.obpDetailsLinearLayout = Utils.findRequiredViewAsType(source, R.id.obp_details_ll, "field 'obpDetailsLinearLayout'", LinearLayout.class);
    target.makeTextView = Utils.findRequiredViewAsType(source, R.id.comment_make, "field 'makeTextView'", TextView.class);
    target.modelTextView = Utils.findRequiredViewAsType(source, R.id.comment_model, "field 'modelTextView'", TextView.class);
    target.yearTextView = Utils.findRequiredViewAsType(source, R.id.comment_year, "field 'yearTextView'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.obp_description_tv, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    OBPDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoader = null;
    target.obpDetailsLinearLayout = null;
    target.makeTextView = null;
    target.modelTextView = null;
    target.yearTextView = null;
    target.description = null;
  }
}
