package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * A generated config that is a map.
 */
public interface IJsonMapCreator {

    /**
     * Builds the map form of a generated config.
     */
    Map<String, Object> createMap();
}
