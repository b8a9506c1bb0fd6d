package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Opens pages by their address, following the routes config.
 */
public interface IApfPage {

    /**
     * The same check as the next method, on a parsed address instead of a string.
     */
    boolean isValidPageUrl(PageUri pageUri);

    boolean isValidPageUrl(String url);

    void goPage(Context context, String url);

    PageWrapper getPage(Context context, PageUri pageUri);

    Fragment getFragment(Context context, PageUri pageUri);

    /**
     * The result goes back to the listener's activity under the listener's request code.
     */
    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    boolean urlAvailable(String url);
}
