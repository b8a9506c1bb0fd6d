/*
 * Defines the presenter that the settings screen calls and the view that the presenter reports
 * back to. The screen triggers loads, switch changes and the icon fetch, and the presenter answers
 * through the nested view methods, whose isActivityFinishing lets callbacks skip widget updates
 * after the screen closes.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting.contract;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;

import java.util.List;

public interface ChatIntimacyPresenter {

    void loadData();

    void loadDevelopingSwitch(SwitchCompat switchView);

    void setDevelopingEnabled(boolean isChecked, CompoundButton button);

    void loadDegradeIcon(ImageView iconView);

    void release();

    interface ChatIntimacyView {
        void showLoading();

        void hideLoading();

        void showLevels(List<ChatLevelInfo> levels);

        boolean isActivityFinishing();

        void showDevelopingSwitch(SwitchCompat switchView);
    }
}
