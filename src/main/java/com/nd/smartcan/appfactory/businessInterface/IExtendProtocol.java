package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * A page protocol that can also answer a page as a fragment.
 */
public interface IExtendProtocol {

    /**
     * Answers the page that the address names, as a fragment.
     */
    Fragment getFragment(Context context, PageUri pageUri);
}
