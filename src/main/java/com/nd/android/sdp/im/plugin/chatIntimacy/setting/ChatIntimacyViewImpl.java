/*
 * Carries presenter results onto the settings activity. It shows and hides a shared progress
 * dialog, pushes level lists into the activity's adapter and attaches the check listener to the
 * developing switch. Every operation reads or writes fields on the activity passed in, and
 * hideLoading and showLevels skip their work once the activity is finishing.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting;

import android.support.v7.widget.SwitchCompat;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.contract.ChatIntimacyPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class ChatIntimacyViewImpl implements ChatIntimacyPresenter.ChatIntimacyView {

    final ChatIntimacySettingActivity activity;

    ChatIntimacyViewImpl(ChatIntimacySettingActivity context) {
        this.activity = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void showLoading() {
        // Created on first use and kept on the activity, so repeated calls, such as loadData
        // followed by a switch change, reuse one non-cancelable dialog.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new MaterialDialog.Builder(activity)
                    .content(R.string.chat_intimacy_requesting)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }

        // Skipping show when the dialog is already visible avoids a second show when requests
        // overlap.
        if (!activity.loadingDialog.isShowing()) {
            Log.e("ZQX", "showLoadingDialog");
            activity.loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        Log.e("ZQX", "hideLoadingDialog");
        if (!isActivityFinishing()) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
    }

    @Override
    public void showLevels(List<ChatLevelInfo> levels) {
        if (!isActivityFinishing()) {
            activity.levelAdapter.setLevels(levels);
        }
    }

    @Override
    public boolean isActivityFinishing() {
        return activity.isFinishing();
    }

    @Override
    public void showDevelopingSwitch(SwitchCompat switchView) {
        // The presenter reaches this from onCompleted, after the stored state has been applied, so
        // the initial setChecked does not trigger an update request.
        switchView.setOnCheckedChangeListener(new SwitchCheckListener(this));
    }
}
