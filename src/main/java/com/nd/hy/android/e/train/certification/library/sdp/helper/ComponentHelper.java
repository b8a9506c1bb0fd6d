package com.nd.hy.android.e.train.certification.library.sdp.helper;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Tells whether the components that the training page's menus lead to are in the app: the
 * lesson's checks (feedback, share, pay …) and the collection component's.
 */
public class ComponentHelper extends com.nd.hy.android.lesson.core.utils.ComponentHelper {

    public static boolean isCollectionComponentExist() {
        // The name must match the component's registered name exactly.
        return AppFactory.instance().componentExist("com.nd.social.collection");
    }
}
