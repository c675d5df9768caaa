/*
 * Lets the user edit the payment profile. On opening, it fetches the account and fills the billing
 * fields. On the process button, it sends the card and billing data to the account update call and
 * then, only when that succeeds, asks the server to process the payment. Card details come from a
 * CreditCardForm whose validity callback fills the card fields and the isCardValid flag, and two
 * spinners set country and card type. Each request starts from the Entity returned by getEntity,
 * is tagged with the stored language preference (default "en"), and is sent as a JSON string
 * through SBService with Retrofit's asynchronous enqueue.
 */
package com.dorretix.smartboxguide.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.devmarvel.creditcardentry.library.CardValidCallback;
import com.devmarvel.creditcardentry.library.CreditCard;
import com.devmarvel.creditcardentry.library.CreditCardForm;
import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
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

public class CardInfoFragment extends BaseFragment {

    private static final String TAG = CardInfoFragment.class.getSimpleName();
    private Spinner mCardTypeSpinner;
    private Spinner mCountrySpinner;
    /**
     * Set by the country spinner; none of the requests here reads it.
     */
    private String country = "";
    /**
     * Written both by the card type spinner and by cardValidCallback, which stores the form's
     * detected type name. Whichever ran last is sent as the payment method.
     */
    private String cardType = "";
    String cardNumber = "";
    String cardCvv = "";
    String month = "";
    String year = "";
    /**
     * Set true only by cardValidCallback, and nothing here sets it back to false, so one valid
     * entry keeps the check in updatePaymentInfo passing.
     */
    boolean isCardValid = false;
    private EditText creditHolderEditText;
    private EditText billingAddressEditText;
    private EditText cityEditText;
    private EditText stateEditText;
    private EditText zipEditText;
    private CreditCardForm justCard;

    private SBService sbService;

    /**
     * Runs when the form judges the entered card valid, copying the number, type, security code
     * and expiry month and year as strings for updatePaymentInfo.
     */
    CardValidCallback cardValidCallback = new CardValidCallback() {
        @Override
        public void cardValid(CreditCard card) {
            Log.d(TAG, "valid card");
            cardNumber = card.getCardNumber();
            cardType = card.getCardType().name();
            cardCvv = card.getSecurityCode().toString();
            month = card.getExpMonth().toString();
            year = card.getExpYear().toString();
            isCardValid = true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_card_info, container, false);

        showActionBar();
        setTitle(getResources().getString(R.string.title_payment_profile));

        sbService = ApiUtils.getSBService();
        mCountrySpinner = (Spinner) view.findViewById(R.id.country_sp);
        mCardTypeSpinner = (Spinner) view.findViewById(R.id.card_type_sp);
        creditHolderEditText = (EditText) view.findViewById(R.id.credit_holder_et);
        justCard = (CreditCardForm) view.findViewById(R.id.just_card_form);
        justCard.setOnCardValidCallback(cardValidCallback);
        billingAddressEditText = (EditText) view.findViewById(R.id.billing_address_et);
        cityEditText = (EditText) view.findViewById(R.id.acc_city_et);
        stateEditText = (EditText) view.findViewById(R.id.acc_state_et);
        zipEditText = (EditText) view.findViewById(R.id.acc_zip_et);

        // Country choices come from the countries_array resource; the listener stores the chosen
        // text.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.countries_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(adapter);
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                country = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Payment method choices come from payment_methods_array; the chosen text overwrites
        // cardType.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(),
                R.array.payment_methods_array, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCardTypeSpinner.setAdapter(adapter1);
        mCardTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cardType = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        view.findViewById(R.id.process_payment_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePaymentInfo();
            }
        });

        // Started only after all views are bound, because populateFields writes into them when the
        // response arrives.
        getAccountInfo();

        return view;
    }

    /**
     * Reads the billing fields at click time and sends them with the card data to updateAccount.
     * processPayment is called inside the success branch, so a payment is requested only after the
     * account update reports success.
     */
    private void updatePaymentInfo() {
        Log.e(TAG, "updatePaymentInfo: card type = " + cardType);
        String creditHolder = creditHolderEditText.getText().toString();
        String billingAddress = billingAddressEditText.getText().toString();
        String city = cityEditText.getText().toString();
        String state = stateEditText.getText().toString();
        String zip = zipEditText.getText().toString();

        // A card newly entered and found valid by the form is needed; the number that
        // populateFields keeps from the stored account comes without its expiry and code.
        if (!isCardValid) {
            Toast.makeText(getActivity(), "Card number is not valid", Toast.LENGTH_SHORT).show();
            return;
        }

        Entity entity = getEntity();
        entity.setCardHolder(creditHolder);
        entity.setCardNumber(cardNumber);
        entity.setCardMonth(month);
        entity.setCardYear(year);
        entity.setCardCvv(cardCvv);
        entity.setBillingAddress(billingAddress);
        entity.setCity(city);
        entity.setState(state);
        entity.setBillingZipcode(zip);
        entity.setPaymentMethod(cardType);
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
        Log.e(TAG, "updatePaymentInfo:cardType" + cardType);

        // The filled entity is serialized with Gson and passed as one JSON string argument.
        sbService.updateAccount(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // The response can arrive after the fragment is detached; getString and getContext
                // need it attached, so the callback stops there.
                if (!isAdded()) return;
                String errorMsg = getString(R.string.something_wrong);
                if (response.isSuccessful()) {
                    DefaultResponse res = response.body();
                    // HTTP success alone is not enough: the body's success flag decides whether
                    // the server message or its error message is shown.
                    if (res.getSuccess()) {
                        Toast.makeText(getContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
                        processPayment();
                    } else Toast.makeText(getContext(), res.getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Network failures are logged and told to the user.
                Log.d(TAG, "onFailure: " + t.toString());
                if (!isAdded()) return;
                Toast.makeText(getContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void processPayment() {
        // Sends only the entity and the language; the card data reaches the server through the
        // preceding update call.
        Entity entity = getEntity();
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

        sbService.processPayment(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // Same attachment guard as in the update callback, for the same reason.
                if (!isAdded()) return;
                String errorMsg = getString(R.string.something_wrong);
                if (response.isSuccessful()) {
                    DefaultResponse res = response.body();
                    Log.d(TAG, "onResponse: " + new Gson().toJson(res));
                    // The payment outcome is shown with long toasts, unlike the update step.
                    if (res.getSuccess()) {
                        Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_LONG).show();
                    } else Toast.makeText(getActivity(), res.getErrorMessage(), Toast.LENGTH_LONG).show();
                } else Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
            }

            // Failures of the payment call are told to the user.
            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), R.string.something_wrong, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the stored account. When the HTTP call and the body's success flag both succeed, the
     * form is filled; otherwise the method only logs, and the fields stay as they were.
     */
    private void getAccountInfo() {
        Entity entity = getEntity();
        entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));

        sbService.getAccount(new Gson().toJson(entity)).enqueue(new Callback<AccountDetailsResponse>() {
            @Override
            public void onResponse(Call<AccountDetailsResponse> call, Response<AccountDetailsResponse> response) {
                if (response.isSuccessful()) {
                    AccountDetailsResponse res = response.body();
                    if (res.getSuccess()) {
                        populateFields(res.getUser());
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
     * Billing values go through getText so missing values show as empty; the card holder is set
     * exactly as returned.
     */
    private void populateFields(User user) {

        billingAddressEditText.setText(getText(user.getBillingAddress()));
        stateEditText.setText(getText(user.getBillingAddress2()));
        cityEditText.setText(getText(user.getBillingCity()));
        stateEditText.setText(getText(user.getBillingState()));
        zipEditText.setText(getText(user.getBillingZipcode()));
        creditHolderEditText.setText(user.getCardHolder());
        // The server's card number is kept, but updatePaymentInfo still asks for a valid card
        // entered in the form.
        cardNumber = user.getCardNumber();
    }

    /**
     * Maps null, an empty string and the text "null" in any letter case to "", e.g. "NULL" gives
     * "" while "Main St" stays "Main St". TextUtils.isEmpty runs first and already covers null.
     */
    private String getText(String value){
        return (TextUtils.isEmpty(value) || (value == null) || value.equalsIgnoreCase("null")) ? "" : value;
    }

}
