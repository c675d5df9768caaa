/*
 * Binds the image view and loading spinner of ImageDialogFragment to their layout ids, and unbind
 * nulls both fields again. Calling unbind twice throws IllegalStateException. No listeners are set
 * here, so unbind has none to remove.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class ImageDialogFragment_ViewBinding implements Unbinder {
  private ImageDialogFragment target;

  public ImageDialogFragment_ViewBinding(ImageDialogFragment target, View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.dialog_product_detail_image, "field 'productImage'", ImageView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'mLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ImageDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.mLoader = null;
  }
}
