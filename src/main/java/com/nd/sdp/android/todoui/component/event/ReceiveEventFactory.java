package com.nd.sdp.android.todoui.component.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.taskData.TDLTaskClassification;
import com.nd.sdp.android.todoui.contract.TaskRemoveContract;
import com.nd.sdp.android.todoui.contract.TaskSwitchContract;
import com.nd.sdp.android.todoui.createtask.TaskCreator;
import com.nd.sdp.android.todoui.presenter.TaskOpenPresenter2;
import com.nd.sdp.android.todoui.presenter.TaskSwitchPresenter;
import com.nd.sdp.android.todoui.util.ErrorMessages;
import com.nd.sdp.android.todoui.util.ToastUtils2;
import com.nd.sdp.android.todoui.view.activity.GotoTaskDetailActivity;
import com.nd.sdp.android.todoui.view.activity.TDLTaskInfoActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The events the to-do component answers (TDLComponent registers each in onInit; receiveEvent
 * hands them here). Every answer is a MapScriptable with "result" (true when the request was
 * taken) and, on failure, "message".
 * <ul>
 * <li>{@link #EVENT_CREATE_TASK}: "content" = JSON {"content_type": TEXT|IMAGE|AUDIO|FILE,
 * "content": {...}} (TaskCreator) - opens the task editor filled with it.</li>
 * <li>{@link #EVENT_OPEN_TASK}: "seqId" - opens the task's details.</li>
 * <li>{@link #EVENT_ACCEPT_TASK}: "seqId" - accepts the received task, then opens it.</li>
 * <li>{@link #EVENT_REFUSE_TASK}: "seqId" - refuses the received task.</li>
 * <li>{@link #EVENT_GET_TIP_COUNT}: answers "count", the tasks needing attention in the local store
 * (received ones to confirm or overdue, created ones finished or overdue).</li>
 * </ul>
 */
public final class ReceiveEventFactory {

    private static final String TAG = "ReceiveEventFactory";

    public static final String EVENT_CREATE_TASK = "tdl_event_create_task";
    public static final String EVENT_OPEN_TASK = "tdl_event_open_task";
    public static final String EVENT_ACCEPT_TASK = "tdl_event_accept_task";
    public static final String EVENT_REFUSE_TASK = "tdl_event_refuse_task";
    public static final String EVENT_GET_TIP_COUNT = "tdl_event_get_tip_count";

    public static final String KEY_RESULT = "result";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_COUNT = "count";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_SEQ_ID = "seqId";

    /** One event's work: answers the request. */
    interface EventHandler {
        MapScriptable handle(Context context, MapScriptable param);
    }

    private static final ReceiveEventFactory INSTANCE = new ReceiveEventFactory();

    /**
     * A LinkedHashMap keeps registration order, so getEventNames lists the events in the order
     * they are added below.
     */
    private final Map<String, EventHandler> mHandlers = new LinkedHashMap<>();

    private ReceiveEventFactory() {
        mHandlers.put(EVENT_CREATE_TASK, new EventHandler() {
            @Override
            public MapScriptable handle(Context context, MapScriptable param) {
                // Any value is taken through toString(). A missing or empty content answers result
                // false without opening anything.
                String content = param == null ? null : str(param.get(KEY_CONTENT));
                if (TextUtils.isEmpty(content)) {
                    return answer(false, "no content");
                }
                // Result true means only that the editor was asked to open. An exception thrown
                // here is turned into a failure answer by onReceiveEvent.
                TaskCreator.INSTANCE.startFromContent(context, content);
                return answer(true, null);
            }
        });
        mHandlers.put(EVENT_OPEN_TASK, new EventHandler() {
            @Override
            public MapScriptable handle(Context context, MapScriptable param) {
                // seqId() turns missing, unparsable and non-positive input into 0 or less, so this
                // single check covers all three.
                long seqId = seqId(param);
                if (seqId <= 0) {
                    return answer(false, "no seqId");
                }
                GotoTaskDetailActivity.start(context, seqId);
                return answer(true, null);
            }
        });
        mHandlers.put(EVENT_ACCEPT_TASK, new EventHandler() {
            @Override
            public MapScriptable handle(Context context, MapScriptable param) {
                long seqId = seqId(param);
                if (seqId <= 0) {
                    return answer(false, "no seqId");
                }
                // Result true means only that the request was taken. Whatever the presenter
                // reports afterwards goes to SwitchView as a toast, not into this answer.
                new TaskSwitchPresenter(new SwitchView()).loadTask(context, seqId);
                return answer(true, null);
            }
        });
        mHandlers.put(EVENT_REFUSE_TASK, new EventHandler() {
            @Override
            public MapScriptable handle(Context context, MapScriptable param) {
                long seqId = seqId(param);
                if (seqId <= 0) {
                    return answer(false, "no seqId");
                }
                // RemoveView.onRemoved does nothing, so a successful refusal is silent; only
                // failures are shown.
                new TaskOpenPresenter2(new RemoveView()).removeTask(context, seqId);
                return answer(true, null);
            }
        });
        mHandlers.put(EVENT_GET_TIP_COUNT, new EventHandler() {
            @Override
            public MapScriptable handle(Context context, MapScriptable param) {
                try {
                    int count = 0;
                    // Only Received and Created count toward the tip number; other classifications
                    // are left out.
                    for (TDLClassificationType type : new TDLClassificationType[]{
                            TDLClassificationType.Received, TDLClassificationType.Created}) {
                        TDLTaskClassification classification = TDLManager.getInstance().getClassification(type.getValue());
                        // A missing classification adds nothing instead of failing the whole
                        // count.
                        if (classification != null) {
                            count += classification.getTipNumber();
                        }
                    }
                    MapScriptable answer = answer(true, null);
                    answer.put(KEY_COUNT, count);
                    return answer;
                } catch (Exception e) {
                    Logger.w(TAG, "tip count: " + e.getMessage());
                    MapScriptable answer = answer(false, String.valueOf(e.getMessage()));
                    answer.put(KEY_COUNT, 0);
                    return answer;
                }
            }
        });
    }

    public static ReceiveEventFactory getInstance() {
        return INSTANCE;
    }

    /** The names of all events answered here. */
    public String[] getEventNames() {
        // Returns a fresh array on each call; changing it does not touch the registered events.
        return mHandlers.keySet().toArray(new String[0]);
    }

    public boolean containsEvent(String eventName) {
        return eventName != null && mHandlers.containsKey(eventName);
    }

    public MapScriptable onReceiveEvent(Context context, String eventName, MapScriptable param) {
        // Unknown events answer null rather than a result-false map.
        EventHandler handler = mHandlers.get(eventName);
        if (handler == null) {
            return null;
        }
        // Any Exception from a handler becomes a result-false answer carrying its message, so none
        // escapes to the caller.
        try {
            return handler.handle(context, param);
        } catch (Exception e) {
            Logger.e(TAG, "event " + eventName + " failed: " + e.getMessage());
            // String.valueOf turns a null message into the text "null" rather than leaving
            // "message" out.
            return answer(false, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Every answer carries "result"; "message" is put only when given, so there is never a null
     * entry.
     */
    @SuppressWarnings("unchecked")
    private static MapScriptable answer(boolean result, String message) {
        MapScriptable answer = new MapScriptable();
        answer.put(KEY_RESULT, result);
        if (message != null) {
            answer.put(KEY_MESSAGE, message);
        }
        return answer;
    }

    private static String str(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * A Number is narrowed with longValue, so 12.9 gives 12. Text such as " 42 " is trimmed and
     * parsed. Null or unparsable input gives 0.
     */
    private static long seqId(MapScriptable param) {
        Object value = param == null ? null : param.get(KEY_SEQ_ID);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Shows the accepted task, or why accepting failed. */
    private static final class SwitchView implements TaskSwitchContract.View2 {
        @Override
        public void showLoading(Context context) {
        }

        @Override
        public void showTask(Context context, TDLTask task) {
            // Outside an Activity, starting one requires FLAG_ACTIVITY_NEW_TASK, so the intent is
            // built here instead of going through TDLTaskInfoActivity.start.
            if (context instanceof Activity) {
                TDLTaskInfoActivity.start(context, task);
            } else {
                Intent intent = new Intent(context, TDLTaskInfoActivity.class);
                intent.putExtra("PARAM_KEY_TASK", task);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        @Override
        public void showError(Context context, Throwable error) {
            String message = ErrorMessages.getErrorMessage(context, error);
            // Falls back to the throwable's own message when ErrorMessages has no text; a null
            // message shows as "null".
            ToastUtils2.showToast(context, TextUtils.isEmpty(message) ? String.valueOf(error.getMessage()) : message);
        }

        @Override
        public void hideLoading() {
        }
    }

    /** Reports why refusing failed. */
    private static final class RemoveView implements TaskRemoveContract.View2 {
        @Override
        public void showLoading(Context context) {
        }

        @Override
        public void onRemoved(Context context, TDLTask task) {
        }

        @Override
        public void showError(Context context, Throwable throwable) {
            String message = ErrorMessages.getErrorMessage(context, throwable);
            ToastUtils2.showToast(context, TextUtils.isEmpty(message) ? String.valueOf(throwable.getMessage()) : message);
        }

        @Override
        public void hideLoading() {
        }
    }
}
