package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the StructuredPostal data rows into the contact.
 */
public class PostalAddressParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        PostalAddress address = new PostalAddress();
        // The type alone does not keep an address; the check below decides.
        address.type = parseTypeValue(helper.getInt(CommonDataKinds.StructuredPostal.TYPE));
        address.formattedAddress = helper.getString(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
        address.country = helper.getString(CommonDataKinds.StructuredPostal.COUNTRY);
        address.region = helper.getString(CommonDataKinds.StructuredPostal.REGION);
        address.city = helper.getString(CommonDataKinds.StructuredPostal.CITY);
        address.street = helper.getString(CommonDataKinds.StructuredPostal.STREET);
        address.postcode = helper.getString(CommonDataKinds.StructuredPostal.POSTCODE);
        // Rows that PostalAddress.isEmpty reports as empty are dropped.
        if (!address.isEmpty()) {
            contact.addPostalAddress(address);
        }
    }

    @Override
    protected String parseTypeValue(@Nullable Integer type) {
        // The raw type code as text; null stays null.
        return type == null ? null : String.valueOf(type);
    }
}
