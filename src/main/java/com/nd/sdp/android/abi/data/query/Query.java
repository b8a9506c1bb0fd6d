package com.nd.sdp.android.abi.data.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.nd.sdp.android.abi.data.IField;
import com.nd.sdp.android.abi.data.MimeType;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.data.parser.ParserMgr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone address book: every data row of the known MIME types, grouped by contact id into
 * one Contact each (rows are handed to ParserMgr).
 */
public class Query {

    private final Context context;

    Query(Context context) {
        this.context = context;
    }

    /**
     * Runs the query on the calling thread; gives an empty list when nothing can be read.
     */
    public List<Contact> find() {
        List<IField> fields = MimeType.toList();
        // Builds "mimetype IN (?,?,?)" with one placeholder per known MIME type. For example, with
        // three types args holds those three MIME strings in the same order.
        StringBuilder selection = new StringBuilder(ContactsContract.Data.MIMETYPE + " IN (");
        String[] args = new String[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = fields.get(i).getMimeType();
        }
        selection.append(")");

        // Insertion order is kept, so contacts come out in the order of their first row, which
        // follows the CONTACT_ID sort.
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    selection.toString(), args, ContactsContract.Data.CONTACT_ID);
            // A null cursor gives an empty list; the finally block still runs.
            if (c == null) {
                return new ArrayList<>();
            }
            CursorHelper helper = new CursorHelper(c);
            while (c.moveToNext()) {
                Long id = helper.getContactId();
                // Rows with no contact id are skipped; they belong to no Contact.
                if (id == null) {
                    continue;
                }
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact();
                    contacts.put(id, contact);
                }
                // Each row fills in the Contact for its id, so a contact with many rows collects
                // all of them.
                ParserMgr.parse(context, helper, contact);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return above.
            if (c != null) {
                c.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
