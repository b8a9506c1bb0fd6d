package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * The one DataLayer that the exam player's pages share.
 */
public enum ExpDataLayerHelper {

    INSTANCE;

    /**
     * Created once with the enum constant, so every page gets the same instance.
     */
    private final DataLayer mDataLayer = new DataLayer();

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
