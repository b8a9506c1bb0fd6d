package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Phone data rows into the contact.
 */
public class PhoneParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        String number = helper.getString(CommonDataKinds.Phone.NUMBER);
        // Rows without a number are skipped.
        if (number != null) {
            contact.addPhone(new Phone(parseTypeValue(helper.getInt(CommonDataKinds.Phone.TYPE)), number));
        }
    }

    @Override
    protected String parseTypeValue(@Nullable Integer type) {
        // The raw type code as text, for example 2 becomes "2"; null stays null.
        return type == null ? null : String.valueOf(type);
    }
}
