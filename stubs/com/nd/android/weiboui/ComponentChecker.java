package com.nd.android.weiboui;

import com.nd.smartcan.appfactory.AppFactory;

/** Stand-in for the microblog UI's ComponentChecker (not in this tree): is a component in the app. */
public final class ComponentChecker {

    private ComponentChecker() {
    }

    public static boolean isComponentExist(String componentId) {
        return AppFactory.instance().componentExist(componentId);
    }
}
