/*
 * Contract for an overlay that shows an important message as a dialog on a chat screen, lets
 * callers hook its confirm and dismiss events, and tears the overlay down.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.container;

import android.content.DialogInterface;
import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IImportantMsgChatContainer {
    void showDialogView(ISDPMessage data);

    boolean isDialogShow();

    void setDialogConfirmEvent(View.OnClickListener onClickListener);

    void setDialogDismissListener(DialogInterface.OnDismissListener onDismissListener);

    void dismissDialog();

    void dismissDialogWithLogoView(View logoView);

    void destroy();
}
