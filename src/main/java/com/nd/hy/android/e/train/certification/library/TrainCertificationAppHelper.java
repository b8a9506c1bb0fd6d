package com.nd.hy.android.e.train.certification.library;

import android.content.Context;

import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.e.train.certification.data.service.manager.TrainCertificationManager;

/**
 * Holds the training part's data layer: made when the component starts (create) and dropped
 * when it ends (destroy); the pages reach the training server through it.
 */
public class TrainCertificationAppHelper {

    private static final TrainCertificationAppHelper INSTANCE = new TrainCertificationAppHelper();

    private DataLayer mDataLayer;

    public static TrainCertificationAppHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Always replaces the data layer. The context is not read.
     */
    public synchronized void create(Context context) {
        mDataLayer = new DataLayer(new TrainCertificationManager());
    }

    public synchronized DataLayer getDataLayer() {
        // A layer is made when missing, so a call before create or after destroy still gets one.
        if (mDataLayer == null) {
            mDataLayer = new DataLayer(new TrainCertificationManager());
        }
        return mDataLayer;
    }

    /**
     * All three methods lock the same instance, so a get never runs while the layer is being
     * swapped.
     */
    public synchronized void destroy() {
        mDataLayer = null;
    }
}
