/*
 * Holds one column-less Field per contacts data kind and hands them out together as a list. toList
 * builds a new ArrayList on each call, in a fixed order, from the static fields. Because those
 * fields are public and not final, reassigning one changes what later calls return.
 */
package com.nd.sdp.android.abi.data;

import android.provider.ContactsContract;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MimeType {
    public MimeType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each entry uses the one-argument Field constructor, so getColumn returns "" and only
     * getMimeType carries information.
     */
    public static Field Name = new Field(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
    public static Field NickName = new Field(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
    public static Field Organization = new Field(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
    public static Field Identity = new Field(ContactsContract.CommonDataKinds.Identity.CONTENT_ITEM_TYPE);
    public static Field Photo = new Field(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
    public static Field GroupMembership = new Field(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);

    public static Field Note = new Field(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
    public static Field Phone = new Field(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
    public static Field Email = new Field(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
    public static Field Im = new Field(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
    public static Field PostalAddress = new Field(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
    public static Field Event = new Field(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
    public static Field Relation = new Field(ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE);

    public static Field SipAddress = new Field(ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE);
    public static Field Website = new Field(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);

    /**
     * Returns a fresh mutable list of all 15 static fields on every call, so a caller may add or
     * remove items without affecting other callers. The Field objects inside the list are still
     * shared.
     */
    public static List<IField> toList() {
        List<IField> list = new ArrayList<>();
        list.add(Name);
        list.add(NickName);
        list.add(Organization);
        list.add(Identity);
        list.add(Photo);
        list.add(GroupMembership);

        list.add(Note);
        list.add(Phone);
        list.add(Email);
        list.add(Im);
        list.add(PostalAddress);
        list.add(Event);
        list.add(Relation);

        list.add(SipAddress);
        list.add(Website);
        return list;
    }
}
