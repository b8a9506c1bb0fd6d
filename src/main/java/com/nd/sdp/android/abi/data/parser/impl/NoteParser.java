package com.nd.sdp.android.abi.data.parser.impl;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.abi.data.model.*;
import com.nd.sdp.android.abi.data.parser.BaseParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;

/**
 * Reads the Note data rows into the contact.
 */
public class NoteParser extends BaseParser {

    @Override
    public void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (!CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(helper.getMimeType())) {
            return;
        }
        // A note is added for every note row, even when its text is null.
        Note note = new Note();
        note.note = helper.getString(CommonDataKinds.Note.NOTE);
        contact.addNote(note);
    }

}
