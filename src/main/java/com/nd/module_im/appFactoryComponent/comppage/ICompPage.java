package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * One page of a component, found by its name in the page address.
 */
public interface ICompPage {

    /**
     * The name the component finds this page by; the lookup ignores case.
     */
    String getPageName();

    void goPage(Context context, PageUri pageUri);

    /** The page's activity, or null when the page is not an activity of its own. */
    PageWrapper getPage(Context context, PageUri pageUri);

    /**
     * Opens the page so that its result reaches the listener.
     */
    void goPageForResult(PageUri pageUri, ICallBackListener listener);
}
