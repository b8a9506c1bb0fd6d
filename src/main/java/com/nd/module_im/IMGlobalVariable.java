/*
 * Holds process-wide IM state in static fields: the application context, the current user id and
 * the id of the open chat conversation. It also holds shared image display options and two paging
 * ints. The getters fill an unset context or uid on first use, from the app factory and the org
 * tree adapter; the setters override both.
 */
package com.nd.module_im;

import android.content.Context;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class IMGlobalVariable {
	/**
	 * 全局上下文
	 */
    private static Context appContext;
    /**
     * 当前用户Uid
     */
    private static long currentUid;

    /**
     * 用户点击打开的聊天窗口
     */
    private static String currChatConversationId;
    /**
     * Shared image options: a placeholder while loading and for empty URIs, an error drawable on
     * failure, with EXIF handling, memory caching and disk caching.
     */
    public static DisplayImageOptions chatDisplayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.general_picture_normal) // 显示图片的时加载
				.showImageForEmptyUri(R.drawable.general_picture_normal) // Uri为空或错误时显示
				.showImageOnFail(R.drawable.general_picture_error) // 加载失败显示
				.considerExifParams(true).cacheInMemory(true) // 启用内存缓存
				.cacheOnDisk(true) // 启用外部储存
				.writeLog(true)
				.build();
	public static int CHAT_PAGE = 15;
	public static int CHAT_PAGE_MAX = 1500;


    public static long getCurrentUid() {
        // 0 means not known yet, so the lookup repeats on every call until it yields a nonzero
        // uid; a thrown exception is printed and 0 is returned.
        if (currentUid == 0) {
            try {
                IUser currUser = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getCurrUser();
                if (currUser != null) {
                    currentUid = currUser.getUid();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return currentUid;
    }

    public static String getCurrentUri(){
    	// The uid as a decimal string, e.g. 12345 gives "12345", or "0" while the uid is unknown.
    	return getCurrentUid() + "";
    }

    /**
     * 获取程序上下文
     */
    public static Context getContext() {
        if (appContext == null) {
            // Falls back to the app factory's application context when setContext has not been
            // called.
            appContext = AppFactory.instance().getApplicationContext();
        }

        return appContext;
    }

    /**
     * 设置程序上下文
     */
    public static void setContext(Context context) {
        // Keeps the application context rather than the passed one, so an Activity passed here is
        // not retained; the argument must be non-null.
        appContext = context.getApplicationContext();
    }

    public static void setUid(long currentUid) {
        // Setting 0 makes the next getCurrentUid look the user up again.
        IMGlobalVariable.currentUid = currentUid;
    }

    public static String getCurrChatConversationId() {
        return currChatConversationId;
    }

    public static void setCurrChatConversationId(String currChatConversationId) {
        IMGlobalVariable.currChatConversationId = currChatConversationId;
    }
}
