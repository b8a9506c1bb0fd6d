package com.nd.smartcan.appfactory.businessInterface.Operate;

/**
 * The page that an outside link asked for, kept until the main page can open it.
 */
public interface IApfSchemeUri {

    void setSchemePage(String nextPage);

    String getSchemePage();

    /**
     * Empties what setSchemePage stored.
     */
    void clear();
}
