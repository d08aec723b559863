package com.ixvarel.demeihui.util;

public class PhoneUtil {

    /**
     * A contact's number as the 11 digits of a mobile number: separators dropped, and the country
     * code 86 too. For example "+86 138-0013-8000" gives "13800138000".
     */
    public static String normalizePhone(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() > 11 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }
}
