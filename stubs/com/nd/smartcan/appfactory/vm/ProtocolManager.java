/*
 * Stand-in for the app-factory core's ProtocolManager (outside code): the page protocols by their
 * scheme name.
 */
package com.nd.smartcan.appfactory.vm;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProtocolManager {

    private final Map<String, IResourceProtocol> mProtocols = new LinkedHashMap<String, IResourceProtocol>();

    public void registerProtocol(String type, IResourceProtocol protocol) {
        mProtocols.put(type, protocol);
    }

    public IResourceProtocol getProtocol(String type) {
        return type == null ? null : mProtocols.get(type);
    }

    public Collection<IResourceProtocol> getProtocols() {
        return mProtocols.values();
    }
}
