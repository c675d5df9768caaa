/*
 * Binds the ten views of ProductDetailsFragment to their layout ids: the info container, the
 * product image, seven text views for title, description, SKU, FCC, OE, button info and UPC, and
 * the loading spinner. Each lookup throws with the field name in its message if the id is absent
 * from the inflated layout or the view is of another class. So a layout edit that drops an id
 * fails at bind time rather than later. unbind nulls the same ten fields, and no click listeners
 * are set here.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  private ProductDetailsFragment target;

  public ProductDetailsFragment_ViewBinding(ProductDetailsFragment target, View source) {
    this.target = target;

    target.mProductInfoLinearLayout = Utils.findRequiredViewAsType(source, R.id.product_info_ll, "field 'mProductInfoLinearLayout'", LinearLayout.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image_iv, "field 'mProductImage'", ImageView.class);
    target.mPorductTitle = Utils.findRequiredViewAsType(source, R.id.product_title_tv, "field 'mPorductTitle'", TextView.class);
    target.mPorductDescription = Utils.findRequiredViewAsType(source, R.id.product_description_tv, "field 'mPorductDescription'", TextView.class);
    target.mPorductSku = Utils.findRequiredViewAsType(source, R.id.product_sku_tv, "field 'mPorductSku'", TextView.class);
    target.mPorductFCC = Utils.findRequiredViewAsType(source, R.id.product_fcc_tv, "field 'mPorductFCC'", TextView.class);
    target.mPorductOE = Utils.findRequiredViewAsType(source, R.id.product_oe_tv, "field 'mPorductOE'", TextView.class);
    target.mPorductBTNInfo = Utils.findRequiredViewAsType(source, R.id.product_btn_info_tv, "field 'mPorductBTNInfo'", TextView.class);
    target.mPorductUPC = Utils.findRequiredViewAsType(source, R.id.product_upc_tv, "field 'mPorductUPC'", TextView.class);
    target.mLoaderProgressBar = Utils.findRequiredViewAsType(source, R.id.loader_pb, "field 'mLoaderProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields means any later unbind call hits the exception instead of
    // nulling fields on a fragment that is no longer bound.
    ProductDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductInfoLinearLayout = null;
    target.mProductImage = null;
    target.mPorductTitle = null;
    target.mPorductDescription = null;
    target.mPorductSku = null;
    target.mPorductFCC = null;
    target.mPorductOE = null;
    target.mPorductBTNInfo = null;
    target.mPorductUPC = null;
    target.mLoaderProgressBar = null;
  }
}
