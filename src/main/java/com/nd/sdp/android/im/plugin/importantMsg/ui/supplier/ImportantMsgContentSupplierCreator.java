/*
 * Service-registered factory that creates the important-message content supplier. It tells the
 * caller which messages the supplier applies to and reports a fixed priority.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.supplier;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.android.im.extend.interfaces.view.IContentSupplierCreator;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;
import com.nd.sdp.android.serviceloader.annotation.Service;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 重要提示内容提供者的创建器
 */
@Keep
@Service(IContentSupplierCreator.class)
public class ImportantMsgContentSupplierCreator implements IContentSupplierCreator {
    @Override
    @NonNull
    public IContentSupplier create() {
        return new ImportantMessageContentSupplier();
    }

    @Override
    public boolean isValid(@NonNull ISDPMessage message) {
        //只处理对方发送的重要消息
        return !message.isFromSelf() && MessageFlagUtil.isImportant(message.getFlag());
    }

    @Override
    public int getPriority() {
        return 16;
    }
}
