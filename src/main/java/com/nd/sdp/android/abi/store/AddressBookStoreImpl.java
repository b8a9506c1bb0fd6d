/*
 * Implements IAddressBookStore by delegating each call. Initialization goes to Contacts, the two
 * launch calls go to the selector and compare activities, importing runs a fresh Query, and
 * reading a selection goes to DataCache by key. initialize must run before importContacts.
 */
package com.nd.sdp.android.abi.store;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.abi.DataCache;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.data.query.Contacts;
import com.nd.sdp.android.abi.data.query.Query;
import com.nd.sdp.android.abi.ui.activity.ContactCompareActivity;
import com.nd.sdp.android.abi.ui.activity.ContactSelectorActivity;

import java.util.List;

public class AddressBookStoreImpl implements IAddressBookStore {

    @Override
    public void initialize(Context appContext) {
        Contacts.initialize(appContext.getApplicationContext());
    }

    @Override
    public void launchActivityForResult(Activity context, int requestCode, String key) throws IllegalArgumentException {
        ContactSelectorActivity.launchForResult(context, requestCode, key);
    }

    @Override
    public void launchActivityForResult(Activity context, int requestCode, String key,
                                        List<Contact> inputDatas) throws IllegalArgumentException {
        ContactCompareActivity.launchForResult(context, requestCode, key, inputDatas);
    }

    @Override
    public List<Contact> importContacts() {
        // getQuery throws IllegalStateException if initialize has not run yet.
        Query q = Contacts.getQuery();
        return q.find();
    }

    @Override
    public List<Contact> obtainSelectedContacts(String key) throws IllegalArgumentException {
        // Returns the list last stored under key. For the compare screen, that is the input list
        // until the user confirms, then the chosen contacts.
        return DataCache.getContacts(key);
    }

}
