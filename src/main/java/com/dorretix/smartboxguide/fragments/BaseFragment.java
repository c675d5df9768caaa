/*
 * Base class for the app's fragments. Its helpers put the stored login from PrefsUtil into an
 * Entity for each API request, swap screens in content_frame with a back-stack entry, and check
 * connectivity before a request. resetUpdates sends that Entity as JSON and shows the reply in a
 * toast. Most helpers go through getActivity(), so they work only while the fragment is attached.
 */
package com.dorretix.smartboxguide.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.utils.NetworkUtil;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.utils.SnackbarFactory;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What every screen shares: the action bar and its title, the request entity with the stored
 * login, opening another screen and the network check.
 */
public class BaseFragment extends Fragment {

    /**
     * Throws if the fragment is detached or the host activity has no support action bar.
     */
    public void showActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    public void setTitle(String title) {
        PrefsUtil.setFragmentTitle(getActivity(), title);
    }

    /**
     * Builds a fresh Entity on each call, so callers can add fields such as post or comment ids
     * without affecting other requests. A missing login gives empty strings, not null.
     */
    public Entity getEntity() {
        Entity entity = new Entity();
        entity.setLogin(PrefsUtil.getPreferences(getActivity(), "username_preference", ""));
        entity.setPassword(PrefsUtil.getPreferences(getActivity(), "password_preference", ""));
        return entity;
    }

    public void goToFragment(Fragment fragment) {
        // addToBackStack(null) lets Back return to the previous screen. commit runs later and
        // throws if the activity has already saved its state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The given view anchors the no-internet snackbar that is shown when the result is false.
     */
    public boolean hasInternetConnection(View view) {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            return true;
        }
        SnackbarFactory.createNoInternetErrorSnack(view, getActivity()).show();
        return false;
    }

    /** Resets the box's updates on the server and shows the reply. */
    protected void resetUpdates() {
        // The Entity goes to the server as a JSON string. Retrofit delivers the callback on the
        // main thread, so the toast can be shown directly.
        ApiUtils.getSBService().resetUpdate(new Gson().toJson(getEntity())).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                DefaultResponse reply = response.body();
                // body() is null for a non-2xx reply, and then nothing is shown. On success the
                // message is shown, otherwise the error message.
                if (reply != null) {
                    Toast.makeText(getActivity(), reply.getSuccess() ? reply.getMessage() : reply.getErrorMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });
    }
}
