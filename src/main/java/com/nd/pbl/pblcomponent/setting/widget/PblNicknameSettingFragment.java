package com.nd.pbl.pblcomponent.setting.widget;

import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/** The personal settings headed by the signed-in user's nick name. */
public class PblNicknameSettingFragment extends PblSettingFragment {

    @Override
    protected void addItems() {
        // Added before super.addItems so the nick name heads the list. The item has no page, so it
        // is not clickable.
        final TextView nick = addItem(getString(R.string.starapp_life_setting_nickname), null);
        UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo result) {
                // Without a nick name, or once detached, the item keeps the bare label.
                if (result != null && result.getNickName() != null && isAdded()) {
                    nick.setText(getString(R.string.starapp_life_setting_nickname) + ": " + result.getNickName());
                }
            }
        }, 0);
        super.addItems();
    }
}
