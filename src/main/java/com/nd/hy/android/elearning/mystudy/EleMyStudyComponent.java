package com.nd.hy.android.elearning.mystudy;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The my-study component ("com.nd.sdp.component.ele-my-study"): its page "mystudy" shows the
 * user's units being learnt, not started and completed.
 */
public class EleMyStudyComponent extends ComponentBase {
    public static final String PAGE_MY_STUDY = "mystudy";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the "mystudy" page is served. Any other page name, or a null uri, gets null.
        if (pageUri == null || !PAGE_MY_STUDY.equals(pageUri.getPageName())) {
            return null;
        }
        // The page is opened by EleMyStudyActivity's class name.
        return new PageWrapper(EleMyStudyActivity.class.getName());
    }
}
