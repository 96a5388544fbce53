/*
 * Formats phone input by running the platform watcher's formatting, then capping the field length
 * and wrapping the first two characters in parentheses.
 */
package com.project.vivareal.core.ui.watchers;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import com.project.vivareal.core.common.PhoneUtil;

public class CustomPhoneNumberFormattingTextWatcher extends PhoneNumberFormattingTextWatcher {

    /**
     * Caps for the LengthFilter: 15 when PhoneUtil reports a mobile number, else 14.
     */
    private static final int LENGTH_OF_FORMATTED_LAND_LINE_PHONE = 14;
    private static final int LENGTH_OF_FORMATTED_MOBILE_PHONE = 15;

    private EditText editTextPhone;

    public CustomPhoneNumberFormattingTextWatcher(EditText editTextPhone) {
        this.editTextPhone = editTextPhone;
    }

    public CustomPhoneNumberFormattingTextWatcher(EditText editTextPhone, String countryCode) {
        super(countryCode);
        this.editTextPhone = editTextPhone;
    }

    @Override
    public synchronized void afterTextChanged(Editable text) {
        if (text != null) {
            super.afterTextChanged(text);

            // The cap is reapplied unless a non-mobile number already has exactly 14 characters;
            // setFilters replaces the view's other filters, and a null editTextPhone skips this
            // step.
            if (text.length() >= 5 &&
                    ((PhoneUtil.isMobilePhoneNumber(text.toString()) && editTextPhone != null && editTextPhone.getText()
                            .length() != LENGTH_OF_FORMATTED_MOBILE_PHONE) ||
                    (editTextPhone != null && editTextPhone.getText()
                            .length() != LENGTH_OF_FORMATTED_LAND_LINE_PHONE))) {
                editTextPhone.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(PhoneUtil.isMobilePhoneNumber(text.toString()) ? LENGTH_OF_FORMATTED_MOBILE_PHONE :
                                LENGTH_OF_FORMATTED_LAND_LINE_PHONE)});
            }

            // Brackets go in only when missing, so repeat calls change nothing; in one pass "119"
            // becomes "(119", then index 3 holds '9', giving "(11)9".
            if (text.length() > 0 && text.charAt(0) != '(') {
                text.insert(0, "(");
            }

            if (text.length() >= 4 && text.charAt(3) != ')') {
                text.insert(3, ")");
            }
        }
    }
}
