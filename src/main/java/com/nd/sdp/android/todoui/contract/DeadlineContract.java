/*
 * Contract between the deadline-setting presenter and its view: setDeadline starts a change, and
 * View2 reports loading, the updated deadline or an error.
 */
package com.nd.sdp.android.todoui.contract;

import android.content.Context;

import com.nd.sdp.android.todoui.option.DeadlineType;

public interface DeadlineContract {

    void reset();

    void cancel();

    void setDeadline(Context context, DeadlineType deadline);

    interface View2 {

        void showLoading();

        void onDeadlineUpdated(DeadlineType deadline);

        void onError(Throwable error);

        void hideLoading();

    }

}
