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
public class ContactSelectorPresenterImpl extends BaseContactPresenter implements IContactSelectorContract.Presenter {

    private IContactSelectorContract.View mView;

    public ContactSelectorPresenterImpl(IContactSelectorContract.View view) {
        mView = view;
    }

    @Override
    public void loadData() {
        if (mView != null) {
            mView.showLoadingView();
        }
        super.loadData();
    }

    @Override
    protected List<StatusModel<Contact>> buildRows(List<Contact> phoneContacts) {
        Collections.sort(phoneContacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                ContactParser pa = new ContactParser(a);
                ContactParser pb = new ContactParser(b);
                String la = pa.getFirstLetter();
                String lb = pb.getFirstLetter();
                if (!la.equals(lb)) {
                    if ("#".equals(la)) {
                        return 1;
                    }
                    if ("#".equals(lb)) {
                        return -1;
                    }
                    return la.compareTo(lb);
                }
                return pa.getName().compareTo(pb.getName());
            }
        });
        return StatusModel.toStatusList(phoneContacts);
    }

    @Override
    protected void showRows(List<StatusModel<Contact>> rows) {
        if (mView == null) {
            return;
        }
        mView.bindData(rows);
        if (rows.isEmpty()) {
            mView.showEmptyDataView();
            mView.setBtnVisible(false);
            mView.setAlphabeticBarVisible(false);
        } else {
            mView.showContactsView();
            mView.setBtnVisible(true);
            mView.setAlphabeticBarVisible(true);
            mView.showSelectAllOrNot(true);
        }
        mView.setBtnEnabled(hasItemSelected());
    }

    @Override
    public void setSelectOrNot() {
        boolean allSelected = toggleSelectAll();
        if (mView != null) {
            mView.showSelectAllOrNot(!allSelected);
            mView.setBtnEnabled(hasItemSelected());
            mView.bindData(mDatas);
        }
    }

    @Override
    public void onDetachView() {
        mView = null;
    }
}
