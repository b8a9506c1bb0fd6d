package com.nd.ele.android.exp.period.vp.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * Base of the online and periodic exam pages: the exam player's page base, with the data layer
 * that their presenters read the exam servers through.
 */
public abstract class PeriodBaseCompatActivity extends BaseCoreCompatActivity {

    /** The pages' set-up, run once their views exist; they call it first. */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * Each call asks the helper's INSTANCE, so pages get the data layer it holds at that moment.
     */
    protected DataLayer getDataLayer() {
        return ExpDataLayerHelper.INSTANCE.getDataLayer();
    }
}
