package com.nd.sdp.android.abi.ui.impl;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.android.abi.StatusModel;
import com.nd.sdp.android.abi.data.model.Contact;
import com.nd.sdp.android.abi.store.AddressBookStore;
import com.nd.sdp.android.abi.ui.constract.IContactListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the selector and compare presenters: reads the address book on a worker thread,
 * hands the rows to the view on the main thread and keeps the selection state.
 */
abstract class BaseContactPresenter<V extends IContactListContract.View> {

    /**
     * Posting through the main looper means rows reach the view on the UI thread, whichever thread
     * the load ran on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null after onDetachView; every view call checks it. A load that ends after detach then only
     * updates mDatas.
     */
    protected V mView;

    /**
     * Replaced as a whole when a load finishes, never filled in place.
     */
    protected List<StatusModel<Contact>> mDatas = new ArrayList<>();

    /** Builds the rows from the address book contacts; runs on the worker thread. */
    protected abstract List<StatusModel<Contact>> buildRows(List<Contact> phoneContacts);

    BaseContactPresenter(V view) {
        mView = view;
    }

    /** Shows the rows, while there is a view: the list, or the empty page. */
    protected void showRows(List<StatusModel<Contact>> rows) {
        if (mView == null) {
            return;
        }
        mView.bindData(rows);
        // With no rows the empty page shows and the button is hidden.
        if (rows.isEmpty()) {
            mView.showEmptyDataView();
            mView.setBtnVisible(false);
        } else {
            mView.showContactsView();
            mView.setBtnVisible(true);
            mView.showSelectAllOrNot(true);
        }
        // The selector rows start unselected, so the button starts disabled there.
        mView.setBtnEnabled(hasItemSelected());
    }

    public void loadData() {
        if (mView != null) {
            mView.showLoadingView();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Contact> phoneContacts;
                // Any exception from the read shows as an empty list instead of ending the worker
                // thread.
                try {
                    phoneContacts = AddressBookStore.getInstance().importContacts();
                } catch (Exception e) {
                    e.printStackTrace();
                    phoneContacts = new ArrayList<>();
                }
                // buildRows runs on this worker thread and is never handed null.
                final List<StatusModel<Contact>> rows = buildRows(phoneContacts == null ? new ArrayList<Contact>() : phoneContacts);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set on the main thread, just before the view is given the same list.
                        mDatas = rows;
                        showRows(rows);
                    }
                });
            }
        }, "abi-load-contacts").start();
    }

    /** Selects every row, or clears them all when all are selected. */
    public void setSelectOrNot() {
        // The selection is flipped first, so the view shows the new state.
        boolean allSelected = toggleSelectAll();
        if (mView != null) {
            mView.showSelectAllOrNot(!allSelected);
            mView.setBtnEnabled(hasItemSelected());
            mView.bindData(mDatas);
        }
    }

    public void onDetachView() {
        mView = null;
    }

    /** @return true when every row is selected after the call */
    private boolean toggleSelectAll() {
        // An empty list counts as not all selected. For example, with 2 of 3 rows selected all
        // three become selected and true is returned; with all 3 selected all are cleared and
        // false is returned.
        boolean allSelected = !mDatas.isEmpty();
        for (StatusModel<Contact> model : mDatas) {
            if (!model.status.isSelect()) {
                allSelected = false;
                break;
            }
        }
        for (StatusModel<Contact> model : mDatas) {
            model.status.setSelect(!allSelected);
        }
        // With no rows nothing changes and true is returned.
        return !allSelected;
    }

    public boolean hasItemSelected() {
        for (StatusModel<Contact> model : mDatas) {
            if (model.status.isSelect()) {
                return true;
            }
        }
        return false;
    }

    public List<Contact> getSelectedData() {
        List<Contact> selected = new ArrayList<>();
        for (StatusModel<Contact> model : mDatas) {
            if (model.status.isSelect()) {
                selected.add(model.item);
            }
        }
        return selected;
    }
}
