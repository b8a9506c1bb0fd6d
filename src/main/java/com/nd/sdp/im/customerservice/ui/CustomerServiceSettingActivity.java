/*
 * Group-settings screen for a customer-service conversation that reuses the department
 * group-settings page but shows less. Both launchers pass the group id as the "group_id" extra;
 * block one and block six return null, and block two holds only a read-only avatar item.
 */
package com.nd.sdp.im.customerservice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.group.setting.activity.impl.GroupSettingDepartmentActivity;
import com.nd.module_im.group.setting.item.IGroupSettingItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingGroupAvatarItem;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

public class CustomerServiceSettingActivity extends GroupSettingDepartmentActivity {
    /**
     * 启动群资料页面
     *
     * @param activity       父activity
     * @param conversationId 群id
     */
    public static void startForResult(Activity activity,long conversationId) {
        Intent intent = new Intent(activity,CustomerServiceSettingActivity.class);
        intent.putExtra("group_id",conversationId);
        // Uses request code 0, which the caller's onActivityResult receives for this screen.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 启动会话资料页面
     *
     * @param context        上下文，若为全局上下文则以新任务启动
     * @param conversationId 群id
     */
    public static void start(Context context, long conversationId) {
        // Opens only if the group is still held locally; otherwise it just logs the id.
        if (_IMManager.instance.getMyGroups().getLocalGroupByGid(conversationId) != null) {
            Intent intent = new Intent(context, CustomerServiceSettingActivity.class);
            // An application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context == context.getApplicationContext()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("group_id",conversationId);
            context.startActivity(intent);
        } else {
            Logger.d("chatLog", "group is disappeared:" + conversationId);
        }
    }
    @Override
    protected List<IGroupSettingItem> generateBlockOneData(Map<String, Object> dataMap) {
        // Returns null rather than a list of items; block six does the same.
        return null;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockTwoData(Map<String, Object> dataMap) {
        List<IGroupSettingItem> results = new ArrayList<>();
        IGroupSettingItem item = new GroupSettingGroupAvatarItem(this);
        // The avatar is shown but cannot be edited.
        item.setOperable(false);
        results.add(item);
        return results;
    }

    @Override
    protected List<IGroupSettingItem> generateBlockSixData(Map<String, Object> results) {
        return null;
    }
}
