/*
 * Stand-in for the app-factory core's IKvDataObserver (outside code): told when a key of a
 * key-value data provider changes.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

public interface IKvDataObserver {

    void onChange(KvDataProviderBase provider, String key, String value);
}
