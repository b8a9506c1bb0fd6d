// Stand-in for the SmartCan commons' ExecutorsHelper (outside code): the shared thread pools.
package com.nd.smartcan.commons.util.helper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorsHelper {
    private static final ExecutorsHelper INSTANCE = new ExecutorsHelper();

    private final Executor networkExecutor = Executors.newCachedThreadPool();

    private ExecutorsHelper() {
    }

    public static ExecutorsHelper instance() {
        return INSTANCE;
    }

    /** The pool that network requests run on. */
    public Executor getNetworkExecutor() {
        return networkExecutor;
    }
}
