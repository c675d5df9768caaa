/*
 * Shows one notification's title and text. It posts a request built from the shared entity, the id
 * passed at creation and the stored language. newInstance packs the id into the arguments and
 * onCreateView reads it back, so the fragment must be created through newInstance or the arguments
 * are missing. The reply is written straight into the two text views the callback captures, and a
 * failed call or an empty body leaves them as inflated.
 */
package com.dorretix.smartboxguide.fragments.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.NotificationDetailsResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One notification, loaded by its id: its title and text.
 */
public class NotificationDetailsFragment extends BaseFragment {

    /**
     * Bundle key that links newInstance to onCreateView; both sides must use this same constant.
     */
    private static final String ARG_ID = "id";

    public static NotificationDetailsFragment newInstance(String id) {
        NotificationDetailsFragment fragment = new NotificationDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_details, container, false);
        showActionBar();
        setTitle(getString(R.string.notifications));
        final TextView titleTextView = view.findViewById(R.id.notification_title_tv);
        final TextView noteTextView = view.findViewById(R.id.notification_note_tv);

        Entity entity = getEntity();
        // Reads back the id stored by newInstance; the request names the notification to fetch
        // through this notification_id field.
        entity.setNotificationId(getArguments().getString(ARG_ID));
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        ApiUtils.getSBService().getNotificationDetails(new Gson().toJson(entity)).enqueue(new Callback<NotificationDetailsResponse>() {
            @Override
            public void onResponse(Call<NotificationDetailsResponse> call, Response<NotificationDetailsResponse> response) {
                NotificationDetailsResponse reply = response.body();
                // Retrofit gives a null body for non-2xx replies, so HTTP errors end here and
                // nothing is shown.
                if (reply == null) return;
                if (reply.getSuccess()) {
                    titleTextView.setText(reply.getNotification().getTitle());
                    noteTextView.setText(reply.getNotification().getNote());
                } else {
                    // When the server refuses the request, its message goes into the note view and
                    // the title keeps its layout text.
                    noteTextView.setText(reply.getErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationDetailsResponse> call, Throwable t) {
            }
        });
        return view;
    }
}
