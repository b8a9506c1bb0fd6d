/*
 * Group helpers built on the app factory and the content service. They build a group avatar URL,
 * join id lists, query group details from the IM component through a synchronous event, open the
 * IM group picker for a result, and shorten a list of names for display. Each method is static,
 * and none of them shares any state.
 */
package com.nd.module_groupad.ui.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_groupad.sdk.http.GroupAdConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 群组操作
 *
 */
public class GroupUtils {
    /**
     * 获取头像
     */
    public static String getAvatarUrl(String gid) {
        // The group id serves as both the folder and the file name under the configured avatar
        // service; for example, service "svc" and gid "7" give "/svc/7/avatar/7.jpg", which
        // CsManager turns into a URL at size 120.
        String url = String.format("/%s/%s/avatar/%s.jpg", GroupAdConfig.INSTANCE.getGroupAvatarService(), gid, gid);
        return CsManager.getRealUrl(null, url, null, CsManager.CS_FILE_SIZE.SIZE_120.toString(), null, null, null);
    }

    public static String joinIds(ArrayList<String> gids) {
        String ids = "";
        if (gids != null && !gids.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            // Commas go only between items, so ["1","2","3"] yields "1,2,3"; a null or empty list
            // yields "".
            for (int i = 0; i < gids.size(); i++) {
                builder.append(gids.get(i));
                if (i != gids.size() - 1) {
                    builder.append(",");
                }
            }
            ids = builder.toString();
        }

        return ids;
    }

    /**
     * 查询群组信息
     */
    public static ArrayList<Map<String, String>> queryGroupInfo(final Context context, final ArrayList<String> groupIds) {
        // Returns null when the IM component is absent, the id list is null or empty, or the event
        // returns no result. Only the "gInfos" entry of the first result is read, and it is cast
        // without a type check.
        if (null != AppFactory.instance().getComponent("com.nd.social.im") && null != groupIds && !groupIds.isEmpty()) {
            final MapScriptable params = new MapScriptable();
            params.put("gids", groupIds);
            final MapScriptable[] maps = AppFactory.instance().triggerEventSync(context, "im_event_query_groups_info", params);
            if (null != maps && maps.length > 0) {
                return (ArrayList<Map<String, String>>) maps[0].get("gInfos");
            }
        }
        return null;
    }

    /**
     * 打开群选择器
     */
    public static void openGroupPicker(final Activity activity, final int requestCode, final String title, String selGids, int limitSize) {
        String url = "cmp://com.nd.social.im/chose_groups?role=1";
        // Optional parameters are appended only when set: a non-empty title or selGids, and a
        // positive limitSize. For example, title "T" with limitSize 5 adds "&title=T&limitSize=5"
        // after "role=1".
        StringBuilder sb = new StringBuilder(url);
        if (!TextUtils.isEmpty(title)) {
            sb.append("&title=" + title);
        }
        if (!TextUtils.isEmpty(selGids)) {
            sb.append("&selGids=" + selGids);
        }
        if (limitSize > 0) {
            sb.append("&limitSize=" + limitSize);
        }
        AppFactory.instance().goPageForResult(new PageUri(sb.toString()), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
    }

    /**
     * 摘要
     */
    public static String summarizeNames(ArrayList<String> displayNameList) {
        String names = "";
        if (displayNameList != null && !displayNameList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append(displayNameList.get(0));
            // Only the first name is kept, followed by a marker: ["A"] gives "A>", and ["A","B"]
            // gives "A,...>".
            if (displayNameList.size() > 1) {
                builder.append(",...>");
            } else {
                builder.append(">");
            }
            names = builder.toString();
        }

        return names;
    }

}
