/*
 * Shows the login screen and sends the entered credentials to the server. onCreateView binds the
 * views, starts location lookup, gets the API service and hides the action bar. The lifecycle
 * methods then subscribe to and unsubscribe from location updates, which fill the latitude,
 * longitude and place-name fields. doLogin posts a JSON Entity through sbService; on a successful
 * login it saves the credentials, reports the location with setLocation and swaps in HomeFragment.
 * The location fields stay null until a fix arrives, so the report may carry nulls.
 */
package com.dorretix.smartboxguide.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.login.SignUpFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.LoginResponse;
import com.dorretix.smartboxguide.utils.Constant;
import com.dorretix.smartboxguide.utils.NetworkUtil;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.utils.ScaledVideoView;
import com.dorretix.smartboxguide.utils.SnackbarFactory;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is where the user logs in
 */
public class LoginFragment extends BaseFragment  implements LocationListener {

    private static final String TAG = LoginFragment.class.getSimpleName();

    @BindView(R.id.username_et)
    EditText mUserNameEditText;
    @BindView(R.id.password_et)
    EditText mPasswordEditText;
    @BindView(R.id.login_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.login_btn)
    Button mSignInButton;
    @BindView(R.id.video_vv)
    ScaledVideoView backgroundVideoView;

    /**
     * Copied from the fields when login is pressed, so the callback saves the values that were
     * sent rather than anything typed afterwards.
     */
    private String username;
    private String password;
    private SBService sbService;

    /**
     * Null until permissions are granted and initiLocationManager runs. onResume checks it to
     * choose between subscribing and initialising.
     */
    private LocationManager locationManager;
    /**
     * onLocationChanged writes these, with city, state and country set from a background thread,
     * and setLocation reads them. Each stays null until a fix arrives, and for the place names,
     * until a geocoder result arrives.
     */
    private String latitude, longitude, city, state, country, provider;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_login_video, container, false);

        ButterKnife.bind(this, rootView);
        // The shared layout's clear-fields control is not used on this screen.
        rootView.findViewById(R.id.clearFields).setVisibility(View.GONE);

        // May return early after asking for permissions; onResume retries once they are granted.
        initiLocationManager();

        sbService = ApiUtils.getSBService();

        // Resize mode shrinks the window when the keyboard opens, so the fields and the sign-in
        // button stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        PrefsUtil.hideKeyboard(rootView,getContext());
        // Focus both fields and show the soft keyboard
        mUserNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        focusAndShowKeyboard(mUserNameEditText);
        // Called after the username field, so the password field ends up holding focus.
        focusAndShowKeyboard(mPasswordEditText);

        removeActionBar();

        rootView.findViewById(R.id.sign_up_btn).setOnClickListener(v -> goToFragment(new SignUpFragment()));

        return rootView;
    }

    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context)  {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Fills the resources' metrics object from the default display, so the width and height report
     * the display's pixel size. getDisplayWidth and getDisplayHeight read from it.
     */
    private static DisplayMetrics getDisplayMetrics(final Context context) {
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    private void focusAndShowKeyboard(EditText editText){
        editText.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until the user closes it.
        mgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    //region Location

    private void initiLocationManager(){
        // Without both location permissions it asks and returns; the flag stops onResume and
        // onPause from asking again.
        if (!hasPermissions(getActivity(), PERMISSIONS)) {

            askedForPermissions = true;
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
            return;
        }

        // Opens the system location settings when GPS is off, but still goes on to set up the
        // manager.
        if (!isGPSEnabled()){
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        // An empty Criteria sets no requirements, and false allows a disabled provider to be
        // chosen, so a provider can be picked even when location is off.
        provider = locationManager.getBestProvider(criteria, false);
        Location location = locationManager.getLastKnownLocation(provider);

        // Uses the cached fix right away, if there is one, so coordinates can be known before the
        // first update.
        if (location != null) {
            onLocationChanged(location);
        }
    }

    private boolean isGPSEnabled(){
        LocationManager locationManager =
                (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

        return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
    }

    //region permissions
    int PERMISSION_ALL = 1;
    private boolean askedForPermissions = false;
    private final int PERMISSION_ACCESS_COARSE_LOCATION = 10001;
    String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Returns true below Android M and when context or permissions is null. Otherwise it returns
     * false at the first permission not granted; for example, coarse granted but fine denied gives
     * false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //endregion

    @Override
    public void onResume() {
        super.onResume();

        Log.e(TAG, "onResume: HERE WE GOOO" );

        // Returns without subscribing until both permissions are granted, and asks only if
        // initiLocationManager has not already asked.
        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            if (!askedForPermissions)
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);

            return;
        }

        if (locationManager != null) {
            // Delivers updates at most every 400 ms and only after a move of at least 1 metre;
            // onPause removes them.
            locationManager.requestLocationUpdates(provider, 400, 1, this);
        } else {
            // Covers the case where onCreateView returned early for lack of permission that has
            // since been granted. This path reads only the last known location; updates start on
            // the next resume.
            initiLocationManager();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            if (!askedForPermissions)
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        } else {
            // Stops updates while the fragment is paused; the null check covers a manager that was
            // never created.
            if (locationManager != null) locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        // The coordinates are stored at once; the place names follow later from the geocoder.
        latitude = String.valueOf(lat);
        longitude = String.valueOf(lng);

        Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
        // A Geocoder lookup can block on network I/O, so it runs on its own thread. City, state
        // and country are assigned only when at least one address comes back, and keep their old
        // values on an IOException or an empty list.
        new Thread(() -> {
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(lat, lng, 1);
                if (addresses.size() > 0) {
                    city = addresses.get(0).getLocality();
                    state = addresses.get(0).getAdminArea();
                    country = addresses.get(0).getCountryName();
                    Log.d("onLocationChanged", "city = "+city + ", state = "+state+", country = "+country);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    //endregion

    @OnClick(R.id.login_btn)
    void doLogin(View view) {
        // Presses made while offline show a snackbar and send nothing.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            SnackbarFactory.createNoInternetErrorSnack(view, getActivity()).show();
        } else {
            // Hides the button behind the spinner so the request cannot be sent again until a
            // callback re-enables it.
            enableSignInButton(false);

            // A missing token is sent as an empty string, and the language falls back to en.
            String token = PrefsUtil.getPreferences(getContext(), "token_preference", "");
            username = mUserNameEditText.getText().toString();
            password = mPasswordEditText.getText().toString();

            Entity requestEntity = new Entity();
            requestEntity.setLogin(username);
            requestEntity.setPassword(password);
            requestEntity.setToken(token);
            requestEntity.setDevice(Constant.ANDROID_DEVICE_TYPE);
            requestEntity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

            // The entity is serialized to a JSON string before the call, and the result arrives on
            // the callback below.
            sbService.doLogin(new Gson().toJson(requestEntity)).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // Stops if the fragment was detached while the request was in flight, since
                    // the steps below need the activity.
                    if (getActivity() == null) return;
                    if(response.isSuccessful()) {
                        // An HTTP success can still report a failed login; only a true success
                        // flag proceeds.
                        if(response.body().getSuccess()){
                            PrefsUtil.savePreferences(getContext(), "username_preference", username);
                            PrefsUtil.savePreferences(getContext(), "password_preference", password);

                            // Sends the location before leaving. HomeFragment then replaces this
                            // fragment, and the back stack keeps the login screen.
                            setLocation();

                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.content_frame, new HomeFragment())
                                    .addToBackStack(null)
                                    .commit();
                        }
                        else{
                            enableSignInButton(true);
                            SnackbarFactory.createSignInErrorSnack(view, getActivity()).show();
                        }
                    } else {
                        // A server error only re-enables the button; unlike a rejected login, it
                        // shows no snackbar.
                        Log.e(TAG, "onResponse: " + response.toString() );

                        enableSignInButton(true);
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    Log.d(TAG, "error loading from API = " + t.toString());
                    // A network failure restores the button so the user can retry.
                    enableSignInButton(true);
                }
            });
        }
    }

    private void enableSignInButton (boolean enable) {
        // The spinner and the button are shown one at a time: false shows the spinner and hides
        // the button, and true does the reverse.
        mProgressBar.setVisibility(enable? View.GONE: View.VISIBLE);
        mSignInButton.setVisibility(enable? View.VISIBLE: View.GONE);
    }

    public void removeActionBar(){
        // The host must be an AppCompatActivity with a support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();
    }

    private void setLocation(){
        // Reports only when GPS is on. Latitude, longitude, city and country may still be null if
        // no fix or geocoder result has arrived, and both the response and any failure are
        // ignored.
        if (isGPSEnabled()) {
            Entity entity = getEntity();
            entity.setLat(latitude);
            entity.setLgn(longitude);
            entity.setCity(city);
            entity.setCountry(country);

            sbService.setLocation(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                }
            });
        }
    }

}
