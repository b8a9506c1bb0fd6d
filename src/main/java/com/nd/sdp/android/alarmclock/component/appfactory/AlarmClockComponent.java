/*
 * Connects the alarm clock to the app-factory component framework: it opens alarm pages from page
 * URIs and forwards destroy and account events to a background queue. onInit must run before
 * onDestroy, loginEvent or logOutEvent, since it creates the OperatorQueue that those methods post
 * to. goPage checks the URI parameters and starts either the alarm list or a single alarm screen,
 * showing an illegal-argument toast on bad input. Queued messages carry only a resource id as
 * their what value, and the queue decides when to act on them.
 */
package com.nd.sdp.android.alarmclock.component.appfactory;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.AppInForeground;
import com.nd.sdp.android.alarmclock.component.screens.alarm.AlarmActivity;
import com.nd.sdp.android.alarmclock.component.screens.alarmlist.AlarmListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class AlarmClockComponent extends ComponentBase {
    private static final String TAG = "AlarmClockComponent";

    public static final String KEY_ALARM = "key_alarm";

    public static final String KEY_ALARM_ID = "key_alarm_id";

    public static final String REPEAT = "repeat";

    /** URI中参数Key-页面名称 */
    private static final String PAGE_KEY_PAGE = "page";

    /** 页面名-闹钟列表界面 */
    private static final String PAGE_ALARM_LIST = "alarm-list";

    private static final String PAGE_PARAM_COMPONENT_ID = "component-id";

    /** 页面名-设置闹钟界面及URI中的附带参数 */
    private static final String PAGE_ALARM_SET = "alarm-set";

    private static final String PAGE_KEY_ALARM_ID = "alarm-id";

    /** 队列 */
    private OperatorQueue mOperatorQueue;

    public AlarmClockComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        AppInForeground.instance();

        // 队列
        HandlerThread handlerThread = new HandlerThread("OperatorQueue", Process.THREAD_PRIORITY_BACKGROUND);
        // start() must come before getLooper(), which waits until the thread's looper exists; the
        // queue then handles its messages on this background thread.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mOperatorQueue = new OperatorQueue(looper);
    }

    @Override
    public void onDestroy() {
        // Destroy is posted instead of run directly, so it waits behind earlier queued messages
        // and for the container to open.
        mOperatorQueue.sendEmptyMessage(R.id.ndacs_queue_destroy);
    }

    @Override
    public void goPage(Context context, PageUri page) {
        // A null context or page is logged with a stack trace and ignored.
        if (page == null || context == null) {
            Log.w(TAG, "goPage(Context, PageUri)", new Throwable("page or context is null"));
            return;
        }
        String pageName = page.getPageName();
        Map<String, String> param = page.getParam();
        Log.i(TAG, "goPage, pageName=[" + pageName + "], param=[" + param + "]");

        // Page names other than these two match neither branch and do nothing.
        if (PAGE_ALARM_LIST.equals(pageName)) {
            // Both component-id and page must be present and non-empty, and a missing map also
            // counts as invalid.
            if (param == null || !param.containsKey(PAGE_PARAM_COMPONENT_ID) || TextUtils.isEmpty(param
                    .get(PAGE_PARAM_COMPONENT_ID)) || !param.containsKey(PAGE_KEY_PAGE) || TextUtils.isEmpty(param
                    .get(PAGE_KEY_PAGE))) {
                Toast.makeText(context, R.string.ndacc_illegal_argument, Toast.LENGTH_SHORT).show();
            } else {
                String componentId = param.get(PAGE_PARAM_COMPONENT_ID);
                String pageDes = param.get(PAGE_KEY_PAGE);
                AlarmListActivity.start(context, componentId, pageDes);
            }

        } else if (PAGE_ALARM_SET.equals(pageName)) {
            if (param == null || !param.containsKey(PAGE_KEY_ALARM_ID) || TextUtils.isEmpty(param.get(PAGE_KEY_ALARM_ID))) {
                Toast.makeText(context, R.string.ndacc_illegal_argument, Toast.LENGTH_SHORT).show();
            } else {
                String alarmId = param.get(PAGE_KEY_ALARM_ID);
                // -1 marks a bad id: alarm-id "12" opens the alarm screen with 12, while "abc"
                // fails to parse, keeps -1 and shows the toast; an explicit "-1" is rejected the
                // same way.
                int id = -1;
                try {
                    id = Integer.parseInt(alarmId);
                } catch (Exception e) {
                    // ignore
                }
                if (id == -1) {
                    Toast.makeText(context, R.string.ndacc_illegal_argument, Toast.LENGTH_SHORT).show();
                } else {
                    AlarmActivity.start(context, id);
                }
            }
        }
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        return null;
    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        // Login and logout send the same uid-change message, and the param is not passed on to the
        // operator.
        mOperatorQueue.sendEmptyMessage(R.id.ndacs_queue_onUidChange);
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        mOperatorQueue.sendEmptyMessage(R.id.ndacs_queue_onUidChange);
    }
}
