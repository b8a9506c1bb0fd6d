/*
 * Connects the netdisk module to the app framework: it maps page names to activities, starts them,
 * handles the save-to-netdisk event, and links login and logout to the SDK. afterInit loads the
 * service config and, unless lazy init is set, registers the save event under the handler id that
 * receiveEvent sends to saveFileToNetdisk. loginInEvent stores the current uid in mCurrentLoginUid
 * and starts NetdiskManager. onLogout, reached from both logOutEvent and onDestroy, uses that uid
 * to drop the cached root and then resets the manager and preferences. getPage holds the only
 * name-to-class mapping, and goPage and goPageForResult both branch on the class name it returns.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetdiskConfig;
import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.android.sdp.netdisk.sdk.constants.NetdiskGlobalParam;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootCache;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.prefs.PrefsCache;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import utils.StackManager;

/**
 * 云盘组件
 */
public class NetdiskComponent extends ComponentBase {
    private static final String TAG = "NetdiskComponent";
    public static final String NETDISK_COMPONENT_ID = "com.nd.social.netdisk";
    public static final String PAGE_FILE_LIST = "netdisk_main";
    public static final String PAGE_DIRECTORY_LIST = "netdisk_page_directory_list";
    /**
     * 保存到云盘事件信息
     */
    private static final String EVENT_SAVE_TO_NETDISK = "event_save_to_netdisk";

    private static final String KEY_UID = "uid";

    /**
     * 处理保存到云盘事件
     */
    private static final String DISPOSE_JUPMT_TO_SAVEFILE = "saveFileToNetdisk";

    /**
     * Null or empty when no login has supplied a uid; onLogout then skips removing the root cache
     * entry.
     */
    private volatile String mCurrentLoginUid = null;

    private static final String PROPERTY_LAZY_INIT_ANDROID = "lazy_init_android";
    /**
     * Either this key or the Android-specific one set to true turns lazy init on.
     */
    private static final String PROPERTY_LAZY_INIT = "lazy_init";
    private static final String PROPERTY_WEBP_ENABLE = "webp_enable";

    private static final String PAGE_COMPONENT_TEST = "test";

    public NetdiskComponent() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        // The start time is kept only to log how long afterInit took.
        long startTime = System.currentTimeMillis();
        Log.i("CompLoad", "云盘 组件 afterInit :: START-->" + startTime);
        super.afterInit();
        Context context = getContext();
        String id = getId();

        // Loads the service URL and server name before the event registration below.
        NetdiskConfig.INSTANCE.initFromConfig();
        registerComponentEvents(context, id);
        long endTime = System.currentTimeMillis();
        Log.i("CompLoad", "云盘 组件 afterInit :: END :: 耗时-->" + (endTime - startTime));
    }

    @Override
    public void onDestroy() {
        // Runs the same cleanup as a logout event, including closing activities and clearing
        // preferences.
        onLogout();
    }

    @Override
    protected MapScriptable receiveEvent(final Context context, final String eventId, final MapScriptable eventArgs) {
        // The save event is registered with this method name (registerComponentEvents).
        if (DISPOSE_JUPMT_TO_SAVEFILE.equals(eventId)) {
            // saveFileToNetdisk always returns null, so the event caller gets no result map.
            return saveFileToNetdisk(context, eventArgs);
        }
        return super.receiveEvent(context, eventId, eventArgs);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageuri) {
        PageWrapper pageWrapper = null;
        Class<?> clz = null;

        if (pageuri != null) {

            String pageName = pageuri.getPageName();
            Log.i(TAG, "getPage, pageName: " + pageName);


            // Names match ignoring case, so "NETDISK_MAIN" still resolves to FileListActivity; an
            // unknown name leaves clz null and the method returns null.
            if (PAGE_FILE_LIST.equalsIgnoreCase(pageName)) {
                clz = FileListActivity.class;
            } else if (PAGE_DIRECTORY_LIST.equalsIgnoreCase(pageName)) {
                clz = DirectoryListActivity.class;
            } else if (PAGE_COMPONENT_TEST.equalsIgnoreCase(pageName)) {
                clz = ComponentTestActivity.class;
            }

            if (clz != null) {
                // The wrapper carries only the canonical class name, which goPage and
                // goPageForResult compare against.
                pageWrapper = new PageWrapper(clz.getCanonicalName());
            }
        }

        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null URI or context is ignored without starting anything.
        if(pageUri == null || context == null) {
            return;
        }

        Log.i(TAG, "goPage, pageName: " + pageUri.getPageName());
        PageWrapper pageWrapper = getPage(context, pageUri);

        if (pageWrapper != null) {

            String className = pageWrapper.getClassName();
            if (className.equals(FileListActivity.class.getCanonicalName())) {
                Map<String, String> params = pageUri.getParam();
                if (params != null) {
                }

                // URI parameters are not forwarded to the file list; FileListActivity starts
                // through its own launch helper.
                FileListActivity.launch(context);

            } else if (className.equals(DirectoryListActivity.class.getCanonicalName())) {

                Intent intent = new Intent();
                intent.setClassName(context, pageWrapper.getClassName());

                Map<String, String> param = pageUri.getParam();
                if (param != null) {
                    // Each URI parameter becomes a String extra under the same key; for example,
                    // a=1 becomes extra "a" with value "1".
                    for (String key : param.keySet()) {
                        intent.putExtra(key, param.get(key));
                    }
                }

                context.startActivity(intent);

            } else if (className.equals(ComponentTestActivity.class.getCanonicalName())) {

                Intent intent = new Intent();
                intent.setClassName(context, pageWrapper.getClassName());

                // The test page receives no URI parameters.
                context.startActivity(intent);

            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        Log.i(TAG, "goPageForResult, pageUri: " + pageUri.getPageUrl());
        // Both the activity and the request code come from the listener, so the result is
        // delivered to that activity.
        Activity activity = (Activity) listener.getActivityContext();

        PageWrapper pageWrapper = getPage(activity, pageUri);
        // Only the file-list page supports a result, and it opens the file chooser instead; any
        // other page does nothing here.
        if (pageWrapper != null && pageWrapper.getClassName().equals(FileListActivity.class.getCanonicalName())) {
            ChooseNetDiskFileActivity.launchForResult(activity, listener.getRequestCode());
        }
    }

    @Override
    public void loginInEvent(MapScriptable eventArgs) {
        super.loginInEvent(eventArgs);
        String uid = null;
        // A uid is taken from the event only when it is a String.
        if (eventArgs != null && eventArgs.containsKey(KEY_UID)) {
            Object o = eventArgs.get(KEY_UID);
            if (o instanceof String) {
                uid = (String) o;
            }
        }

        if (TextUtils.isEmpty(uid)) {
            // Falls back to the IM user id when the event has no usable uid.
            uid = ImUserUtil.getCurrentUserId();
        }

        // Stored even when empty; in that case NetdiskManager.onLogin is skipped, and a later
        // onLogout does not touch the root cache.
        mCurrentLoginUid = uid;
        if (!TextUtils.isEmpty(uid)) {
            NetdiskManager.INSTANCE.onLogin(uid, getContext());
        }
    }

    @Override
    public void logOutEvent(MapScriptable eventArgs) {
        super.logOutEvent(eventArgs);
        onLogout();
    }

    private void onLogout() {
        Log.i(TAG, "onLogout");
        // Open activities are closed before the user's cached state is removed.
        StackManager.closeActivities();
        if (!TextUtils.isEmpty(mCurrentLoginUid)) {
            NetDiskRootCache.getInstance().removeRoot(mCurrentLoginUid);
            // Cleared so that a second onLogout, for example from onDestroy after a logout event,
            // does not remove the root again.
            mCurrentLoginUid = null;
        }

        // Manager logout and the preferences clear run on every call, even when no uid was
        // recorded.
        NetdiskManager.INSTANCE.onLogout();
        PrefsCache.clear();
    }


    /**
     * 在组件初始化成功之后,注册相关的事件.
     *
     * @param context     上下文环境
     * @param componentId 要注册事件的组件id
     */
    private void registerComponentEvents(Context context, String componentId) {
        // Stays false when there is no config manager or no component bean, so the save event is
        // registered by default.
        boolean isLazyInit = false;

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        boolean webpEnable = false;
        if (configManager != null) {
            IConfigBean bean = configManager.getComponentConfigBean(componentId);
            if (bean != null) {
                // For example, lazy_init false and lazy_init_android true give isLazyInit true,
                // and the save event is not registered.
                isLazyInit = bean.getPropertyBool(PROPERTY_LAZY_INIT, false) || bean.getPropertyBool(PROPERTY_LAZY_INIT_ANDROID, false);

                //在此处获取对应的属性即可
                webpEnable = bean.getPropertyBool(PROPERTY_WEBP_ENABLE, false);
            }
        }

        Log.i("CompLoad", "云盘 组件 :: 是否开启延迟加载-->" + isLazyInit);
        if (!isLazyInit) {
            AppFactory.instance().registerEvent(context, EVENT_SAVE_TO_NETDISK, componentId, DISPOSE_JUPMT_TO_SAVEFILE, true);
        }

        // The WebP flag is applied whether or not lazy init is on.
        NetdiskGlobalParam.setWebpEnable(webpEnable);
    }

    public MapScriptable saveFileToNetdisk(Context context, MapScriptable info) {
        try {
            // A missing key passes null, while a non-String value or a null info throws; the catch
            // below logs that and returns normally.
            DirectoryListActivity.launchForSave(context, (String) info.get("md5"), (String) info.get("filename"));
        } catch (Exception e) {
            Log.w(TAG, "saveFileToNetdisk error-->", e);
        }
        return null;
    }

}
