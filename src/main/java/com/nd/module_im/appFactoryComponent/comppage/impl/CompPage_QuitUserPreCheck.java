package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * A page that only a signed-in user may open: with no current user it stops there, else
 * doOnAllowGoPage opens it.
 */
public abstract class CompPage_QuitUserPreCheck extends CompPage_Base {

    /**
     * Called only when there is a signed-in user.
     */
    public abstract void doOnAllowGoPage(Context context, PageUri pm);

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A current uid of 0 means no signed-in user: the page does not open, and only a warning
        // is logged.
        if (IMGlobalVariable.getCurrentUid() == 0) {
            Logger.w("CompPage_QuitUserPreCheck", "no signed-in user for " + getPageName());
            return;
        }
        doOnAllowGoPage(context, pageUri);
    }
}
