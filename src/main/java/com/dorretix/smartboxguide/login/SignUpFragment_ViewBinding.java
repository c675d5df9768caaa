/*
 * Binds the eight view fields of a SignUpFragment from a root view and sends submit-button clicks
 * to submitInfo. unbind clears those fields and the listener, and a second unbind throws.
 */
package com.dorretix.smartboxguide.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorretix.smartboxguide.R;

public class SignUpFragment_ViewBinding implements Unbinder {
    private SignUpFragment target;

    /**
     * The submit button has no field on the fragment, so unbind can reach it only through this
     * reference to remove its listener.
     */
    private View submitClickView;

    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        View view;
        target.companyNameEditText = Utils.findRequiredViewAsType(source, R.id.company_name_et, "field 'companyNameEditText'", EditText.class);
        target.companyZipCodeEditText = Utils.findRequiredViewAsType(source, R.id.company_zip_code_et, "field 'companyZipCodeEditText'", EditText.class);
        target.contactNameEditText = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'contactNameEditText'", EditText.class);
        target.contactPhoneEditText = Utils.findRequiredViewAsType(source, R.id.contact_phone_et, "field 'contactPhoneEditText'", EditText.class);
        target.contactEmailEditText = Utils.findRequiredViewAsType(source, R.id.contact_email_et, "field 'contactEmailEditText'", EditText.class);
        target.businessTypeEditText = Utils.findRequiredViewAsType(source, R.id.business_type_et, "field 'businessTypeEditText'", EditText.class);
        target.firstTimeRadioGroup = Utils.findRequiredViewAsType(source, R.id.first_time_programming_rg, "field 'firstTimeRadioGroup'", RadioGroup.class);
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.add_comment_et, "field 'commentEditText'", EditText.class);
        // Each lookup throws if the id is absent under source, naming the field or method in the
        // message. A layout missing any bound view therefore fails at bind time rather than on
        // first use.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'submitInfo'");
        submitClickView = view;
        // Taps that arrive before the debouncing listener re-enables on the main thread are
        // dropped, so a quick double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitInfo(v);
            }
        });
    }

    @Override
    public void unbind() {
        SignUpFragment target = this.target;
        // Because target is nulled first, a repeated unbind fails here before it touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.companyNameEditText = null;
        target.companyZipCodeEditText = null;
        target.contactNameEditText = null;
        target.contactPhoneEditText = null;
        target.contactEmailEditText = null;
        target.businessTypeEditText = null;
        target.firstTimeRadioGroup = null;
        target.commentEditText = null;

        // Removing the listener stops a button that is still alive from calling into the released
        // fragment.
        submitClickView.setOnClickListener(null);
        submitClickView = null;
    }
}
