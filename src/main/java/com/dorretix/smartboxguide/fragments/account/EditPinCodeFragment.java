/*
 * Lets the user set a new PIN. Two fields must both be filled in and equal; the PIN and the
 * preferred language are then added to the Entity from getEntity and sent as Gson JSON through
 * editPincode. While the request runs the update button is replaced by a progress bar. The
 * callbacks restore the button and then show the server's error, a generic toast, or a success
 * dialog whose OK opens a fresh AccountManagementFragment. They do nothing once the fragment is no
 * longer added.
 */
package com.dorretix.smartboxguide.fragments.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPinCodeFragment extends BaseFragment {

    private static final String TAG = EditPinCodeFragment.class.getSimpleName();
    private SBService sbService;

    @BindView(R.id.pin_code_et)
    EditText mPincodeEditText;
    @BindView(R.id.confirm_pin_code_et)
    EditText mConfirmPincodeEditText;
    @BindView(R.id.update_pin_btn)
    Button updateButton;
    @BindView(R.id.save_pb)
    ProgressBar mLoader;

    /**
     * Filled on each update tap and used only within that same call.
     */
    String mPincode, mConfirmPincode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_pin_code, container, false);
        ButterKnife.bind(this, view);

        showActionBar();
        setTitle(getString(R.string.title_edit_pin));

        ButterKnife.bind(this, view);
        sbService = ApiUtils.getSBService();
        return view;
    }

    @OnClick(R.id.update_pin_btn)
    void checkPinAndUpdate(View view) {
        mPincode = mPincodeEditText.getText().toString();
        mConfirmPincode = mConfirmPincodeEditText.getText().toString();

        // Both fields must be filled in before the codes are compared
        if (!TextUtils.isEmpty(mPincode) && !TextUtils.isEmpty(mConfirmPincode)) {
            if (!mPincode.equals(mConfirmPincode)) {
                String errorCodesDontMatch = getString(R.string.codes_dont_match);
                Toast.makeText(getContext(), errorCodesDontMatch, Toast.LENGTH_SHORT).show();
            } else {
                updatePinCode(mPincode);
            }
        }
    }

    /**
     * Language is read from preferences with "en" as the default, the same way
     * AccountManagementFragment does before its update.
     */
    private void updatePinCode(String pincode) {
        Entity entity = getEntity();
        entity.setPinCode(pincode);

        String language = PrefsUtil.getPreferences(getActivity(), "language_preference", "en");
        entity.setLanguage(language);

        // Hiding the button while the request runs keeps the PIN from being submitted twice.
        mLoader.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);

        Gson gson = new Gson();
        String json = gson.toJson(entity);

        sbService.editPincode(json).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // The response can arrive after the user has left this screen; returning early
                // avoids touching views and calling getContext while detached.
                if (!isAdded()) return;
                mLoader.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                // For a non-2xx status the button comes back but no message is shown.
                if(response.isSuccessful()){
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.getSuccess()) {
                        showSuccessfulDialog(defaultResponse.getMessage());
                    } else {
                        Toast.makeText(getContext(), defaultResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                if (!isAdded()) return;
                mLoader.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Titled with the app name; only the OK button navigates, so closing the dialog any other way
     * leaves the user on the PIN screen.
     */
    private void showSuccessfulDialog(String message) {
        String appName = getString(R.string.app_name);
        String okBtnText = getString(R.string.ok);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(appName);
        builder.setMessage(message);
        builder.setPositiveButton(okBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAccountManagementPage();
            }
        });
        builder.show();
    }

    /**
     * Replaces content_frame with a new account fragment, which fetches the account details again.
     * Because the transaction is added to the back stack, pressing back brings the PIN screen
     * back.
     */
    private void showAccountManagementPage() {
        Fragment accountFragment = new AccountManagementFragment();

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, accountFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
