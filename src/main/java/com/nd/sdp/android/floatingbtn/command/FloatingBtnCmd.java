/*
 * Wraps three background requests for the floating button feature: a per-user task completion
 * check, a fetch of the button configuration sent with app and platform headers, and a read of all
 * local reminds. Each method builds an anonymous StarRequest whose execute does the work;
 * StarCommandHelper runs it and passes the result or failure to the given StarCallBack. The two
 * network calls go through doHttpCommand and the local read through doCommand. The configuration
 * URL holds the placeholder that URLConstant.setGlobalParam binds.
 */
package com.nd.sdp.android.floatingbtn.command;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.local.ILocalRemind;
import com.nd.sdp.android.floatingbtn.FloatingBtnLocalBusiness;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnFinishState;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnSequences;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口 调用类
 */
public class FloatingBtnCmd {
    /**
     * 查询任务是否完成
     *
     * @param strTaskCheckUrl 指定查询url
     * @param callback 回调
     */
    public static void queryTaskFinish(final String strTaskCheckUrl, final int index, StarCallBack<FloatingBtnFinishState> callback) {
        // A null or empty URL returns before any request is built, so the callback is never
        // invoked for it.
        if (TextUtils.isEmpty(strTaskCheckUrl)) {
            return;
        }

        StarCommandHelper.doHttpCommand(new StarRequest<FloatingBtnFinishState>() {
            @Override
            public FloatingBtnFinishState execute() throws Exception {
                // The literal "{uid}" is replaced with the current user id in decimal, so
                // ".../{uid}/done" for user 1001 becomes ".../1001/done".
                final FloatingBtnFinishState doGetResult = getDao().doGet(
                        strTaskCheckUrl.replace("{uid}",
                                Long.toString(UCManager.getInstance().getCurrentUserId())),
                        null, FloatingBtnFinishState.class);
                // The caller's index is copied onto the result so the callback can match each
                // answer to the query that produced it.
                doGetResult.setIndex(index);
                return doGetResult;
            }
        }, callback);
    }

    /**
     * 查询浮标配置接口
     */
    public static void getFloatingBtnParams(StarCallBack<FloatingBtnSequences> callback) {
        StarCommandHelper.doHttpCommand(new StarRequest<FloatingBtnSequences>() {
            @Override
            public FloatingBtnSequences execute() throws Exception {
                Map<String, String> headers = new HashMap<>();
                // Without an application context, AppId and AppVer are left out and only the
                // system and component headers are sent.
                if (AppContextUtils.getContext() != null) {
                    String AppId = AppContextUtils.getContext().getPackageName();
                    headers.put("AppId", AppId);
                    // If the package cannot be found, AppVer is omitted and the request still goes
                    // out.
                    try {
                        String AppVer = AppContextUtils.getContext().getPackageManager().getPackageInfo(AppId, 0).versionName;
                        headers.put("AppVer", AppVer);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                headers.put("SysName","ANDROID");
                headers.put("SysVer", Build.VERSION.RELEASE);
                headers.put("ComponentId", "com.nd.sdp.android.floating-button-android");
                headers.put("ComponentVer", "0.2.9.29136f8");
                // The header map is nested under the "$headers" key of the parameter map passed to
                // doGet.
                Map<String, Object> headersParam = new HashMap<>();
                headersParam.put("$headers", new HashMap<>(headers));
                return getDao().doGet(URLConstant.FLOATING_BTN_LIST_URL, headersParam, FloatingBtnSequences.class);
            }
        }, callback);
    }

    /**
     * 异步获取全部提醒
     */
    public static void getAllRemindAsync(final FloatingBtnLocalBusiness business, StarCallBack<List<ILocalRemind>> callback) {
        StarCommandHelper.doCommand(new StarRequest<List<ILocalRemind>>() {
            @Override
            public List<ILocalRemind> execute() throws Exception {
                // The remind list is read synchronously inside the command's execute, so business
                // must be non-null when the command runs.
                return business.getRemindList().getAllRemindsSync();
            }
        }, callback);
    }
}
