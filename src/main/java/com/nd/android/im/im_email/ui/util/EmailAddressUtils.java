package com.nd.android.im.im_email.ui.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Email address checks.
 */
public final class EmailAddressUtils {
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private EmailAddressUtils() {
    }

    public static boolean isValidEmail(String address) {
        return !TextUtils.isEmpty(address) && EMAIL.matcher(address.trim()).matches();
    }
}
