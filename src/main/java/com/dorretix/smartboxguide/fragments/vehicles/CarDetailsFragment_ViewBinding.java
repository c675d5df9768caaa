/*
 * Wires a CarDetailsFragment to its inflated layout through ButterKnife. The constructor looks up
 * ten text views and five clickable views in the given source view, stores them in the fragment's
 * fields, and routes each click to a matching fragment method. The five clickable views are also
 * kept here so that unbind can detach their listeners. Build one binding per inflated view and
 * call unbind once when that view goes away; a second unbind throws because target is already
 * null.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class CarDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, which also marks this binding as cleared.
   */
  private CarDetailsFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the products row; the other four
   * ...ViewBound fields do the same for their own views.
   */
  private View productsViewBound;

  private View videoViewBound;

  private View imageViewBound;

  private View programmingViewBound;

  private View fancyViewBound;

  public CarDetailsFragment_ViewBinding(final CarDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from the layout or the view has
    // another class, and the message includes the field name. So a layout change that drops one of
    // these ids fails at bind time.
    target.carName = Utils.findRequiredViewAsType(source, R.id.car_title_tv, "field 'carName'", TextView.class);
    target.carTransponder = Utils.findRequiredViewAsType(source, R.id.car_transponder_tv, "field 'carTransponder'", TextView.class);
    target.carTransponderLabel = Utils.findRequiredViewAsType(source, R.id.car_transponder_label_tv, "field 'carTransponderLabel'", TextView.class);
    target.carProx = Utils.findRequiredViewAsType(source, R.id.car_prox_tv, "field 'carProx'", TextView.class);
    target.carProxLabel = Utils.findRequiredViewAsType(source, R.id.car_prox_label_tv, "field 'carProxLabel'", TextView.class);
    target.carPincode = Utils.findRequiredViewAsType(source, R.id.car_pincode_tv, "field 'carPincode'", TextView.class);
    target.carPincodeLabel = Utils.findRequiredViewAsType(source, R.id.car_pincode_label_tv, "field 'carPincodeLabel'", TextView.class);
    target.carNote = Utils.findRequiredViewAsType(source, R.id.car_note_tv, "field 'carNote'", TextView.class);
    target.carNoteLabel = Utils.findRequiredViewAsType(source, R.id.car_note_label_tv, "field 'carNoteLabel'", TextView.class);
    target.immobilizerLegend = Utils.findRequiredViewAsType(source, R.id.immobilizer_legend_tv, "field 'immobilizerLegend'", TextView.class);
    // A clickable view is found once as a plain View and then cast for the field, so one reference
    // gets both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.products_ll, "field 'productsButton' and method 'getVehicleProducts'");
    target.productsButton = Utils.castView(view, R.id.products_ll, "field 'productsButton'", LinearLayout.class);
    productsViewBound = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap calls getVehicleProducts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVehicleProducts(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_ll, "field 'videoButton' and method 'showVideoTypeChooserDialog'");
    target.videoButton = Utils.castView(view, R.id.video_ll, "field 'videoButton'", LinearLayout.class);
    videoViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVideoTypeChooserDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_ll, "field 'imageButton' and method 'getProductImage'");
    target.imageButton = Utils.castView(view, R.id.image_ll, "field 'imageButton'", LinearLayout.class);
    imageViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getProductImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.programming_ll, "field 'programmingButton' and method 'getOBPDetails'");
    target.programmingButton = Utils.castView(view, R.id.programming_ll, "field 'programmingButton'", LinearLayout.class);
    programmingViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getOBPDetails(p0);
      }
    });
    // Unlike the four rows above, this view is cast to FancyButton, and castView throws if the
    // view at fancybtn is of another class.
    view = Utils.findRequiredView(source, R.id.fancybtn, "field 'fancyButton' and method 'gaugeModal'");
    target.fancyButton = Utils.castView(view, R.id.fancybtn, "field 'fancyButton'", FancyButton.class);
    fancyViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gaugeModal(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field before clearing makes a second call fail
    // fast instead of clearing twice.
    CarDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carName = null;
    target.carTransponder = null;
    target.carTransponderLabel = null;
    target.carProx = null;
    target.carProxLabel = null;
    target.carPincode = null;
    target.carPincodeLabel = null;
    target.carNote = null;
    target.carNoteLabel = null;
    target.immobilizerLegend = null;
    target.productsButton = null;
    target.videoButton = null;
    target.imageButton = null;
    target.programmingButton = null;
    target.fancyButton = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that call into the fragment.
    productsViewBound.setOnClickListener(null);
    productsViewBound = null;
    videoViewBound.setOnClickListener(null);
    videoViewBound = null;
    imageViewBound.setOnClickListener(null);
    imageViewBound = null;
    programmingViewBound.setOnClickListener(null);
    programmingViewBound = null;
    fancyViewBound.setOnClickListener(null);
    fancyViewBound = null;
  }
}
