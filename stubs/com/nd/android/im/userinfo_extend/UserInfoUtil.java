package com.nd.android.im.userinfo_extend;

import com.nd.social3.org.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the IM user-info extension's UserInfoUtil (outside code): display name and
 * birthday checks on an org UserInfo.
 */
public final class UserInfoUtil {

    private UserInfoUtil() {
    }

    public static String getDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        String name = userInfo.getDisplayName();
        return name == null ? String.valueOf(userInfo.getUid()) : name;
    }

    public static boolean isBirthdayToday(UserInfo userInfo) {
        if (userInfo == null || userInfo.getExtInfo() == null) {
            return false;
        }
        Object birth = userInfo.getExtInfo().get("birthday");
        return birth != null && isBirthdayToday(String.valueOf(birth), false);
    }

    /** birthDate as yyyy-MM-dd; lunar dates are not converted here. */
    public static boolean isBirthdayToday(String birthDate, boolean isLunarCalendar) {
        if (birthDate == null || birthDate.length() < 10 || isLunarCalendar) {
            return false;
        }
        String today = new SimpleDateFormat("MM-dd", Locale.US).format(new Date());
        return birthDate.substring(5, 10).equals(today);
    }
}
