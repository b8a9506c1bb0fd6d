package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;

import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.data.model.CustomField;
import com.nd.sdp.android.abi.data.model.Name;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the rows no other parser takes: the nickname goes into the contact's name, identity and
 * SIP address rows become custom fields.
 */
public class CustomFieldParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        // Rows of any other MIME type match no branch and add nothing.
        String mimeType = helper.getMimeType();
        if (CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // Reuses the contact's existing name, if any, so fields set from the name row stay
            // with the nickname.
            Name name = contact.getName() == null ? new Name() : contact.getName();
            name.nickName = helper.getString(CommonDataKinds.Nickname.NAME);
            contact.addName(name);
        } else if (CommonDataKinds.Identity.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String identity = helper.getString(CommonDataKinds.Identity.IDENTITY);
            if (identity != null) {
                // Rows with no identity value are skipped; the namespace may be null.
                contact.addCustomField(new CustomField("identity",
                        helper.getString(CommonDataKinds.Identity.NAMESPACE), identity));
            }
        } else if (CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE.equals(mimeType)) {
            String sip = helper.getString(CommonDataKinds.SipAddress.SIP_ADDRESS);
            if (sip != null) {
                // SIP fields have no namespace.
                contact.addCustomField(new CustomField("sip", null, sip));
            }
        }
    }
}
