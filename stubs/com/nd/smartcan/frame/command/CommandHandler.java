package com.nd.smartcan.frame.command;

import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.Map;

/**
 * Stand-in for the SmartCan frame CommandHandler, which is outside code: runs a data-retrieval
 * command off the calling thread, like a PageDelegate with no owner.
 */
public final class CommandHandler {

    private static final PageDelegate DELEGATE = new PageDelegate(null);

    private CommandHandler() {
    }

    @SuppressWarnings("rawtypes")
    public static void postCommand(RetrieveDataCommand command, IDataRetrieveListener listener,
                                   Map<String, Object> params, boolean forceRefresh) {
        DELEGATE.postCommand(command, listener, params, forceRefresh);
    }
}
