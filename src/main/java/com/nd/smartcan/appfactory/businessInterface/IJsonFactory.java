package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * Finds a generated config by the path of the JSON file it was made from.
 */
public interface IJsonFactory {

    /**
     * One path names one generated config map.
     */
    Map<String, Object> getMapByPath(String path);
}
