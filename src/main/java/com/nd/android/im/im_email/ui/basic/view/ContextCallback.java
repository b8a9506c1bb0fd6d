/*
 * Lets a view get its host Context, show a coded notice and ask for a refresh.
 */
package com.nd.android.im.im_email.ui.basic.view;

import android.content.Context;

public interface ContextCallback {

    Context getHostContext();

    void showNotice(String code, String msg);

    void refresh();
}
