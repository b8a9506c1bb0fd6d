package com.nd.sdp.android.abi.ui.constract;

import com.nd.sdp.android.abi.StatusModel;
import com.nd.sdp.android.abi.data.model.Contact;

import java.util.List;

/**
 * View / presenter pair of a page that lists address book contacts to select (compare, selector).
 */
public interface IContactListContract {

    interface View {
        void showLoadingView();

        void showEmptyDataView();

        void showContactsView();

        /**
         * The rows carry each contact with its selection status. A selection change shows only
         * after the rows are bound again.
         */
        void bindData(List<StatusModel<Contact>> datas);

        void showTitle(String title);

        /**
         * As the presenters call it, true offers "select all" and false offers "clear all".
         */
        void showSelectAllOrNot(boolean select);

        /**
         * The presenters enable the button only while at least one row is selected.
         */
        void setBtnEnabled(boolean enabled);

        void setBtnVisible(boolean visible);

        void setSelectVisible(boolean visible);
    }

    interface Presenter {
        /** Reads the phone address book off the main thread and shows it. */
        void loadData();

        /** Selects every row, or clears them all when all are selected. */
        void setSelectOrNot();

        boolean hasItemSelected();

        List<Contact> getSelectedData();

        void onDetachView();
    }
}
