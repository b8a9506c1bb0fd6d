package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Website data rows into the contact.
 */
public class WebsiteParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        // Rows of any other MIME type are left to the other parsers; this one only reads Website
        // rows.
        if (!CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        String url = helper.getString(CommonDataKinds.Website.URL);
        // A Website row without a URL adds nothing to the contact.
        if (url != null) {
            contact.addWebsite(new Website(parseTypeValue(helper.getInt(CommonDataKinds.Website.TYPE)), url));
        }
    }

    @Override
    protected String parseTypeValue(@Nullable Integer type) {
        // The type is kept as its number in text form, so TYPE 1 becomes "1"; a missing type stays
        // null.
        return type == null ? null : String.valueOf(type);
    }
}
