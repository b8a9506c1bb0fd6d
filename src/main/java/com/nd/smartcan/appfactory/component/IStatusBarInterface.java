package com.nd.smartcan.appfactory.component;

/** An activity that tells the app-factory core which colour its status bar has. */
public interface IStatusBarInterface {
    /**
     * A colour int, as Android views take it.
     */
    int getStatusBarColor();
}
