package com.nd.sdp.android.abi.ui.impl;

import com.nd.sdp.android.abi.ContactParser;
import com.nd.sdp.android.abi.StatusModel;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.ui.constract.IContactSelectorContract;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists every address book contact sorted by the first letter of its name ("#" last), nothing
 * selected at first.
 */
public class ContactSelectorPresenterImpl extends BaseContactPresenter<IContactSelectorContract.View> implements IContactSelectorContract.Presenter {


    public ContactSelectorPresenterImpl(IContactSelectorContract.View view) {
        super(view);
    }

    @Override
    protected List<StatusModel<Contact>> buildRows(List<Contact> phoneContacts) {
        // Sorts the given list in place.
        Collections.sort(phoneContacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                ContactParser pa = new ContactParser(a);
                ContactParser pb = new ContactParser(b);
                String la = pa.getFirstLetter();
                String lb = pb.getFirstLetter();
                // Letters compare as strings, with "#" after all of them, e.g. A, B, …, Z, #.
                if (!la.equals(lb)) {
                    if ("#".equals(la)) {
                        return 1;
                    }
                    if ("#".equals(lb)) {
                        return -1;
                    }
                    return la.compareTo(lb);
                }
                // Within one letter, names compare as plain strings.
                return pa.getName().compareTo(pb.getName());
            }
        });
        return StatusModel.toStatusList(phoneContacts);
    }

    @Override
    protected void showRows(List<StatusModel<Contact>> rows) {
        super.showRows(rows);
        if (mView != null) {
            // The alphabetic bar is shown only when there are rows.
            mView.setAlphabeticBarVisible(!rows.isEmpty());
        }
    }
}
