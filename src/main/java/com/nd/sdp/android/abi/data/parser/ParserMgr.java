/*
 * Runs a fixed set of parsers over one cursor helper to fill a single Contact. The parsers are
 * created once, when the class loads, and kept in a shared static list. parse walks that list in
 * insertion order, and each parser writes its own part of the contact. Because parse is static, no
 * ParserMgr instance is needed to use it.
 */
package com.nd.sdp.android.abi.data.parser;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.data.parser.impl.CustomFieldParser;
import com.nd.sdp.android.abi.data.parser.impl.EmailParser;
import com.nd.sdp.android.abi.data.parser.impl.EventParser;
import com.nd.sdp.android.abi.data.parser.impl.ImParser;
import com.nd.sdp.android.abi.data.parser.impl.NameParser;
import com.nd.sdp.android.abi.data.parser.impl.NoteParser;
import com.nd.sdp.android.abi.data.parser.impl.OrganizationParser;
import com.nd.sdp.android.abi.data.parser.impl.PhoneParser;
import com.nd.sdp.android.abi.data.parser.impl.PhotoParser;
import com.nd.sdp.android.abi.data.parser.impl.PostalAddressParser;
import com.nd.sdp.android.abi.data.parser.impl.RelationParser;
import com.nd.sdp.android.abi.data.parser.impl.WebsiteParser;
import com.nd.sdp.android.abi.data.query.CursorHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ParserMgr {

    /**
     * Filled once in the static initializer, before any call to parse can run, so every contact is
     * handled by the same parser instances.
     */
    private static final List<IParser> sParsers = new ArrayList<>();

    static {
        // Order matters where two parsers set the same single-valued part: Contact's single-valued
        // add methods overwrite, so a later parser's value would win. The custom-field parser is
        // added last.
        sParsers.add(new EmailParser());
        sParsers.add(new EventParser());
        sParsers.add(new ImParser());
        sParsers.add(new NameParser());
        sParsers.add(new NoteParser());
        sParsers.add(new OrganizationParser());
        sParsers.add(new PhoneParser());
        sParsers.add(new PhotoParser());
        sParsers.add(new PostalAddressParser());
        sParsers.add(new RelationParser());
        sParsers.add(new WebsiteParser());
        sParsers.add(new CustomFieldParser());
    }

    public ParserMgr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void parse(@NonNull Context context, @NonNull CursorHelper helper, @NonNull Contact contact) {
        if (sParsers.isEmpty()) {
            return;
        }

        // Every parser receives the same context, helper and contact, so the contact builds up
        // results from all of them. An exception thrown by one parser stops the remaining ones.
        for (IParser parser : sParsers) {
            parser.parse(context, helper, contact);
        }
    }

}
