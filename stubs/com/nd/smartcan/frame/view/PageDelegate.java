// Stand-in for the SmartCan frame PageDelegate (outside code): runs a page's data commands on a
// background executor on behalf of its owner (an activity, controller, ...).
package com.nd.smartcan.frame.view;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PageDelegate {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Object owner;

    public PageDelegate(Object owner) {
        this.owner = owner;
    }

    /** Runs command.retrieveData(listener, params, forceRefresh) on a background thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void postCommand(final RetrieveDataCommand command, final IDataRetrieveListener listener,
                            final Map<String, Object> params, final boolean forceRefresh) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.retrieveData(listener, params, forceRefresh);
                } catch (RuntimeException e) {
                    if (listener == null) {
                        throw e;
                    }
                    listener.onException(e);
                    listener.done();
                }
            }
        });
    }

    /** Runs command.execute() on a background thread; the callback hears the outcome on the main thread. */
    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        RequestCommand.run(command, callback);
    }
}
