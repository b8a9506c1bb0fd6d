/*
 * Stand-in for the app-factory core's KvDataProviderBase (outside code): a key-value data
 * provider that parses numbers from getString and tells its observers of updates.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KvDataProviderBase implements IKvDataProvider {

    private final List<IKvDataObserver> mObservers = new CopyOnWriteArrayList<IKvDataObserver>();
    private final List<Object[]> mKeyObservers = new CopyOnWriteArrayList<Object[]>();

    @Override
    public List<String> getProviderFilter() {
        return new ArrayList<String>();
    }

    @Override
    public String getString(String key) {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Integer.valueOf(value.trim());
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Long.valueOf(value.trim());
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        String value = getString(key);
        return value == null ? null : Float.valueOf(value.trim());
    }

    @Override
    public void upDate(String key, String value) {
        notifyChange(key, value);
    }

    @Override
    public void upDate(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                upDate(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public void addObserver(IKvDataObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    /** Registers an observer that hears only the changes of the given key. */
    @Override
    public void addObserver(String key, IKvDataObserver observer) {
        if (observer != null) {
            mKeyObservers.add(new Object[]{key, observer});
        }
    }

    @Override
    public void removeObserver(IKvDataObserver observer) {
        mObservers.remove(observer);
        for (Object[] entry : mKeyObservers) {
            if (entry[1] == observer) {
                mKeyObservers.remove(entry);
            }
        }
    }

    public void notifyChange(String key, String value) {
        for (IKvDataObserver observer : mObservers) {
            observer.onChange(this, key, value);
        }
        for (Object[] entry : mKeyObservers) {
            if (entry[0] == null ? key == null : entry[0].equals(key)) {
                ((IKvDataObserver) entry[1]).onChange(this, key, value);
            }
        }
    }
}
