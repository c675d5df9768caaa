/*
 * Lists the user's notifications. It inflates the list, wires an adapter to a list it owns, then
 * asks the server for the notifications in the stored language. The callback appends the reply to
 * that same list object and tells the adapter to redraw, so the adapter and the callback must keep
 * sharing one list instance. The empty view replaces the list only when a successful reply brings
 * no entries; a failed call or a refused reply leaves the empty list on screen.
 */
package com.dorretix.smartboxguide.fragments.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.adapters.NotificationAdapter;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.Notification;
import com.dorretix.smartboxguide.retrofit.models.NotificationsResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notifications; a tap opens one. With none, the empty state is shown.
 */
public class NotificationsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        showActionBar();
        setTitle(getString(R.string.notifications));

        final RecyclerView recyclerView = view.findViewById(R.id.notifications_rv);
        final View emptyView = view.findViewById(R.id.no_unread_notificaiton_ll);
        // Starts empty and is handed to the adapter by reference; the callback fills this list
        // instead of making a new one, which is why notifyDataSetChanged is enough to redraw.
        final List<Notification> notifications = new ArrayList<>();
        final NotificationAdapter adapter = new NotificationAdapter(getContext(), notifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        Entity entity = getEntity();
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        ApiUtils.getSBService().getNotificationList(new Gson().toJson(entity)).enqueue(new Callback<NotificationsResponse>() {
            @Override
            public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                NotificationsResponse reply = response.body();
                // A null body covers non-2xx HTTP replies; in that case, and when the server
                // refuses the request, the layout stays as inflated.
                if (reply == null || !reply.getSuccess()) return;
                notifications.addAll(reply.getNotifications());
                adapter.notifyDataSetChanged();
                // Checked after the append, so a successful reply with zero entries swaps the list
                // for the empty view.
                if (notifications.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<NotificationsResponse> call, Throwable t) {
            }
        });
        return view;
    }
}
