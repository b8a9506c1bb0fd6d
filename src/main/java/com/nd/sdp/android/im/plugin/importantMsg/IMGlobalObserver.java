/*
 * Listens to IM events and forwards message changes, wrapped as MessageOperation values, into
 * ImportantMessageService's all-conversations stream. Receive, delete, recall and flag change each
 * map to their matching type. A delete with no message becomes delete_all for the conversation,
 * carried by a placeholder built from convId. dispatchMessage passes delete_all straight through,
 * but passes other operations only when the message is not the user's own and its flag marks it
 * important. Connection, force-offline and send events are ignored.
 */
package com.nd.sdp.android.im.plugin.importantMsg;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IFlagIMObserver;

@Keep
public class IMGlobalObserver implements IFlagIMObserver {
    public IMGlobalObserver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus) {

    }

    @Override
    public void onForceOffLine() {

    }

    @Override
    public void onMessageSend(ISDPMessage isdpMessage) {

    }

    @Override
    public void onMessageReceived(ISDPMessage isdpMessage) {
        if (isdpMessage != null) {
            dispatchMessage(new ImportantMessageService.MessageOperation(isdpMessage, ImportantMessageService.MsgOperType.receive));
        }
    }

    @Override
    public void onMessageDeleted(ISDPMessage isdpMessage, String convId) {
        // A null message stands for the whole conversation being cleared. The placeholder only
        // needs to carry convId, which the service's cache filter reads.
        if (isdpMessage == null) {
            isdpMessage = MessageUtil.getEmptyMessage(convId);
            dispatchMessage(new ImportantMessageService.MessageOperation(isdpMessage, ImportantMessageService.MsgOperType.delete_all));
        } else {
            dispatchMessage(new ImportantMessageService.MessageOperation(isdpMessage, ImportantMessageService.MsgOperType.delete));
        }
    }

    @Override
    public void onMessageRecalled(ISDPMessage isdpMessage) {
        if (isdpMessage != null) {
            dispatchMessage(new ImportantMessageService.MessageOperation(isdpMessage, ImportantMessageService.MsgOperType.recalled));
        }
    }

    @Override
    public void onMessageFlagChanged(ISDPMessage isdpMessage, int oldFlag, int newFlag, String errorMsg) {
        if (isdpMessage != null) {
            // The confirm time is stored before dispatch, so subscribers get a message that
            // already carries it.
            saveExtraValues(isdpMessage);
            dispatchMessage(new ImportantMessageService.MessageOperation(isdpMessage, ImportantMessageService.MsgOperType.flag_change));
        }
    }

    private void saveExtraValues(ISDPMessage msg) {
        ImportantStatus status = MessageFlagUtil.getImportantStatus(msg.getFlag());
        if (ImportantStatus.CONFIRMED == status) {
            // Server time is multiplied by 1000 and saved as a decimal string under
            // KEY_CONFIRMED_TIME, only when the new flag reads as confirmed.
            msg.addExtValue("KEY_CONFIRMED_TIME", (IMServerTimeUtil.getInstance().computeServerTime() * 1000L) + "", true);
        }
    }

    /**
     * 分发消息变更情况
     */
    private void dispatchMessage(ImportantMessageService.MessageOperation messageOperation) {
        // delete_all skips the sender and importance checks, since its placeholder message stands
        // for a whole conversation.
        if (ImportantMessageService.MsgOperType.delete_all == messageOperation.operation) {
            ImportantMessageService.getInstance().onNextAllImportantMessage(messageOperation);
        } else {
            ISDPMessage message = messageOperation.message;
            // Own messages are dropped, matching the load queries that exclude the current user as
            // sender.
            if (!message.isFromSelf()) {
                boolean isImportant = MessageFlagUtil.isImportant(message.getFlag());

                if (isImportant) {
                    ImportantMessageService.getInstance().onNextAllImportantMessage(messageOperation);
                }
            }
        }
    }
}
