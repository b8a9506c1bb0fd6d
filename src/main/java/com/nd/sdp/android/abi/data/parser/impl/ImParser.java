package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Im data rows into the contact.
 */
public class ImParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        String name = helper.getString(CommonDataKinds.Im.DATA);
        // Rows without an account name are skipped.
        if (name != null) {
            // The protocol code is stored as the type, not the Im TYPE column.
            contact.addIm(new Im(parseTypeValue(helper.getInt(CommonDataKinds.Im.PROTOCOL)), name));
        }
    }

    @Override
    protected String parseTypeValue(@Nullable Integer type) {
        return type == null ? null : String.valueOf(type);
    }
}
