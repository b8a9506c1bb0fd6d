/*
 * The presenter requests one ad's status by id; the view receives data, errors and loading
 * toggles.
 */
package com.nd.module_groupad.ui.contract;

public interface GroupAdStatusContract extends BaseView2 {

    void showStatus(String adId);

    interface GroupAdStatusView extends BaseView2.ContextProvider {

        void showData(Object result);

        void showError(String message);

        void setLoading(boolean b);
    }
}
