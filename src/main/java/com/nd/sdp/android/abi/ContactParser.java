/*
 * Reads display values out of a Contact held in a settable field, falling back to an empty string,
 * "#" or null instead of throwing when parts are missing. getFirstLetter builds on getName, so a
 * contact with only a nickname still gets an index letter from it.
 */
package com.nd.sdp.android.abi;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.data.model.Name;
import com.nd.sdp.android.abi.data.model.Phone;
import com.nd.sdp.android.abi.utils.ContactUtils;
import com.nd.sdp.android.abi.utils.PinyinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 统一处理名称修改格式
 */

public class ContactParser {
    private Contact contact;

    public ContactParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContactParser(Contact contact) {
        this.contact = contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public String getName() {
        if (contact == null || contact.getName() == null) {
            return "";
        }
        Name name = contact.getName();
        // Prefers displayName, then nickName; a contact with neither, or with no Name at all,
        // yields an empty string.
        if (!TextUtils.isEmpty(name.displayName)) {
            return name.displayName;
        } else if (!TextUtils.isEmpty(name.nickName)) {
            return name.nickName;
        }

        return "";
    }

    public String getNameIgnoreNickname() {
        if (contact == null || contact.getName() == null) {
            return "";
        }
        Name name = contact.getName();
        if (!TextUtils.isEmpty(name.displayName)) {
            return name.displayName;
        }

        return "";
    }

    public String getFirstLetter() {
        String name = getName();
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // The first character of the pinyin form is uppercased and kept only if
        // ContactUtils.belongToWellNumber accepts it; otherwise "#" is returned, as for an empty
        // name.
        String letter = PinyinUtils.getPingYin(name).substring(0, 1).toUpperCase();
        if (ContactUtils.belongToWellNumber(letter)) {
            return letter;
        } else {
            return "#";
        }
    }

    public String getPhone() {
        if (contact == null || contact.getPhones() == null || contact.getPhones().size() == 0) {
            return "";
        }

        // Only the first stored phone is used; a null first entry gives an empty string.
        Phone phone = contact.getPhones().get(0);
        if (phone == null) {
            return "";
        }

        return phone.number;
    }

    public Uri getPhotoUri() {
        // Returns null rather than an empty Uri when there is no photo or its uri string is empty.
        if (contact == null || contact.getPhoto() == null || TextUtils.isEmpty(contact.getPhoto().photoUri)) {
            return null;
        }
        return Uri.parse(contact.getPhoto().photoUri);
    }

    public Uri getPhotoThumbnailUri() {
        if (contact == null || contact.getPhoto() == null || TextUtils.isEmpty(contact.getPhoto().thumbnailUri)) {
            return null;
        }
        return Uri.parse(contact.getPhoto().thumbnailUri);
    }
}
