package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Email data rows into the contact.
 */
public class EmailParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        String address = helper.getString(CommonDataKinds.Email.ADDRESS);
        // Rows without an address are skipped.
        if (address != null) {
            contact.addEmail(new Email(parseTypeValue(helper.getInt(CommonDataKinds.Email.TYPE)), address));
        }
    }

    @Override
    protected String parseTypeValue(@Nullable Integer type) {
        // The raw type code as text, for example 2 becomes "2"; null stays null.
        return type == null ? null : String.valueOf(type);
    }
}
