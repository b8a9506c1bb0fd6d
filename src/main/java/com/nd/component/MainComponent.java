package com.nd.component;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The main component: its main page is the container that holds the pages config's tabs.
 */
public class MainComponent extends ComponentBase {

    public static final String PAGE_MAIN = "main";
    public static final String PARAM_PAGE_ID = "pageid";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the "main" page is answered; any other name or a null uri gives null, and the uri's
        // params are passed on to the page.
        if (pageUri == null || !PAGE_MAIN.equals(pageUri.getPageName())) {
            return null;
        }
        PageWrapper page = new PageWrapper(MainContainerActivity.class.getName());
        page.setParam(pageUri.getParam());
        return page;
    }
}
