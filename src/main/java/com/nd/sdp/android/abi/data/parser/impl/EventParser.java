package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Event data rows into the contact.
 */
public class EventParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        String date = helper.getString(CommonDataKinds.Event.START_DATE);
        // Rows without a start date are skipped.
        if (date != null) {
            contact.addEvent(new Event(parseTypeValue(helper.getInt(CommonDataKinds.Event.TYPE)), date));
        }
    }

    @Override
    protected String parseTypeValue(@Nullable Integer type) {
        // The raw type code as text, for example 3 becomes "3"; null stays null.
        return type == null ? null : String.valueOf(type);
    }
}
