/*
 * Pairs a contacts-provider data-row MIME type with a column name, and predefines such pairs for
 * structured-name, phone and photo columns. Callers read both halves through the IField interface.
 * The constructors are package-private, so new pairs can only be created inside this package.
 */
package com.nd.sdp.android.abi.data;

import android.provider.ContactsContract;

import com.nd.sdp.imapp.fix.Hack;

public class Field implements IField {
    private String mimeType;
    private String column;

    /**
     * Both constructors are package-private, so only classes in this package, such as MimeType,
     * can build new instances.
     */
    Field(String mimeType, String column) {
        this.mimeType = mimeType;
        this.column = column;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used when a whole data kind is meant rather than one column; column is set to an empty
     * string, not null, so getColumn on these returns "".
     */
    Field(String mimeType) {
        this.mimeType = mimeType;
        this.column = "";
    }

    @Override
    public String getColumn() {
        return column;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Constants in each group share one MIME type, so a data row can be matched by getMimeType and
     * its value read from the column that getColumn names.
     */
    public static final Field DISPLAY_NAME = new Field(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "display_name");
    public static final Field GIVEN_NAME = new Field(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
    public static final Field FAMILY_NAME = new Field(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);

    public static final Field PHONE_NUMBER = new Field(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER);
    public static final Field PHONE_TYPE = new Field(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE);
    public static final Field PHONE_LABEL = new Field(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.LABEL);

    public static final Field PHOTO_URI = new Field(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Photo.PHOTO_URI);
    public static final Field THUMBNAIL_URI = new Field(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Photo.PHOTO_THUMBNAIL_URI);
}
