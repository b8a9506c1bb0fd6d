/*
 * Callbacks the presenter uses to show loading, then deliver the expiry result or an error.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import com.nd.sdp.component.match.ui.base.presenter.MVPView;

public interface PromoteRetryView extends MVPView{
    void showDia();

    void onSuccess(Boolean t);

    void onFailed(Throwable e);
}
