package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Relation data rows into the contact.
 */
public class RelationParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.Relation.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        String name = helper.getString(CommonDataKinds.Relation.NAME);
        // Rows without a related name are skipped.
        if (name != null) {
            contact.addRelation(new Relation(parseTypeValue(helper.getInt(CommonDataKinds.Relation.TYPE)), name));
        }
    }

    @Override
    protected String parseTypeValue(@Nullable Integer type) {
        // The raw type code as text; null stays null.
        return type == null ? null : String.valueOf(type);
    }
}
