/*
 * Stand-in for the app-factory core's IDataCenter (outside code): the key-value data providers
 * that components register, by name.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;

public interface IDataCenter {

    void addKvDataProvider(IKvDataProvider provider);

    IKvDataProvider getKvProvider(String providerName);

    /** The providers whose filter holds the given word. */
    List<IKvDataProvider> queryKvProviderByFilter(String filter);
}
