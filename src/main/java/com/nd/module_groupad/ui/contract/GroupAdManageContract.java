/*
 * Splits the ad management screen into two roles. The outer interface is what a presenter
 * implements, and it inherits unsubscribe from BaseView2. GroupAdManageView is implemented by the
 * screen and supplies a Context through ContextProvider.
 */
package com.nd.module_groupad.ui.contract;

import android.support.annotation.StringRes;

public interface GroupAdManageContract extends BaseView2 {

    void showCounts(int count, int countBegin, int countEnd);

    void updateStatus(String adId, int result);

    void updateProgress(String adId, int status, int result, int read);

    void showTip(String url, String count);

    void showTipWithCode(String msg, String adId, int status);

    void showMessage(String title, String name);


    interface GroupAdManageView extends BaseView2.ContextProvider {

        void setupToolbar();

        void showMessageRes(@StringRes int resId);

        void showItem(Object data, int loopId);

        void showError(String message);

        void setRefreshing(boolean refreshing);

        void hideLoading();

        void showProgress(int statusCode);

        void closePage();
    }
}
