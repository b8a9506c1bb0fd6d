/*
 * Chat-home entry for the organization directory, with a fixed title, icon, view id, type code and
 * key. Opening it records a home-navigation event and then opens the org tree through
 * OrgTreeAdapterManager. It uses the same icon resource as CloudOfficeEntry.
 */
package com.nd.module_im.viewInterface.chatentry;

import android.app.Activity;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.viewInterface.chatentry.ChatEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 组织通讯录入口
 *
 */
public class OrgEntry implements ChatEntry {

    public OrgEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void applyTitle(TextView textView, boolean isShortTitle) {
        textView.setText(R.string.im_chat_org);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public String getTypeCode() {
        return "3";
    }

    @Override
    public String getKey() {
        return "org";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_org;
    }

    @Override
    public void openEntry(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "组织");
        // Delegates to the UC org adapter and passes 0L as the start id unchanged.
        OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startOrgTree(activity, 0L);
    }

    /**
     * Any OrgEntry equals any other, matching the class-name hash code, so collections keep a
     * single org entry.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof OrgEntry) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
