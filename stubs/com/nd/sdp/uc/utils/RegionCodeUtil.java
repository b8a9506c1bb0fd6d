// Stand-in for the UC component SDK's RegionCodeUtil (outside code): the calling code of a mobile
// number's region ("+86"), from libphonenumber's tables.
package com.nd.sdp.uc.utils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public final class RegionCodeUtil {
    private RegionCodeUtil() {
    }

    /** The calling code of the device's region. */
    public static String getRegionCodeStr() {
        return getRegionCodeStr(PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry()));
    }

    public static String getRegionCodeStr(int regionCode) {
        return "+" + regionCode;
    }
}
