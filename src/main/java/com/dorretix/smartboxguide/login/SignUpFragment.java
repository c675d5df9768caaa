/*
 * Collects a distributor sign-up form and posts it to the server. onCreateView inflates the
 * layout, binds the views, gets an SBService and gathers the text fields. submitInfo reads those
 * views and fields, so it must run after that. On submit it reads the inputs, stops on any blank
 * required value, copies them into an Entity with the stored language, serializes it to JSON and
 * sends it with distributorRequest. The asynchronous callback shows the result and clears the form
 * on success.
 */
package com.dorretix.smartboxguide.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.DefaultResponse;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFragment extends Fragment {

    @BindView(R.id.company_name_et)
    EditText companyNameEditText;
    @BindView(R.id.company_zip_code_et)
    EditText companyZipCodeEditText;
    @BindView(R.id.contact_name_et)
    EditText contactNameEditText;
    @BindView(R.id.contact_phone_et)
    EditText contactPhoneEditText;
    @BindView(R.id.contact_email_et)
    EditText contactEmailEditText;
    @BindView(R.id.business_type_et)
    EditText businessTypeEditText;
    @BindView(R.id.first_time_programming_rg)
    RadioGroup firstTimeRadioGroup;
    @BindView(R.id.add_comment_et)
    EditText commentEditText;

    /**
     * Holds every EditText, including the optional comment, so a successful submit clears the
     * whole form; the radio group is not in this array and keeps its selection.
     */
    private EditText[] fields;

    private SBService sbService;

    public SignUpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);

        ButterKnife.bind(this, rootView);

        sbService = ApiUtils.getSBService();

        fields = new EditText[]{
                companyNameEditText,
                companyZipCodeEditText,
                contactNameEditText,
                contactPhoneEditText,
                contactEmailEditText,
                businessTypeEditText,
                commentEditText
        };

        return rootView;
    }


    @OnClick(R.id.submit_btn)
    void submitInfo(View view) {

        String companyName = getStringFromET(companyNameEditText);
        String companyZipCode = getStringFromET(companyZipCodeEditText);
        String contactName = getStringFromET(contactNameEditText);
        String contactPhone = getStringFromET(contactPhoneEditText);
        String contactEmail = getStringFromET(contactEmailEditText);
        String businessType = getStringFromET(businessTypeEditText);
        String comment = getStringFromET(commentEditText);
        // The child index as text; with no button checked the index is -1, which gives "" so the
        // required-field check fails.
        int firstTime = getFirstTimeProgrammingValue(firstTimeRadioGroup);
        String radioSelection = firstTime < 0 ? "" : firstTime + "";


        String[] requiredFields = {companyName, companyZipCode, contactName, contactPhone, contactEmail,
                businessType, radioSelection
        };

        // The comment is not in requiredFields, so it may stay blank. Any other blank value, or no
        // radio choice, ends the submit here with a toast and no request.
        if (checkIfFieldsEmpty(requiredFields)) {
            Toast.makeText(getContext(), getString(R.string.required_fields_warning), Toast.LENGTH_SHORT).show();
            return;
        }

        Entity entity = new Entity();
        // Uses "en" when no language preference is stored.
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        entity.setCompanyName(companyName);
        entity.setCompanyZip(companyZipCode);
        entity.setContactName(contactName);
        entity.setContactPhone(contactPhone);
        entity.setContactEmail(contactEmail);
        entity.setBusinessType(businessType);
        entity.setAdditionalComment(comment);
        entity.setFirstTime(radioSelection);


        Gson gson = new Gson();
        // The whole Entity is sent as one JSON string in the form field "entity".
        String entityJSON = gson.toJson(entity);

        sbService.distributorRequest(entityJSON).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // The callback can arrive after the fragment has left its activity. Without this
                // check, getString would throw and getActivity could be null.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();

                    if (defaultResponse.getSuccess()) {
                        Toast.makeText(getActivity(), defaultResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // Fields are cleared only when the server reports success; on an error
                        // response, a false success flag or a network failure the input stays so
                        // it can be resubmitted; only a network failure shows a message.
                        emptyEditTexts();
                    }
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void emptyEditTexts() {
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText("");
        }
    }


    /**
     * Returns true at the first empty entry. TextUtils.isEmpty treats only null or zero length as
     * empty, so a value of "  " counts as filled.
     */
    private boolean checkIfFieldsEmpty(String[] fields) {
        for (int i = 0; i < fields.length; i++) {
            if (TextUtils.isEmpty(fields[i]))
                return true;
        }
        return false;
    }

    /**
     * Maps the checked button to its position among the group's children. With the second child
     * checked, getCheckedRadioButtonId gives its id and indexOfChild returns 1. With none checked,
     * the id is -1, findViewById returns null and indexOfChild returns -1. The index counts every
     * child view, not just radio buttons.
     */
    private int getFirstTimeProgrammingValue(RadioGroup radioGroup) {
        View selected = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        int index = radioGroup.indexOfChild(selected);

        Log.e("SignUpFragment", "getFirstTimeProgrammingValue: index = " + index);

        return index;
    }


    /**
     * The text is not trimmed, so leading or trailing spaces reach both the emptiness check and
     * the request.
     */
    private String getStringFromET(EditText editText) {
        return editText.getText().toString();
    }
}
