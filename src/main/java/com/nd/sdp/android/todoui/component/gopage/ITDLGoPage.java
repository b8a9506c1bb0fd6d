package com.nd.sdp.android.todoui.component.gopage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * One page of the to-do component, addressed as cmp://com.nd.sdp.component.todolist/&lt;page name&gt;.
 */
public interface ITDLGoPage {

    /** The page name of the address. */
    String getPageName();

    /** Opens the page. */
    void goPage(Context context, PageUri pageUri);

    /** The activity that shows the page, or null when the page only opens through goPage. */
    PageWrapper getPage(Context context, PageUri pageUri);

    /** Opens the page for a result. */
    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);
}
