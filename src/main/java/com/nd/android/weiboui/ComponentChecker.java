package com.nd.android.weiboui;

import com.nd.smartcan.appfactory.AppFactory;

/** Is a component in the app. */
public final class ComponentChecker {

    private ComponentChecker() {
    }

    public static boolean isComponentExist(String componentId) {
        return AppFactory.instance().componentExist(componentId);
    }
}
