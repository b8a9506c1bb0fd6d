package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Photo data rows into the contact.
 */
public class PhotoParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        // Added even when both URIs are null.
        Photo photo = new Photo();
        photo.photoUri = helper.getString(CommonDataKinds.Photo.PHOTO_URI);
        photo.thumbnailUri = helper.getString(CommonDataKinds.Photo.PHOTO_THUMBNAIL_URI);
        contact.addPhoto(photo);
    }

}
