// Stand-in for the SmartCan frame RetrieveDataCommand (outside code): a unit of data retrieval
// that a PageDelegate runs off the main thread; L is the listener type it reports to.
package com.nd.smartcan.frame.command;

import java.util.Map;

public abstract class RetrieveDataCommand<L> {
    public abstract void retrieveData(L listener, Map<String, Object> params, boolean forceRefresh);
}
