package com.nd.sdp.relation;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ToPageHelper {

    /*
     * 进入通讯录
     */
    public static void toImContactPageForResult(final Context context, final int requestCode) {

        // The activity is resolved once, outside the callback. getActivityContext checks it for
        // null before use.
        final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        String cmpUri = "cmp://com.nd.social.im/contact_choose";
        PageUri pageUri = new PageUri(cmpUri);
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                // When the activity is embedded in a parent activity, the parent is returned so
                // that the parent receives the result.
                Activity activityResult = activity;
                if (activity != null && activity.getParent() != null) {
                    activityResult = activity.getParent();
                }
                return activityResult;
            }
        });
    }

    /*
     * 进入多选通讯录
     */
    public static void toImContactPageForResultMutil(final Context context, final String title, final String uids, final int size, final int requestCode) {

        final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // The arguments are inserted into the query as given. For example, title "A", uids "1,2"
        // and size 5 give ...?title=A&selUids=1,2&limitSize=5.
        String cmpUri = String.format("cmp://com.nd.social.im/contact_choose_multi?title=%1$s&selUids=%2$s&limitSize=%3$d", title, uids, size);
        PageUri pageUri = new PageUri(cmpUri);
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                Activity activityResult = activity;
                if (activity != null && activity.getParent() != null) {
                    activityResult = activity.getParent();
                }
                return activityResult;
            }
        });
    }

    /**
     * 进入会话
     */
    public static void toImChatPage(Context context, long id, int type, String name) {
        String cmpUri = String.format("cmp://com.nd.social.im/chat?id=%1$d&type=%2$d&name=%3$s", id, type, name);
        AppFactory.instance().goPage(context, cmpUri);
    }

    /**
     * 进入个人中心
     */
    public static void toPersonMainPage(Context context, long id) {
        String cmpUri = "cmp://com.nd.pbl.pblcomponent/others?uid="+id;
        AppFactory.instance().goPage(context, cmpUri);
    }

}
