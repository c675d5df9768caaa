/*
 * Fills the title and date text fields of a notification row holder from its layout and nulls them
 * on unbind. Unbind may run only once per binding, because the target is cleared first and a
 * further call throws.
 */
package com.dorretix.smartboxguide.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class NotificationAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
  private NotificationAdapter.RecyclerViewHolders target;

  @UiThread
  public NotificationAdapter$RecyclerViewHolders_ViewBinding(NotificationAdapter.RecyclerViewHolders target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view is not a TextView.
    target.notificationInfoTextView = Utils.findRequiredViewAsType(source, R.id.notification_info_tv, "field 'notificationInfoTextView'", TextView.class);
    target.notificationDateTextView = Utils.findRequiredViewAsType(source, R.id.notification_date_tv, "field 'notificationDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.RecyclerViewHolders target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationInfoTextView = null;
    target.notificationDateTextView = null;
  }
}
