/*
 * Chat-home entry for the friend list, implementing ChatEntry with a fixed title, view id, icon,
 * type code and key. Opening it records a home-navigation analytics event and then starts
 * FriendActivity.
 */
package com.nd.module_im.viewInterface.chatentry;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.viewInterface.chatentry.ChatEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 好友入口适配器
 *
 */
public class FriendEntry implements ChatEntry {

    public FriendEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyTitle(TextView textView, boolean isShortName) {
        // The same string is used whether or not a short name is requested.
        textView.setText(R.string.im_chat_friend);
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_friend;
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_friends;
    }

    @Override
    public String getTypeCode() {
        return "1";
    }

    @Override
    public String getKey() {
        return "friend";
    }

    @Override
    public void openEntry(Activity activity) {
        // The event is recorded before navigation, so it is sent even if starting the activity
        // fails afterwards.
        EventAspect.triggerEvent("IM_home_nav", "好友");
        FriendActivity.start(activity);
    }

    /**
     * Any FriendEntry equals any other, so collections hold at most one friend entry; the
     * class-name hash code keeps hash-based lookups consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof FriendEntry) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
