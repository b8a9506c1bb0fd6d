package com.nd.sdf.activityui.view;

/**
 * Implemented by the screen that shows the tips dialog, one method per choice.
 */
public interface ActTipsDialogClickCallback {
    void errorAddressSignIn();
    void errorAddressSignOut();
    void refreshActDetail();
}
