/*
 * Fills the two view fields of a home menu row holder from its inflated layout and clears them
 * again on unbind. The constructor must run before unbind, and a second unbind throws because the
 * target is already cleared.
 */
package com.dorretix.smartboxguide.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class HomeMenuAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
  private HomeMenuAdapter.RecyclerViewHolders target;

  @UiThread
  public HomeMenuAdapter$RecyclerViewHolders_ViewBinding(HomeMenuAdapter.RecyclerViewHolders target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the layout
    // or the view is not of the given type.
    target.menuTextView = Utils.findRequiredViewAsType(source, R.id.menu_title_tv, "field 'menuTextView'", TextView.class);
    target.menuIconImageView = Utils.findRequiredViewAsType(source, R.id.menu_icon_iv, "field 'menuIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuAdapter.RecyclerViewHolders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuTextView = null;
    target.menuIconImageView = null;
  }
}
