package com.nd.module_im.appFactoryComponent.comppage.impl;

/**
 * The settings of the IM pages' organisation tree, which the IM component's properties give:
 * whether virtual orgs are offered, whether people are searched in all virtual orgs at once (then
 * a person shows with their org's full name), and whether a person's org code shows by their name.
 */
public final class CompPage_OrgTree {

    /**
     * All false until setConfig runs; volatile so that values set during init are seen by readers
     * on other threads.
     */
    private static volatile boolean sSupportVOrg;
    private static volatile boolean sSearchUserFromWholeVOrg;
    private static volatile boolean sOrgCodeVisable;

    private CompPage_OrgTree() {
    }

    /**
     * Called from IMComponent.onInit with the component's properties.
     */
    public static void setConfig(boolean supportVOrg, boolean searchUserFromWholeVOrg, boolean orgCodeVisable) {
        sSupportVOrg = supportVOrg;
        sSearchUserFromWholeVOrg = searchUserFromWholeVOrg;
        sOrgCodeVisable = orgCodeVisable;
    }

    public static boolean isSupportVOrg() {
        return sSupportVOrg;
    }

    public static boolean isSearchUserFromWholeVOrg() {
        return sSearchUserFromWholeVOrg;
    }

    public static boolean isOrgCodeVisable() {
        return sOrgCodeVisable;
    }
}
