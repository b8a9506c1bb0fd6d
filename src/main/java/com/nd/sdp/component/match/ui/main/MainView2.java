/*
 * Callbacks MainPresenter2 makes on the main thread with promoter data or record results;
 * sendRecordFail may receive null when the record call returned an empty result.
 */
package com.nd.sdp.component.match.ui.main;

import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.ui.base.presenter.MVPView;

public interface MainView2 extends MVPView {

    void onGetDataSuccess(Promoter promoter);

    void onGetDataError(Throwable pThrowable);

    void sendRecordSuccess(String result);

    void sendRecordFail(Throwable pThrowable);
}
