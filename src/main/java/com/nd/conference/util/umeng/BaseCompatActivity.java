/*
 * Base activity that reports its lifecycle to AppFactoryDataAnalysis. Each resume sends "onresume"
 * and then "onpagestart", and each pause sends "onpause" and then "onpageend", with the page
 * events tagged by the page name. The other overrides return 0, null or false, or do nothing.
 */
package com.nd.conference.util.umeng;

import com.nd.common.android.BaseFragmentActivity;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class BaseCompatActivity extends BaseFragmentActivity{

    /**
     * Computed per instance through getClass(), so each subclass reports its own simple name and
     * not this class's.
     */
    private String PAGE_NAME = getClass().getSimpleName();;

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

    @Override
    public int getLayoutResID() {
        return 0;
    }

    @Override
    public void initComponent() {

    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

}
