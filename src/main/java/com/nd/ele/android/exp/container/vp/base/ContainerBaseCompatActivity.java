package com.nd.ele.android.exp.container.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * Base of the container pages: the exam player's page with its data layer.
 */
public abstract class ContainerBaseCompatActivity extends BaseCoreCompatActivity {

    /**
     * Does nothing, so subclasses such as the sample pages can call it ahead of their own steps.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * Read from ExpDataLayerHelper's shared instance on every call.
     */
    protected DataLayer getDataLayer() {
        return ExpDataLayerHelper.INSTANCE.getDataLayer();
    }
}
