/*
 * Handles sign-in. ButterKnife binds the form views, and a click on the sign-in button runs
 * doLogin. doLogin checks the network, swaps the button for a spinner and posts the login,
 * password, stored token, device type and language. On success the typed credentials are saved to
 * preferences and the home screen replaces this one on the back stack; on a refusal a sign-in
 * error snackbar appears. The clear button only empties both fields.
 */
package com.dorretix.smartboxguide.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.HomeFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.LoginResponse;
import com.dorretix.smartboxguide.utils.Constant;
import com.dorretix.smartboxguide.utils.NetworkUtil;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.utils.SnackbarFactory;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The plain sign-in form: login, password, and a button that clears both.
 */
public class LoginFragment extends Fragment {

    @BindView(R.id.username_et)
    EditText mUserNameEditText;
    @BindView(R.id.password_et)
    EditText mPasswordEditText;
    @BindView(R.id.login_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.login_btn)
    Button mSignInButton;
    @BindView(R.id.clearFields)
    ImageButton clearfields;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_video, container, false);
        // Must run before the listener below, since it fills clearfields and the other bound
        // fields from rootView.
        ButterKnife.bind(this, rootView);
        clearfields.setOnClickListener(v -> {
            mUserNameEditText.setText("");
            mPasswordEditText.setText("");
        });
        return rootView;
    }

    /**
     * ButterKnife wires this to the login button during bind; view is that button, which also
     * anchors the snackbars.
     */
    @OnClick(R.id.login_btn)
    void doLogin(View view) {
        // Stops before any request when offline, so the button stays visible and no spinner
        // appears.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            SnackbarFactory.createNoInternetErrorSnack(view, getActivity()).show();
            return;
        }
        // Hiding the button while the request runs keeps a second tap from sending a second login.
        showProgress(true);
        String username = mUserNameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // A new entity, not the shared one, carrying only the fields login needs.
        Entity entity = new Entity();
        entity.setLogin(username);
        entity.setPassword(password);
        entity.setToken(PrefsUtil.getPreferences(getContext(), "token_preference", ""));
        entity.setDevice(Constant.ANDROID_DEVICE_TYPE);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

        ApiUtils.getSBService().doLogin(new Gson().toJson(entity)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                showProgress(false);
                // isSuccessful is tested first, so body() is read only for a 2xx reply, where
                // Retrofit gives a parsed body.
                if (response.isSuccessful() && response.body().getSuccess()) {
                    PrefsUtil.savePreferences(getContext(), "username_preference", username);
                    PrefsUtil.savePreferences(getContext(), "password_preference", password);
                    // addToBackStack keeps this screen under the home screen, so Back returns to
                    // the form.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, new HomeFragment())
                            .addToBackStack(null)
                            .commit();
                } else {
                    SnackbarFactory.createSignInErrorSnack(view, getActivity()).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A network failure only restores the button; no message is shown.
                showProgress(false);
            }
        });
    }

    private void showProgress(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mSignInButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
