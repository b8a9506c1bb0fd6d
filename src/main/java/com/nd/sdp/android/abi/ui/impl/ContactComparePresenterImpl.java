package com.nd.sdp.android.abi.ui.impl;

import android.text.TextUtils;

import com.nd.sdp.android.abi.Constants;
import com.nd.sdp.android.abi.ContactParser;
import com.nd.sdp.android.abi.StatusModel;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.data.model.Phone;
import com.nd.sdp.android.abi.ui.constract.IContactCompareContract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Compares the address book with the input contacts by name and lists them grouped by status:
 * L_MORE (only in the phone), L_LESS (only in the input), MODIFY (same name, other phone numbers),
 * SAME; listed MODIFY, L_MORE, L_LESS, SAME. The status info is the group's description (shown as the section header).
 */
public class ContactComparePresenterImpl extends BaseContactPresenter<IContactCompareContract.View> implements IContactCompareContract.Presenter {

    private List<Contact> mInputs = new ArrayList<>();

    public ContactComparePresenterImpl(IContactCompareContract.View view) {
        super(view);
    }

    @Override
    public void setInputData(List<Contact> inputs) {
        // The caller's list is copied, so its later changes don't alter the comparison; null reads
        // as no inputs.
        mInputs = inputs == null ? new ArrayList<Contact>() : new ArrayList<>(inputs);
    }

    private static Set<String> numbers(Contact contact) {
        Set<String> set = new HashSet<>();
        for (Phone phone : contact.getPhones()) {
            if (phone != null && phone.number != null) {
                // Spaces and dashes are dropped, so "138-0013 8000" and "13800138000" match.
                // Because sets are compared, order and repeats don't count.
                set.add(phone.number.replaceAll("[\\s-]", ""));
            }
        }
        return set;
    }

    @Override
    protected List<StatusModel<Contact>> buildRows(List<Contact> phoneContacts) {
        Map<String, Contact> phoneByName = new LinkedHashMap<>();
        for (Contact c : phoneContacts) {
            String name = new ContactParser(c).getName();
            // When two address book contacts share a name, only the first is matched; the other
            // ends up as L_MORE.
            if (!phoneByName.containsKey(name)) {
                phoneByName.put(name, c);
            }
        }
        List<StatusModel<Contact>> more = new ArrayList<>();
        List<StatusModel<Contact>> less = new ArrayList<>();
        List<StatusModel<Contact>> modify = new ArrayList<>();
        List<StatusModel<Contact>> same = new ArrayList<>();
        Set<Contact> matched = new HashSet<>();
        for (Contact input : mInputs) {
            if (input == null) {
                continue;
            }
            String name = new ContactParser(input).getName();
            // An input with an empty name never matches, so it is always L_LESS.
            Contact phone = TextUtils.isEmpty(name) ? null : phoneByName.get(name);
            if (phone == null) {
                less.add(row(input, Constants.STATUS_CODE.L_LESS));
            } else {
                // Any address book contact matched by at least one input is kept out of L_MORE
                // below.
                matched.add(phone);
                if (numbers(phone).equals(numbers(input))) {
                    same.add(row(input, Constants.STATUS_CODE.SAME));
                } else {
                    // pairs: the external contact, then the address book one (the adapter labels
                    // even rows "external" and odd rows "address book")
                    modify.add(row(input, Constants.STATUS_CODE.MODIFY));
                    modify.add(row(phone, Constants.STATUS_CODE.MODIFY));
                }
            }
        }
        // Unmatched address book contacts are L_MORE, in address book order.
        for (Contact c : phoneContacts) {
            if (!matched.contains(c)) {
                more.add(row(c, Constants.STATUS_CODE.L_MORE));
            }
        }
        List<StatusModel<Contact>> rows = new ArrayList<>();
        // MODIFY first so its pairs start at an even position
        rows.addAll(modify);
        rows.addAll(more);
        rows.addAll(less);
        rows.addAll(same);
        return rows;
    }

    private static StatusModel<Contact> row(Contact contact, Constants.STATUS_CODE code) {
        StatusModel<Contact> model = new StatusModel<>(contact);
        // The code goes in the status, and its description becomes the row's info.
        model.status.setStatusCode(code.getCode());
        model.status.setInfo(code.getDesc());
        return model;
    }
}
