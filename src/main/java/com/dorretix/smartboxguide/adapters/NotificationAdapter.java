/*
 * Lists notifications by title and creation date and opens a details screen for the tapped one.
 * Each holder keeps the notification it last showed. After a connectivity check, its click handler
 * passes that notification's id to NotificationDetailsFragment.newInstance. The new screen
 * replaces the content frame and goes on the back stack, so Back returns to this list.
 */
package com.dorretix.smartboxguide.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorretix.smartboxguide.MainActivity;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.notifications.NotificationDetailsFragment;
import com.dorretix.smartboxguide.retrofit.models.Notification;
import com.dorretix.smartboxguide.utils.NetworkUtil;
import com.dorretix.smartboxguide.utils.SnackbarFactory;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.RecyclerViewHolders> {

    /**
     * The list is held by reference and read directly by count and bind, so changes to it need an
     * adapter notification before they show.
     */
    private List<Notification> itemList;
    private Context context;

    public NotificationAdapter(Context context, List<Notification> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {
        holder.bindNotification(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.notification_info_tv)
        TextView notificationInfoTextView;
        @BindView(R.id.notification_date_tv)
        TextView notificationDateTextView;

        private Notification mNotification;

        protected RecyclerViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Rows are reused, so each bind overwrites both texts and mNotification, and a click
         * always refers to the item bound most recently.
         */
        protected void bindNotification(Notification notification) {
            mNotification = notification;
            notificationInfoTextView.setText(mNotification.getTitle());
            notificationDateTextView.setText(mNotification.getCreatedDate());
        }

        @Override
        public void onClick(View v) {
            // Without a connection the tap only shows a snackbar and no screen change is made.
            if (!NetworkUtil.isNetworkConnected(v.getContext())) {
                SnackbarFactory.createNoInternetErrorSnack(v, v.getContext()).show();
                return;
            }
            NotificationDetailsFragment notificationDetailsFragment = NotificationDetailsFragment.newInstance(mNotification.getId());
            // The clicked view's own context is cast to MainActivity, so the list must be shown
            // inside that activity or the tap throws ClassCastException.
            FragmentTransaction transaction = ((MainActivity)v.getContext()).getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, notificationDetailsFragment);
            transaction.addToBackStack(null).commit();
        }
    }
}
