/*
 * Stand-in for the app-factory core's IKvDataProvider (outside code): values that one component
 * offers others by key.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;
import java.util.Map;

public interface IKvDataProvider {

    String getProviderName();

    List<String> getProviderFilter();

    String getString(String key);

    Integer getInt(String key);

    Long getLong(String key);

    Float getFloat(String key);

    void upDate(String key, String value);

    void upDate(Map<String, String> map);

    void addObserver(IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);

    /** Observes the provider for changes of one key; by default the same as addObserver(observer). */
    default void addObserver(String key, IKvDataObserver observer) {
        addObserver(observer);
    }
}
