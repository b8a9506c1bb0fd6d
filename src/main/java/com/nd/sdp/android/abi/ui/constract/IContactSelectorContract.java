package com.nd.sdp.android.abi.ui.constract;

/**
 * View / presenter pair of the contact selector page.
 */
public interface IContactSelectorContract {

    interface View extends IContactListContract.View {
        /**
         * The presenter shows the bar only while there are rows.
         */
        void setAlphabeticBarVisible(boolean visible);
    }

    interface Presenter extends IContactListContract.Presenter {
    }
}
