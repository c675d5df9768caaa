/*
 * Stand-in for the card entry library's CreditCardForm (the library is not served here): fields for
 * the number, the expiry (MM/YY) and the security code; once the whole card is valid (Luhn check,
 * a known type, an expiry not past, a 3-digit code or 4 for AMEX) it calls back once.
 */
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;

public class CreditCardForm extends LinearLayout implements TextWatcher {
    private final EditText number, expiry, code;
    private CardValidCallback callback;
    private boolean valid;

    public CreditCardForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        number = field("Card number", 2, InputType.TYPE_CLASS_NUMBER);
        expiry = field("MM/YY", 1, InputType.TYPE_CLASS_DATETIME);
        code = field("CVV", 1, InputType.TYPE_CLASS_NUMBER);
    }

    private EditText field(String hint, int weight, int inputType) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        field.addTextChangedListener(this);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    public void setOnCardValidCallback(CardValidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = number.getText().toString().replaceAll("\\D", "");
        String[] exp = expiry.getText().toString().split("/");
        String cvv = code.getText().toString();
        CardType type = CardType.of(digits);
        boolean now = false;
        if (type != CardType.INVALID && luhn(digits) && exp.length == 2 && exp[0].matches("\\d{1,2}") && exp[1].matches("\\d{2}")
                && cvv.matches(type == CardType.AMEX ? "\\d{4}" : "\\d{3}")) {
            int month = Integer.parseInt(exp[0]), year = 2000 + Integer.parseInt(exp[1]);
            Calendar today = Calendar.getInstance();
            now = month >= 1 && month <= 12 && year * 12 + month >= today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1;
            if (now && !valid && callback != null) callback.cardValid(new CreditCard(digits, cvv, month, year));
        }
        valid = now;
    }

    private static boolean luhn(String digits) {
        if (digits.length() < 12 || digits.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }
}
