/*
 * Settings item that gives the chat settings screen a new important-message switch view on each
 * getView call; destroy does nothing because the item keeps no state.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.settingitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.extend.interfaces.view.settingitem.ICommonSettingItem;
import com.nd.sdp.android.im.plugin.importantMsg.ui.widget.ImportantMsgSettingSwitchView;

public class ImportantMsgSwitchItem implements ICommonSettingItem {
    @Override
    @NonNull
    public View getView(@NonNull Context context) {
        return new ImportantMsgSettingSwitchView(context);
    }

    @Override
    public void destroy() {

    }
}
