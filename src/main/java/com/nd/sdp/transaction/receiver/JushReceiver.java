/*
 * Turns push payloads into app reactions. Each handler reads a MessageModel and then opens a
 * dialog, posts bus events so open screens refresh, stores the message in the local database, or
 * navigates to the main page. Wrapped JSON carries the model as a string in a "data" field, while
 * the ByData handlers take the bare model JSON. Each IM entry point runs its custom handler before
 * its notification handler on the same payload. Whether an event is posted depends on static
 * foreground flags read from activities.
 */
package com.nd.sdp.transaction.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.TransactionToolComponent;
import com.nd.sdp.transaction.constant.Constants;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.db.business.DbOperatorService;
import com.nd.sdp.transaction.ui.activity.DialogActivity;
import com.nd.sdp.transaction.ui.activity.ExceptionActivity;
import com.nd.sdp.transaction.ui.activity.MainActivity;
import com.nd.sdp.transaction.ui.activity.TransactionDetailActivity;
import com.nd.sdp.transaction.ui.presenter.MessagePresenter;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.reflect.Type;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 推送接收器
 *
 */
public class JushReceiver {
    private final static String TAG = JushReceiver.class.getName();
    /**
     * Payloads whose model event equals this value are shown in a dialog, or skipped on open,
     * instead of taking the normal type routing.
     */
    private final static String TRANSACTION_LIST = "com.nd.sdp.component.transaction-list/receivePush";
    /**
     * Built on first use in getGson and reused afterwards.
     */
    private static Gson mGson = null;

    public JushReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Gson getGson() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                        @Override
                        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                            return new JsonPrimitive(src.getTime());
                        }
                    })
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                        @Override
                        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {

                            // The Double is compared with its own long value, so whole numbers are
                            // written without a fraction. For example, 3.0 is written as 3 and 2.5
                            // stays 2.5.
                            if (src == src.longValue())
                                return new JsonPrimitive(src.longValue());
                            return new JsonPrimitive(src);
                        }
                    })
                    .create();
        }
        return mGson;
    }

    /**
     * put json to implement obj
     *
     * @param str
     * @param classOfT
     * @param <T>
     * @return
     */
    private static <T> T parseObj(String str, Class<T> classOfT) {
        try {
            // Null or empty input yields null without parsing. Malformed JSON throws a
            // JsonParseException, which is logged and turned into null, so callers only need a
            // null check.
            return TextUtils.isEmpty(str) ? null : getGson().fromJson(str, classOfT);
        } catch (JsonParseException e) {
            Log.e(TAG, "parseObj: " + e);
            return null;
        }
    }

    /**
     * put json to implement obj
     *
     * @param str
     * @param typeOfT
     * @param <T>
     * @return
     */
    private static <T> T parseObj(String str, Type typeOfT) {
        // Unlike the Class overload, this one catches nothing, so malformed input throws to the
        // caller.
        return TextUtils.isEmpty(str) ? null : getGson().fromJson(str, typeOfT);
    }

    /**
     * 推送启动
     * @param context
     * @param message
     */
    public static void processNotificationOpen(Context context, String message) {
        // The first pass only decides whether to stop early. "title", "message" and "data" are all
        // required here, and a missing key throws a JSONException that is printed. Execution then
        // falls through to the second pass, which needs only "data". So a payload lacking "title"
        // can still navigate.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jPushDataJSONObject = new JSONObject(message);
                String title = jPushDataJSONObject.getString("title");
                String content = jPushDataJSONObject.getString("message");

                Log.e(TAG, "title:" + title + " message:" + content);

                String data = jPushDataJSONObject.getString("data");
                MessageModel jPushDataModel = parseObj(data, MessageModel.class);
                // A payload marked with the dialog event is not navigated when its notification is
                // opened.
                if (jPushDataModel != null && jPushDataModel.getEvent()!= null&& jPushDataModel.getEvent().equals(TRANSACTION_LIST)) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jPushDataJSONObject = new JSONObject(message);
                String data = jPushDataJSONObject.getString("data");
                MessageModel jPushDataModel = parseObj(data, MessageModel.class);
                if (jPushDataModel != null ) {
                    //至列表
                    new MessagePresenter().deleteMessage(jPushDataModel, false, context, null);
                    // Navigation happens only when "data" parses into a non-null model. Empty or
                    // malformed data leaves the user where they are.
                    AppFactory.instance().goPage(context, TransactionToolComponent.getCmpPageUrl("transaction_main_page"));
                }
            } catch (JSONException e) {
                Log.e(TAG, "processNotificationOpen: " + e);
            }
        }
    }

    /**
     * 通知传递
     *
     * @param context
     * @param message
     */
    public static void processNotificationMessage(Context context, String message) {
        // The first pass requires "title", "uri" and "data". If one is missing, the exception is
        // printed and the second pass routes by type. A dialog payload returns here and never
        // reaches that type routing.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jPushDataJSONObject = new JSONObject(message);
                String title = jPushDataJSONObject.getString("title");
                String msgStr = jPushDataJSONObject.getString("uri");
                String data = jPushDataJSONObject.getString("data");
                Log.e(TAG, " title:= " + title + "; " + msgStr + " := " + msgStr + "data ：= " + data);

                MessageModel jPushDataModel = parseObj(data, MessageModel.class);
                if (jPushDataModel != null && jPushDataModel.getEvent()!= null&& jPushDataModel.getEvent().equals(TRANSACTION_LIST)) {
                    Log.e(TAG, " TRANSACTION_LIST　展示对话框");
                    //去展示对话框
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.putExtra("content", jPushDataModel.getWarnContent());
                    // NEW_TASK is needed because the context passed in may not be an Activity.
                    // CLEAR_TOP drops activities above an existing DialogActivity so that it comes
                    // to the front.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jPushDataJSONObject = new JSONObject(message);
                String data = jPushDataJSONObject.getString("data");
                MessageModel jPushDataModel = parseObj(data, MessageModel.class);
                // A null model maps to type 0. Type 0 falls into the final branch, where the null
                // check stops it, so nothing is posted or stored.
                int msgType = jPushDataModel != null ? jPushDataModel.getType() : 0;
                // Types 1 and 16 post the remind event only while MainActivity is in front, but
                // the database-changed signal goes out either way. Types 13 and 18 always post the
                // info-changed event, and type 17 always posts the overdue event. Every other type
                // is inserted into the database first.
                if (msgType == 1 || msgType == 16) {
                    if (MainActivity.isForeground) {
                        EventBus.postEvent(Constants.EVENT_TASK_REMIND, jPushDataModel);
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    } else {
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    }
                } else if (msgType == 13 || msgType == 18) {
                    EventBus.postEvent(Constants.EVENT_TASK_INFO_CHANGED, jPushDataModel);
                    EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                } else if (msgType == 17) {
                    EventBus.postEvent(Constants.EVENT_TASK_WORK_SHIFT_OVERDUE, jPushDataModel);
                    EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                } else {
                    if (jPushDataModel != null) {

                        // The change event is posted from onNext, after the insert emits its
                        // result. A failing insert reaches the empty onError, so nothing is
                        // posted.
                        DbOperatorService.getInstance().insetMessage(jPushDataModel)
                                .subscribe(new Subscriber<MessageModel>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    // Both foreground states post the same database-changed event,
                                    // so a screen refreshes its list whether or not the main
                                    // screen is shown.
                                    @Override
                                    public void onNext(MessageModel messageModels) {
                                        if (MainActivity.isForeground) {
                                            switch (jPushDataModel.getType()) {
                                            }
                                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");

                                        } else {
                                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                                        }
                                    }

                                });
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "processNotificationMessage: " + e);
            }
        }
    }

    /**
     * IM 推送的信息 （　消息列表 ＋ 意图分发）
     *
     * @param context
     * @param message
     */
    public static void processNotificationMessageByData(Context context, String message) {
        // The payload is the model JSON itself, with no wrapper, so no JSONException handling is
        // needed. parseObj turns bad or empty input into null.
        if (!TextUtils.isEmpty(message)) {
            MessageModel jPushDataModel = parseObj(message, MessageModel.class);
            if (jPushDataModel != null && jPushDataModel.getEvent() != null&&jPushDataModel.getEvent().equals(TRANSACTION_LIST)) {
                //去展示对话框
                Intent intent = new Intent(context, DialogActivity.class);
                intent.putExtra("content", jPushDataModel.getWarnContent());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // Unlike processNotificationMessage, this method has no branch for type 17, so
                // such messages are stored in the database like any other unlisted type. A null
                // model again maps to 0 and is skipped.
                int msgType = jPushDataModel != null ? jPushDataModel.getType() : 0;
                if (msgType == 1 || msgType == 16) {
                    if (MainActivity.isForeground) {
                        EventBus.postEvent(Constants.EVENT_TASK_REMIND, jPushDataModel);
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    } else {
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    }
                } else if (msgType == 13 || msgType == 18) {
                    EventBus.postEvent(Constants.EVENT_TASK_INFO_CHANGED, jPushDataModel);
                    EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                } else {
                    if (jPushDataModel != null) {
                        // The database-changed event is posted only after the insert emits. Insert
                        // errors are swallowed silently.
                        DbOperatorService.getInstance().insetMessage(jPushDataModel)
                                .subscribe(new Subscriber<MessageModel>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(MessageModel messageModels) {
                                        if (MainActivity.isForeground) {
                                            switch (jPushDataModel.getType()) {
                                            }
                                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");

                                        } else {
                                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                                        }
                                    }

                                });
                    }
                }
            }
        }
    }

    /**
     * 自定义消息　通知消息(　分布意图)
     *
     * @param context
     * @param message
     */
    public static void processCustomMessage(Context context, String message) {
        // Only types 0 and 10 are acted on, and other types do nothing here. Type 0 posts the
        // info-changed event only when the detail screen is in front. Type 10 posts the
        // termination event only when the exception screen is in front. Both types always post
        // database-changed.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jPushDataJSONObject = new JSONObject(message);
                String data = jPushDataJSONObject.getString("data");
                final MessageModel jPushDataModel = parseObj(data, MessageModel.class);
                if (jPushDataModel != null) {
                    if (jPushDataModel.getType() == 0) {
                        if (TransactionDetailActivity.isDetailForeground) {
                            EventBus.postEvent(Constants.EVENT_TASK_INFO_CHANGED, jPushDataModel);
                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                        } else {
                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                        }
                    } else if (jPushDataModel.getType() == 10) {
                        if (ExceptionActivity.isExceptionForeground) {
                            EventBus.postEvent(Constants.EVENT_TASK_TERMINATION, jPushDataModel);
                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                        } else {
                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "processCustomMessage: " + e);
            }
        }
    }

    /**
     * 自定义消息（意图分发）
     *
     * @param context
     * @param message
     */
    public static void processCustomMessageByData(Context context, String message) {
        // This method follows the same type 0 and 10 routing as processCustomMessage, but on the
        // bare model JSON, so the model is read from the payload itself and not from a "data"
        // field.
        if (!TextUtils.isEmpty(message)) {
            final MessageModel jPushDataModel = parseObj(message, MessageModel.class);
            if (jPushDataModel != null) {
                if (jPushDataModel.getType() == 0) {
                    if (TransactionDetailActivity.isDetailForeground) {
                        EventBus.postEvent(Constants.EVENT_TASK_INFO_CHANGED, jPushDataModel);
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    } else {
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    }
                } else if (jPushDataModel.getType() == 10) {
                    if (ExceptionActivity.isExceptionForeground) {
                        EventBus.postEvent(Constants.EVENT_TASK_TERMINATION, jPushDataModel);
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    } else {
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    }
                }
            }
        }
    }
    /**
     * IM 推送通知
     *
     * @param context
     * @param message
     */
    public static void processIMPushByNotification(Context context, String message) {
        // Both handlers parse the payload on their own. For example, a type 10 payload with the
        // exception screen shown first posts termination and database-changed. The notification
        // handler then finds type 10 outside its listed types, stores the message and posts
        // database-changed again after the insert.
        if (!TextUtils.isEmpty(message)) {
            processCustomMessageByData(context, message);
            processNotificationMessageByData(context, message);
        }
    }
    /**
     * IM 推送事件
     *
     * @param context
     * @param message
     */
    public static void processIMPushByEvent(Context context, String message) {
        // For wrapped payloads, both handlers read the "data" field separately. A payload without
        // "data" is logged twice and causes no events. A type 0 payload is routed by the custom
        // handler and then stored by the notification handler.
        if (!TextUtils.isEmpty(message)) {
            processCustomMessage(context, message);
            processNotificationMessage(context, message);
        }
    }
}
