/*
 * Chat-home entry for the group list; it extends ChatEntryBase instead of implementing ChatEntry
 * directly, so it supplies doOpenEntry rather than openEntry. Opening records a home-navigation
 * event and starts GroupsActivityStyle2, carrying over any extras from the launching activity's
 * intent.
 */
package com.nd.module_im.viewInterface.chatentry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群入口
 *
 */
public class GroupEntry extends ChatEntryBase {

    public GroupEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyTitle(TextView textView, boolean isShortName) {
        // isShortName is ignored, so one title serves both sizes.
        textView.setText(R.string.im_chat_groups);
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_group;
    }

    /**
     * Invoked through ChatEntryBase; extras are copied only when the current intent has a bundle,
     * so a plain launch passes none.
     */
    @Override
    public void doOpenEntry(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "群组");
        Intent intent = new Intent(activity, GroupsActivityStyle2.class);
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_group;
    }

    @Override
    public String getTypeCode() {
        return "2";
    }

    @Override
    public String getKey() {
        return "group";
    }

    /**
     * Equality depends only on class, so every GroupEntry is equal, and it is paired with a hash
     * code built from the class name.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof GroupEntry) {
            return true;

        }
        return false;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
