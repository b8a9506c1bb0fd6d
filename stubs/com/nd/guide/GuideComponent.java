// Stand-in for the newbie-guide library's GuideComponent (outside code): the component
// (com.nd.social.greenhandguide) whose page greenhandguide is the first commit's GuideActivity, and
// whose properties (GuideImage1..10, the buttons' images, sizes and pages) that page reads.
package com.nd.guide;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.ui.activity.GuideActivity;

public class GuideComponent extends ComponentBase {
    static final String PAGE_GUIDE = "greenhandguide";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null && PAGE_GUIDE.equals(pageUri.getPageName())) {
            return new PageWrapper(GuideActivity.class.getName(), pageUri);
        }
        return null;
    }
}
