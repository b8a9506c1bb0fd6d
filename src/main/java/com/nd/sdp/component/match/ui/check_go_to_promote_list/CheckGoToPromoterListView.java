package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import com.nd.sdp.component.match.ui.base.presenter.MVPView;

/**
 * Callbacks of the check whether the user goes to the promoter list, delivered on the main thread.
 */
public interface CheckGoToPromoterListView extends MVPView {
    void showDia();

    /**
     * Only a completed check arrives here; a failed one goes to onCheckFailed instead.
     */
    void onCheckSuccess(boolean goToPromoterList);

    void onCheckFailed(Throwable e);
}
