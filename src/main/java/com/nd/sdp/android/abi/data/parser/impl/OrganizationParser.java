package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Organization data rows into the contact.
 */
public class OrganizationParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        // Added even when all three fields are null; organization rows are never merged.
        Organization organization = new Organization();
        organization.company = helper.getString(CommonDataKinds.Organization.COMPANY);
        organization.department = helper.getString(CommonDataKinds.Organization.DEPARTMENT);
        organization.title = helper.getString(CommonDataKinds.Organization.TITLE);
        contact.addOrganization(organization);
    }

}
