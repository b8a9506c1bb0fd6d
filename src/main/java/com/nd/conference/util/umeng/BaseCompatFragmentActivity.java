/*
 * Reports lifecycle to AppFactoryDataAnalysis on top of CommonBaseCompatActivity. Resume sends
 * "onresume" and "onpagestart", and pause sends "onpause" and "onpageend", always after the super
 * call. onCreate and onDestroy only delegate.
 */
package com.nd.conference.util.umeng;

import android.os.Bundle;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class BaseCompatFragmentActivity extends CommonBaseCompatActivity {

    /**
     * Simple name of the runtime subclass, used as the page tag in the start and end events.
     */
    private String PAGE_NAME = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppFactoryDataAnalysis.triggerLifeEvent(this, "onresume", null);
        AppFactoryDataAnalysis.triggerLifeEvent(this, "onpagestart", PAGE_NAME);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppFactoryDataAnalysis.triggerLifeEvent(this, "onpause", null);
        AppFactoryDataAnalysis.triggerLifeEvent(this, "onpageend", PAGE_NAME);
    }

}
