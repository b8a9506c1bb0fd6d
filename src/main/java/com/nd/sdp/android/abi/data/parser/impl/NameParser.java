package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the StructuredName data rows into the contact.
 */
public class NameParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        // Reuses the contact's existing name, if any, so a nickname read earlier is kept.
        Name name = contact.getName() == null ? new Name() : contact.getName();
        // Each column overwrites its field, null included, so a later name row replaces every
        // field but nickName.
        name.displayName = helper.getString(CommonDataKinds.StructuredName.DISPLAY_NAME);
        name.givenName = helper.getString(CommonDataKinds.StructuredName.GIVEN_NAME);
        name.familyName = helper.getString(CommonDataKinds.StructuredName.FAMILY_NAME);
        name.middleName = helper.getString(CommonDataKinds.StructuredName.MIDDLE_NAME);
        name.prefix = helper.getString(CommonDataKinds.StructuredName.PREFIX);
        name.suffix = helper.getString(CommonDataKinds.StructuredName.SUFFIX);
        name.phoneticGivenName = helper.getString(CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME);
        name.phoneticMiddleName = helper.getString(CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME);
        name.phoneticFamilyName = helper.getString(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME);
        contact.addName(name);
    }

}
