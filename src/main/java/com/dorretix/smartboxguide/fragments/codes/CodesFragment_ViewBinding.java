/*
 * Connects CodesFragment's four view fields to the views of its inflated layout and releases them
 * again. The constructor looks each view up by ID in source and assigns it directly to the
 * package-visible field; unbind sets those fields to null and forgets the target.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class CodesFragment_ViewBinding implements Unbinder {
  private CodesFragment target;

  public CodesFragment_ViewBinding(CodesFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks that ID or holds a view
    // of a different type.
    target.mCodesRecyclerView = Utils.findRequiredViewAsType(source, R.id.codes_rv, "field 'mCodesRecyclerView'", RecyclerView.class);
    target.mCodesLoader = Utils.findRequiredViewAsType(source, R.id.codes_loader_sp, "field 'mCodesLoader'", SmoothProgressBar.class);
    target.noNewNotifications = Utils.findRequiredViewAsType(source, R.id.no_unread_notificaiton_ll, "field 'noNewNotifications'", LinearLayout.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader_ll, "field 'mLoader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CodesFragment target = this.target;
    // A second call to unbind fails here instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodesRecyclerView = null;
    target.mCodesLoader = null;
    target.noNewNotifications = null;
    target.mLoader = null;
  }
}
