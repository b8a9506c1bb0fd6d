/*
 * Stand-in for the IM extension SDK's ICommonSettingItem, which is outside code: one item that a
 * plugin adds to a settings page.
 */
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface ICommonSettingItem {

    @NonNull
    View getView(@NonNull Context context);

    void destroy();
}
