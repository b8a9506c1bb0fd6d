// Stand-in for the common resource library's FontPref (outside code): the theme overlay of the
// user's chosen font size. Only the standard size exists here, whose overlay changes nothing.
package com.nd.sdp.android.common.res;

import com.nd.app.factory.ap1538287635133.R;

public final class FontPref {

    private FontPref() {
    }

    public static int getFontStyle() {
        return R.style.CommonResFontStandard;
    }
}
