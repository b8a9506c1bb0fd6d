/*
 * Contract for one step that reads from a CursorHelper and writes its results into a Contact.
 */
package com.nd.sdp.android.abi.data.parser;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.data.query.CursorHelper;

public interface IParser {
    void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact);
}
