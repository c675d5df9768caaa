/*
 * Home screen. Every time its view is created it loads the distributor info and the call
 * configuration, and it wires the menu buttons to other screens. getDistributorInfo fills the
 * distributor code and stores the box serial and last charge. checkGuide stores the room server
 * and TURN credentials in PrefsUtil and, when asked to call, continues to requestSupportRoom,
 * which reads the room server back to launch CallActivity. A support call therefore always runs
 * checkGuide, then callSupport on the server, in that order. Logout clears the stored login and
 * the back stack, and reset runs only after the user confirms.
 */
package com.dorretix.smartboxguide.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.account.AccountManagementFragment;
import com.dorretix.smartboxguide.fragments.codes.ChipCodeFragment;
import com.dorretix.smartboxguide.fragments.discussions.DiscussionsFragment;
import com.dorretix.smartboxguide.fragments.notifications.NotificationsFragment;
import com.dorretix.smartboxguide.fragments.training.TrainingInfoFragment;
import com.dorretix.smartboxguide.fragments.vehicles.SelectCarFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.CallResponse;
import com.dorretix.smartboxguide.retrofit.models.CheckGuideResponse;
import com.dorretix.smartboxguide.retrofit.models.DistributorInfoResponse;
import com.dorretix.smartboxguide.utils.Constant;
import com.dorretix.smartboxguide.utils.PrefsUtil;
import com.dorretix.smartboxguide.webrtc.CallActivity;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: the distributor code and the menu buttons that open each part of the app.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Made visible only when the distributor info reply reports failure, showing the server's
     * error text.
     */
    @BindView(R.id.error_message_tv)
    TextView errorMessageTextView;
    @BindView(R.id.second_bar_ll)
    LinearLayout secondBarLinearLayout;
    @BindView(R.id.third_bar_ll)
    LinearLayout thirdBarLinearLayout;
    @BindView(R.id.supported_vehicles_btn)
    LinearLayout mSupportedVehiclesButton;
    @BindView(R.id.notifications_btn)
    LinearLayout mNotificationsButton;
    @BindView(R.id.discussions_btn)
    LinearLayout mDiscussionsButton;
    @BindView(R.id.call_support_btn)
    LinearLayout mCallSupportButton;
    @BindView(R.id.account_management_btn)
    LinearLayout mAccountManagementButton;
    @BindView(R.id.training_info_btn)
    LinearLayout mTrainingInfoButton;
    @BindView(R.id.update_cc_btn)
    LinearLayout mUpdateCCButton;
    @BindView(R.id.logout_home)
    ImageView logoutbtn;
    @BindView(R.id.distributorCode_tv)
    TextView distributorCode;

    /**
     * Set in onCreateView before any request starts. Every request of this screen, including the
     * support call, goes through it.
     */
    private SBService sbService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any bound field or @OnClick handler is used, and before the requests
        // below can touch the views.
        ButterKnife.bind(this, view);

        sbService = ApiUtils.getSBService();
        showActionBar();
        setTitle(getString(R.string.app_name));
        // Both requests start on every view creation, including when the user comes back from a
        // screen opened from here.
        getDistributorInfo();
        // false only refreshes the stored call configuration and places no call.
        checkGuide(false);

        return view;
    }

    private void getDistributorInfo() {
        // Sends the stored login as JSON. The reply fills the code on screen and saves box details
        // for other screens.
        sbService.getDistributorPhone(new Gson().toJson(getEntity())).enqueue(new Callback<DistributorInfoResponse>() {
            @Override
            public void onResponse(Call<DistributorInfoResponse> call, Response<DistributorInfoResponse> response) {
                DistributorInfoResponse info = response.body();
                // A null body means a non-2xx reply. Either null leaves the screen unchanged.
                if (info == null || distributorCode == null) return;
                if (info.getSuccess()) {
                    distributorCode.setText(info.getDistributorCode());
                    // The serial number and last charge are saved to preferences. The charge is
                    // turned into a string with String.valueOf before saving.
                    PrefsUtil.savePreferences(getContext(), "serial_no", info.getmSerialNumber());
                    PrefsUtil.savePreferences(getContext(), "last_charge", String.valueOf(info.getLastCharge()));
                } else {
                    errorMessageTextView.setText(info.getErrorMessage());
                    errorMessageTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<DistributorInfoResponse> call, Throwable t) {
            }
        });
    }

    @OnClick(R.id.supported_vehicles_btn)
    void supportedVehiclesClick(View view) {
        goToFragment(new SelectCarFragment());
    }

    @OnClick(R.id.notifications_btn)
    void notificationsClick(View view) {
        goToFragment(new NotificationsFragment());
    }

    @OnClick(R.id.discussions_btn)
    void discussionsClick(View view) {
        goToFragment(new DiscussionsFragment());
    }

    @OnClick(R.id.call_support_btn)
    void callSupportClick(View view) {
        callSupport();
    }

    /** Asks checkGuide, then a room of the support desk, and opens the call screen for it. */
    public void callSupport() {
        // Passing true makes checkGuide continue to requestSupportRoom, so the room server is
        // refreshed just before the call uses it.
        checkGuide(true);
    }

    /**
     * Stores the room server (REQUEST_CONFIG) and the turn server, which an incoming call needs
     * too; with call set, calls support when it is available or shows why not.
     */
    private void checkGuide(final boolean call) {
        // The same request serves the startup refresh and the call button. Only the call flag
        // decides whether a room is requested afterwards.
        sbService.checkGuide(new Gson().toJson(getEntity())).enqueue(new Callback<CheckGuideResponse>() {
            @Override
            public void onResponse(Call<CheckGuideResponse> c, Response<CheckGuideResponse> response) {
                CheckGuideResponse guide = response.body();
                Context context = getActivity();
                // Boolean.TRUE.equals treats a null success as failure instead of throwing on
                // unboxing. If the fragment has left its activity, the reply is dropped.
                if (guide == null || context == null || !Boolean.TRUE.equals(guide.getSuccess())) return;
                // Stored before anything else, so that requestSupportRoom can read it when its own
                // reply arrives.
                PrefsUtil.savePreferences(context, Constant.REQUEST_CONFIG, guide.getRequestConfig());
                // Without a TURN config in the reply, the ICE values stored earlier stay in place.
                if (guide.getTurnConfig() != null) {
                    PrefsUtil.savePreferences(context, Constant.ICE_SERVER_URL, guide.getTurnConfig().getUrl());
                    PrefsUtil.savePreferences(context, Constant.ICE_SERVER_USERNAME, guide.getTurnConfig().getUsername());
                    PrefsUtil.savePreferences(context, Constant.ICE_SERVER_PASSWORD, guide.getTurnConfig().getPassword());
                }
                // On the startup check nothing is shown to the user.
                if (!call) return;
                if (guide.isAvailable()) {
                    requestSupportRoom();
                } else {
                    // Support is not available, so the server's explanation is shown and no room
                    // is requested.
                    Toast.makeText(context, guide.getAvailableMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CheckGuideResponse> c, Throwable t) {
            }
        });
    }

    private void requestSupportRoom() {
        sbService.callSupport(new Gson().toJson(getEntity())).enqueue(new Callback<CallResponse>() {
            @Override
            public void onResponse(Call<CallResponse> call, Response<CallResponse> response) {
                CallResponse room = response.body();
                Context context = getActivity();
                // A reply that arrives after the fragment has left its activity is dropped, since
                // there is no context to start the call with.
                if (room == null || context == null) return;
                if (!room.getSuccess()) {
                    Toast.makeText(context, room.getErrorMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(context, CallActivity.class);
                // The room server saved by checkGuide becomes the intent's data, and the room id
                // from this reply goes in as an extra.
                intent.setData(Uri.parse(PrefsUtil.getPreferences(context, Constant.REQUEST_CONFIG, "")));
                intent.putExtra("org.appspot.apprtc.ROOMID", room.getRoomId());
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<CallResponse> call, Throwable t) {
            }
        });
    }

    @OnClick(R.id.account_management_btn)
    void accountManagementClick(View view) {
        goToFragment(new AccountManagementFragment());
    }

    @OnClick(R.id.training_info_btn)
    void trainingInfoClick(View view) {
        goToFragment(new TrainingInfoFragment());
    }

    @OnClick(R.id.update_cc_btn)
    void updateCcClick(View view) {
        goToFragment(new CardInfoFragment());
    }

    @OnClick(R.id.codes_btn)
    void onCodesClick(View view) {
        goToFragment(new ChipCodeFragment());
    }

    @OnClick(R.id.logout_home)
    void logoutClick(View view) {
        // Empty strings are what MainActivity treats as signed out, so the next start opens the
        // login screen. getEntity also sends empty values from now on.
        PrefsUtil.savePreferences(getContext(), "username_preference", "");
        PrefsUtil.savePreferences(getContext(), "password_preference", "");
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Pops every back-stack entry, so Back cannot return to a signed-in screen.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Added without a back-stack entry, so the login screen becomes the only one left.
        fragmentManager.beginTransaction().replace(R.id.content_frame, new LoginFragment()).commit();
    }

    @OnClick(R.id.reset_sb_btn)
    void resetSBUpdates(View view) {
        // The dialog needs the activity context, so this throws if the fragment is detached.
        Context context = getActivity();
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.reset_sb_updates))
                .setMessage(context.getString(R.string.reset_updates_warning))
                .setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Runs only after the user confirms. The No button just closes the dialog.
                        resetUpdates();
                    }
                })
                .setNegativeButton(context.getString(R.string.no), null).show();
    }
}
