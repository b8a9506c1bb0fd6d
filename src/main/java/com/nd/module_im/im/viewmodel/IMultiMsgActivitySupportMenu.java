package com.nd.module_im.im.viewmodel;

/**
 * An activity that says whether the list of a multi-forward message opened from it has the
 * messages' menu (MultiForwardMsgActivity).
 */
public interface IMultiMsgActivitySupportMenu {

    /**
     * True: a multi-forward list opened from this activity shows the messages' menu.
     */
    boolean enableMultMsgActivityMenu();
}
