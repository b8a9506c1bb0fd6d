package com.nd.sdp.android.abi.ui.constract;

import com.nd.sdp.android.abi.data.model.Contact;

import java.util.List;

/**
 * View / presenter pair of the contact compare page.
 */
public interface IContactCompareContract {

    /**
     * Adds no calls; the compare page uses only the shared list view calls.
     */
    interface View extends IContactListContract.View {
    }

    interface Presenter extends IContactListContract.Presenter {
        /** The external contacts the address book is compared with. */
        void setInputData(List<Contact> inputs);
    }
}
