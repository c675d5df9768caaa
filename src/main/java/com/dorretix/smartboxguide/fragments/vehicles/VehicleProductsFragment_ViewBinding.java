/*
 * Binds the list and loader fields of VehicleProductsFragment to required views in source, and
 * unbind sets them back to null. Because unbind clears target first, a second call throws.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class VehicleProductsFragment_ViewBinding implements Unbinder {
  private VehicleProductsFragment target;

  public VehicleProductsFragment_ViewBinding(VehicleProductsFragment target, View source) {
    this.target = target;

    // Both lookups throw with the field name if the layout lacks products_rv or loading_pb.
    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.products_rv, "field 'mProductRecyclerView'", RecyclerView.class);
    target.loaderProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_pb, "field 'loaderProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VehicleProductsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductRecyclerView = null;
    target.loaderProgressBar = null;
  }
}
