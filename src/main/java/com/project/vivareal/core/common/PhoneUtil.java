package com.project.vivareal.core.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Brazilian phone numbers.
 */
public class PhoneUtil {
    /**
     * Whether a number, formatted or not, is a mobile one: its first digit after the two of the area code is a 9.
     */
    public static boolean isMobilePhoneNumber(String phone) {
        // Non-digits are dropped first, so "(11) 9..." and "119..." give the same answer; null
        // counts as no digits.
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        // Fewer than three digits means there is no third digit to check, so such input is never
        // mobile.
        return digits.length() > 2 && digits.charAt(2) == '9';
    }

    /**
     * Lays out the field's number as it is typed, on the mobile or the landline mask (Util.formatPhone).
     */
    public static void setBrazilianPhoneFormattingTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String formatted = Util.formatPhone(s.toString());
                // The replace below fires afterTextChanged again; the flag and the equality check
                // stop that nested call from replacing the text once more.
                if (!formatting && !formatted.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }
}
