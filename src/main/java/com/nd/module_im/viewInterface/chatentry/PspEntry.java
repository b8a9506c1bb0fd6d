/*
 * Chat-home entry for the official-account list; unlike the other entries, its title depends on
 * isShortName. Opening records a home-navigation event and starts PspListActivity with a plain
 * intent that carries no extras.
 */
package com.nd.module_im.viewInterface.chatentry;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.psp.ui.activity.PspListActivity;
import com.nd.module_im.viewInterface.chatentry.ChatEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 公众号入口适配器
 *
 */
public class PspEntry implements ChatEntry {

    public PspEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyTitle(TextView textView, boolean isShortName) {
        // true selects the short string resource and false selects the full name.
        if (isShortName) {
            textView.setText(R.string.im_psp_psp_name_short);
        } else {
            textView.setText(R.string.im_psp_psp_name);
        }

    }

    @Override
    public int getViewId() {
        return R.id.chat_id_psp;
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_public;
    }

    @Override
    public String getTypeCode() {
        return "4";
    }

    @Override
    public String getKey() {
        // The key is "official", not a word taken from the class name, so any lookup by getKey
        // must use this exact string.
        return "official";
    }

    @Override
    public void openEntry(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "公众号");
        // Unlike GroupEntry, the caller's intent extras are not forwarded to the list screen.
        activity.startActivity(new Intent(activity, PspListActivity.class));
    }

    /**
     * Class-only equality means all PspEntry instances are interchangeable, which stays consistent
     * with the class-name hash code.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof PspEntry) {
            return true;

        }
        return false;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
