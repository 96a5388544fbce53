package com.project.vivareal.core.common;

/**
 * Brazilian phone numbers.
 */
public class PhoneUtil {
    /**
     * Whether a number, formatted or not, is a mobile one: its first digit after the two of the area code is a 9.
     */
    public static boolean isMobilePhoneNumber(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() > 2 && digits.charAt(2) == '9';
    }
}
