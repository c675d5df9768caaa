/*
 * Wires UsageLogsFragment's three view fields to the views with matching ids under a root view,
 * and clears them again. The constructor throws if an id is missing or a view has the wrong type.
 * unbind sets the fields back to null and may run only once.
 */
package com.dorretix.smartboxguide.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class UsageLogsFragment_ViewBinding implements Unbinder {
  private UsageLogsFragment target;

  @UiThread
  public UsageLogsFragment_ViewBinding(UsageLogsFragment target, View source) {
    this.target = target;

    target.mNotificationRecyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_rv, "field 'mNotificationRecyclerView'", RecyclerView.class);
    target.noNewNotifications = Utils.findRequiredViewAsType(source, R.id.no_unread_notificaiton_ll, "field 'noNewNotifications'", LinearLayout.class);
    target.loadMoreBtn = Utils.findRequiredViewAsType(source, R.id.load_more_btn, "field 'loadMoreBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsageLogsFragment target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationRecyclerView = null;
    target.noNewNotifications = null;
    target.loadMoreBtn = null;
  }
}
