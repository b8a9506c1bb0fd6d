/*
 * Callbacks the presenter uses to drive the screen: one group for the invitation flow and one for
 * the confirm-then-request cheat flow.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import com.nd.sdp.component.match.ui.base.presenter.MVPView;

public interface RecodePromoteView extends MVPView {
    void onInvitation();

    void onInvitationSuccess();

    void onInvitationFailed(Throwable e);

    void sureCheat();

    void onCheat();

    void onCheatSuccess();

    void onCheatFailed(Throwable e);
}
