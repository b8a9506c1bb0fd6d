package com.nd.android.im.im_email.ui.contact.helper;

import android.support.annotation.DrawableRes;

import com.nd.app.factory.emailapp.R;

/**
 * Row style, contact type and default avatar of contact items.
 */
public final class ContactItemHelper {

    /** An ordinary email contact. */
    public static final int TYPE_EMAIL = 0;

    /** Row styles: even and odd rows. */
    public static final int STYLE_EVEN = 0;
    public static final int STYLE_ODD = 1;

    private ContactItemHelper() {
    }

    /**
     * Position 0 and every even position are STYLE_EVEN. A negative odd position gives -1 from %,
     * so it is STYLE_ODD too.
     */
    public static int getItemStyle(int position) {
        return position % 2 == 0 ? STYLE_EVEN : STYLE_ODD;
    }

    /** The contact type for a raw type value (unknown values count as plain email contacts). */
    public static int getContactType(int type) {
        // Only negative values are replaced. Zero and positive values pass through unchanged.
        return type < 0 ? TYPE_EMAIL : type;
    }

    /**
     * Same result as getContactType.
     */
    public static int fromType(int type) {
        return getContactType(type);
    }

    /**
     * Every type gets the same default avatar. The argument is not read.
     */
    @DrawableRes
    public static int getDefaultAvatarResId(int type) {
        return R.drawable.common_ui_avatar_ic_circle_default;
    }
}
