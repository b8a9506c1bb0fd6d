// Stand-in for the UC component SDK's UcPasswordUtil (outside code): the password rules of UC
// accounts (6 to 20 characters, at least the strength that the login page's "password_level"
// asks) and a password's strength (how many kinds of character it mixes: digits, letters, others).
package com.nd.sdp.uc.utils;

import com.nd.app.factory.ap1538287635133.R;

public final class UcPasswordUtil {
    public static final int PASSWORD_LOW = 1;
    public static final int PASSWORD_MIDDLE = 2;
    public static final int PASSWORD_STRONG = 3;

    private UcPasswordUtil() {
    }

    /** 0 for a password that the rules take, else the string id of the rule it breaks. */
    public static int checkPassword(String password) {
        if (password == null || password.isEmpty()) {
            return R.string.uc_component_password_empty;
        }
        if (password.length() < 6 || password.length() > 20) {
            return R.string.uc_component_password_length;
        }
        int level = UcComponentUtils.getLoginPageConfig().getPropertyInt("password_level", 0);
        return checkPasswordStrength(password) < level ? R.string.uc_component_password_weak : 0;
    }

    public static int checkPasswordStrength(String password) {
        boolean digit = false;
        boolean letter = false;
        boolean other = false;
        for (char c : password.toCharArray()) {
            digit |= Character.isDigit(c);
            letter |= Character.isLetter(c);
            other |= !Character.isLetterOrDigit(c);
        }
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
    }
}
