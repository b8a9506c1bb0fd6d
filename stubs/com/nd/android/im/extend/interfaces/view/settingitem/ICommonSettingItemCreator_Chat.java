/*
 * Stand-in for the IM extension SDK's ICommonSettingItemCreator_Chat, which is outside code: a
 * plugin's service that makes the items it adds to the chat settings page.
 */
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

public interface ICommonSettingItemCreator_Chat {

    @NonNull
    List<ICommonSettingItem> create(@NonNull Context context);
}
