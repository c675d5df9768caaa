/*
 * Runs the account screen. On view creation it sends the Entity from getEntity as JSON to
 * getAccount and fills the form from the returned User, plus a serial number read from
 * preferences. The update button copies every text field into an Entity and checks the password
 * fields when a new password was typed. It then sends the result with updateAccount; on success it
 * may store the new password and pops the back stack. Other buttons open the usage-log or PIN
 * screens, or call resetUpdates after a yes/no dialog. ButterKnife must bind the views in
 * onCreateView before any callback or click touches them.
 */
package com.dorretix.smartboxguide.fragments.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.AccountDetailsResponse;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.User;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountManagementFragment extends BaseFragment {

    /**
     * Tag for every log line written by the network callbacks below.
     */
    private static final String TAG = AccountManagementFragment.class.getSimpleName();
    /**
     * Assigned in onCreateView, so getAccountInfo and saveChanges must not run before it.
     */
    private SBService sbService;
    /**
     * Context captured in onAttach; the update callbacks use it for toasts and for writing
     * preferences.
     */
    Context context;
    /**
     * Each EditText below is filled by populateFields and read back by getAccountEntity.
     */
    @BindView(R.id.acc_first_name_et)
    EditText mFirstName;
    @BindView(R.id.acc_last_name_et)
    EditText nLastName;
    @BindView(R.id.acc_phone_et)
    EditText mPhone;
    @BindView(R.id.email_et)
    EditText mEmail;
    @BindView(R.id.acc_address_et)
    EditText mAddress;
    @BindView(R.id.acc_second_address_et)
    EditText mAddress2;
    @BindView(R.id.acc_city_et)
    EditText mCity;
    @BindView(R.id.acc_state_et)
    EditText mState;
    @BindView(R.id.acc_zip_et)
    EditText mZip;
    @BindView(R.id.acc_company_et)
    EditText mCompany;
    @BindView(R.id.current_password_et)
    EditText mCurrentPassword;
    @BindView(R.id.new_password_et)
    EditText mNewPassword;
    @BindView(R.id.confirm_new_password_et)
    EditText mConfirmNewPassword;
    @BindView(R.id.country_sp)
    Spinner mCountry;
    @BindView(R.id.save_pb)
    ProgressBar mLoader;
    @BindView(R.id.update_info_btn)
    Button mSaveButton;
    @BindView(R.id.serialNrTv)
    TextView serialNrTv;


    /**
     * Decided during validation in saveChanges and read later inside the update callback to choose
     * whether the new password goes to preferences; cleared at the start of every save attempt.
     */
    private boolean hasPasswordChanged = false;

    private String paymentMethod = "";
    private String hiddenCardNr;
    private String cardNumber;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_management, container, false);

        ButterKnife.bind(this, view);

        showActionBar();
        setTitle(getResources().getString(R.string.title_account_management));
        sbService = ApiUtils.getSBService();

        // ADJUST_PAN shifts the window so the focused field stays visible above the keyboard
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        PrefsUtil.hideKeyboard(view.findViewById(R.id.root_rl), getActivity());

        // Spinner entries come from a string-array resource rather than from the server.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.countries_array, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> methods = ArrayAdapter.createFromResource(getActivity(),
                R.array.payment_methods_array, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        methods.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mCountry.setAdapter(adapter);
        mCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts the asynchronous fetch; the form stays empty until the response arrives, and it
        // stays empty if the fetch fails, since failures are only logged.
        getAccountInfo();

        return view;
    }

    /**
     * Clicks reach these handlers through the listeners set up by
     * AccountManagementFragment_ViewBinding.
     */
    @OnClick(R.id.usage_logs_btn)
    void goToLogs(View view) {
        Fragment fragment = new UsageLogsFragment();
        goToFragment(fragment);
    }

    @OnClick(R.id.update_pin_btn)
    void updatePin(View view) {
        Fragment fragment = new EditPinCodeFragment();
        goToFragment(fragment);
    }

    /**
     * Nothing is reset unless the user presses yes; the no button has a null listener and only
     * dismisses the dialog.
     */
    @OnClick(R.id.reset_sb_btn)
    void resetSBUpdates() {

        Context context = getActivity();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        String title = context.getString(R.string.reset_sb_updates);
        String message = context.getString(R.string.reset_updates_warning);
        String okText = context.getString(R.string.yes);
        String cancel = context.getString(R.string.no);

        alertDialogBuilder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resetUpdates();
                    }
                })
                .setNegativeButton(cancel, null).show();
    }

    /**
     * populateFields runs only when the HTTP status is successful and the body's success flag is
     * true; any other outcome writes a log line and shows the user nothing.
     */
    private void getAccountInfo() {
        Entity entity = getEntity();

        Gson gson = new Gson();
        String json = gson.toJson(entity);

        sbService.getAccount(json).enqueue(new Callback<AccountDetailsResponse>() {
            @Override
            public void onResponse(Call<AccountDetailsResponse> call, Response<AccountDetailsResponse> response) {
                if(response.isSuccessful()) {
                    AccountDetailsResponse accountDetailsResponse = response.body();
                    if(accountDetailsResponse.getSuccess()) {
                        User user = accountDetailsResponse.getUser();
                        populateFields(user);
                    }
                } else {
                    Log.e(TAG, "response.isSuccessful() = false");
                }
            }

            @Override
            public void onFailure(Call<AccountDetailsResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: t = " + t.toString());
            }
        });
    }

    /**
     * Every User value passes through getText, so null values become empty text. A missing
     * serial_no preference shows as "Serial Number: serial not found".
     */
    private void populateFields(User user) {
        mFirstName.setText(getText(user.getFirstName()));
        nLastName.setText(getText(user.getLastName()));
        mPhone.setText(getText(user.getPhone()));
        mEmail.setText(getText(user.getEmail()));
        mCompany.setText(getText(user.getCompany()));
        mAddress.setText(getText(user.getBillingAddress()));
        mAddress2.setText(getText(user.getBillingAddress2()));
        mCity.setText(getText(user.getBillingCity()));
        mState.setText(getText(user.getBillingState()));
        mZip.setText(getText(user.getBillingZipcode()));

        String serialNr = PrefsUtil.getPreferences(context, "serial_no", "serial not found");
        serialNrTv.setText("Serial Number: " + serialNr);
    }

    /**
     * Turns null or "" into ""; any other string is returned unchanged.
     */
    private String getText(String text) {
        if(TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }


    @OnClick(R.id.update_info_btn)
    void saveChanges(View view) {

        // Account details, password fields and language all go into this one Entity, which is sent
        // as a single JSON request.
        Entity entity = getEntity();

        // Falls back to "en" when no language preference has been saved.
        String language = PrefsUtil.getPreferences(getActivity(), "language_preference", "en");
        entity.setLanguage(language);

        // getAccountEntity writes into and returns the same object, so entity and modifiedEntity
        // are one instance and the getters below see the values just typed.
        Entity modifiedEntity = getAccountEntity(entity);

        // getAccountEntity sets no password field, so this is whatever getEntity put there; the
        // typed current password has to equal it.
        String password = entity.getPassword();
        String newPassword = entity.getNewPassword();
        String confirmNewPassword = entity.getConfirmNewPassword();
        String currentPassword = entity.getCurrentPassword();

        hasPasswordChanged = false;
        // Runs only when either new-password field has text; with both empty the account details
        // are saved and no password check is made.
        if (!TextUtils.isEmpty(newPassword) || !TextUtils.isEmpty(confirmNewPassword)) {
            if (TextUtils.isEmpty(currentPassword)) {
                String errorMsg = getResources().getString(R.string.current_password_empty);
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                return;
            } else if (!currentPassword.equals(password)) {
                String errorMsg = getResources().getString(R.string.current_password_invalid);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                return;
            }

            // Example: current matches, new "abc", confirm "abd" gives the password_dont_match
            // toast and no request is sent.
            if (!newPassword.equals(confirmNewPassword)){
                String errorMsg = getResources().getString(R.string.password_dont_match);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                return;
            }

            hasPasswordChanged = true;
        }

        // Swapping the button for the progress bar blocks a second save while the request is in
        // flight; both callbacks swap them back.
        mLoader.setVisibility(View.VISIBLE);
        mSaveButton.setVisibility(View.GONE);

        Gson gson = new Gson();
        String json = gson.toJson(modifiedEntity);

        // The anonymous callback captures the local newPassword, which holds the value read before
        // the request started.
        sbService.updateAccount(json).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                mLoader.setVisibility(View.GONE);
                mSaveButton.setVisibility(View.VISIBLE);
                if(response.isSuccessful()){
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.getSuccess()) {
                        if (hasPasswordChanged) {
                            PrefsUtil.savePreferences(context, "password_preference",
                                    newPassword);
                        }

                        Toast.makeText(context, defaultResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // getFragmentManager can return null once the fragment is no longer added,
                        // so the back-stack pop happens only while still attached.
                        if (isAdded()) getFragmentManager().popBackStack();

                        Log.e(TAG, "onResponse: message =  " + defaultResponse.getErrorMessage());
                    } else {
                        // The server refused the update: its error message is shown and the screen
                        // stays open for another try.
                        Toast.makeText(context, defaultResponse.getErrorMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // For a non-2xx status the loader is already hidden and the button is back,
                    // but the user gets no message.
                    Log.e(TAG, "response.isSuccessful() = false");
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: t = " + t.toString());
                mLoader.setVisibility(View.GONE);
                mSaveButton.setVisibility(View.VISIBLE);
                Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies each text field into the given entity and returns that same entity. Empty fields
     * become "" rather than null, and text is not trimmed, so surrounding spaces reach the server
     * as typed.
     */
    private Entity getAccountEntity(Entity entity) {

        String firstName = mFirstName.getText().toString();
        String lastName = nLastName.getText().toString();
        String phone = mPhone.getText().toString();
        String company = mCompany.getText().toString();
        String address = mAddress.getText().toString();
        String secondAddress = mAddress2.getText().toString();
        String city = mCity.getText().toString();
        String state = mState.getText().toString();
        String email = mEmail.getText().toString();
        String zipcode = mZip.getText().toString();

        String currentPassword = mCurrentPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();
        String confirmNewPassword = mConfirmNewPassword.getText().toString();

        entity.setFirstName(firstName);
        entity.setLastName(lastName);
        entity.setPhone(phone);
        entity.setCompany(company);
        entity.setBillingAddress(address);
        entity.setBillingAddress2(secondAddress);
        entity.setCity(city);
        entity.setState(state);
        entity.setBillingZipcode(zipcode);
        entity.setCurrentPassword(currentPassword);
        entity.setNewPassword(newPassword);
        entity.setConfirmNewPassword(confirmNewPassword);
        entity.setEmail(email);

        return entity;
    }
}
