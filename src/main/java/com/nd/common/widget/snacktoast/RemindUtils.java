/*
 * Shows user reminders from one enum-constant singleton: plain toasts, a top-anchored SnackToast,
 * conference-style confirm dialogs, platform ProgressDialogs (shown directly or hosted by an
 * EmptyActivity), Material dialogs and status-bar notifications. Toast and SnackToast requests are
 * posted to a main-looper Handler and run under one lock, and each reuses a single cached instance
 * whose text and duration are overwritten on every call. Resource-ID overloads resolve their
 * strings on the caller's thread and delegate to the String overloads. The last conference dialogs
 * are kept in fields so later calls can reach or replace them. All notifications share one ID, so
 * each push replaces the previous one and cancelNotification removes it.
 */
package com.nd.common.widget.snacktoast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.EmptyActivity;
import com.nd.conference.dialog.CreateConferenceDialog;

/**
 * 提醒类行为集合工具类
 * <p/>
 * 1、Toast提示 2、通知栏提示
 */
public enum RemindUtils {
    /**
     * The sole instance; callers reach every method as RemindUtils.instance.
     */
    instance;

    public interface IOnClickListener {
        void onClick();
    }

    public interface IOnCancelListener {
        void onCancel();
    }

    private static final String TAG = "RemindUtils";
    /**
     * Notification ID used by every push and by cancelNotification; notify with an ID already
     * shown replaces that notification rather than adding another.
     */
    private static final int NOTIFICATION_FLAG = 0x01;
    /**
     * Bound to the main looper, so toast work is queued onto the UI thread even when a method is
     * called from a background thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first showMessage call and reused afterwards; read and written only inside
     * runnables that hold synObj.
     */
    private Toast toast = null;
    /**
     * Created on the first showSnackToast call and reused, so settings such as the position
     * persist between calls.
     */
    private SnackToast snackToast = null;
    private Object synObj = new Object();
    /**
     * API level, read once in the constructor and compared with ICE_CREAM_SANDWICH before a cached
     * toast is reused.
     */
    private int sysVersion;
    private CreateConferenceDialog normalConferenceDialog;
    private CreateConferenceDialog systemAlertDialog;

    RemindUtils() {
        sysVersion = android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 显示Toast
     *
     * @param act 上下文
     * @param msg 显示文本
     */
    public void showMessage(final Context act, final String msg) {
        // Defaults to LENGTH_SHORT, while the resource-ID overload below uses LENGTH_LONG.
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     *
     * @param act 上下文
     * @param msg 显示文本资源ID
     */
    public void showMessage(final Context act, final int msg) {
        // The string is resolved immediately on the calling thread; an unknown ID throws
        // Resources.NotFoundException before anything is posted.
        showMessage(act, act.getResources().getString(msg), Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast
     *
     * @param ctx 上下文
     * @param msg 显示文本
     * @param len Toast显示长度
     */
    public void showMessage(final Context ctx, final String msg, final int len) {
        // A null message is dropped silently and nothing is queued.
        if (msg != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    synchronized (synObj) {
                        if (toast != null) {
                            // On API 15 and below the current toast is cancelled before its text
                            // is replaced; on newer levels it is updated in place and shown again.
                            if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                toast.cancel();
                            }
                            toast.setText(msg);
                            toast.setDuration(len);
                        } else {
                            // Built from the application context so the cached toast, which
                            // outlives this call, holds no reference to the caller's activity.
                            toast = Toast.makeText(ctx.getApplicationContext(), msg, len);
                        }
                        toast.show();
                    }
                }
            });
        }
    }

    public void showSnackToast(Context ctx, int msg) {
        showSnackToast(ctx, ctx.getResources().getString(msg));
    }

    /**
     * Unlike showMessage there is no null check, and setPosition is not called, so a y offset set
     * earlier by the three-argument overload stays in effect for this call.
     */
    public void showSnackToast(final Context ctx, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (snackToast != null) {
                        if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            snackToast.cancel();
                        }
                    } else {
                        snackToast = new SnackToast(ctx.getApplicationContext());
                    }
                    snackToast.setText(msg);
                    snackToast.setDuration(Toast.LENGTH_SHORT);
                    snackToast.show();
                }
            }
        });
    }

    public void showSnackToast(final Context ctx, final String msg, final int yOffset) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (snackToast != null) {
                        if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            snackToast.cancel();
                        }
                    } else {
                        snackToast = new SnackToast(ctx.getApplicationContext());
                    }
                    snackToast.setText(msg);
                    snackToast.setDuration(Toast.LENGTH_SHORT);
                    // Offsets the toast yOffset pixels down from the top, horizontally centred, as
                    // SnackToast.setPosition uses TOP | CENTER_HORIZONTAL gravity.
                    snackToast.setPosition(0, yOffset);
                    snackToast.show();
                }
            }
        });
    }

    /**
     * An okId or cancleId of 0 or less becomes an empty string; titleId and contentId must be
     * valid resources.
     */
    public CreateConferenceDialog showSystemAlertProgressDialog(Context ctx, int titleId, int contentId, int okId, final IOnClickListener okListener, int cancleId,
                                                                final IOnClickListener cancleListener) {
        Resources resources = ctx.getResources();
        return showSystemAlertProgressDialog(ctx, resources.getString(titleId), resources.getString(contentId),
                okId > 0 ? resources.getString(okId) : "", okListener,
                cancleId > 0 ? resources.getString(cancleId) : "", cancleListener);
    }

    /**
     * Builds the dialog but never shows it, so the caller must call show() on the result. The
     * field is returned, so if the constructor throws IllegalArgumentException the caller gets
     * whatever the field held before, possibly null.
     */
    public CreateConferenceDialog showSystemAlertProgressDialog(Context ctx, String title, String content, String okStr, final IOnClickListener okListener,
                                                                String cancleStr, final IOnClickListener cancleListener) {
        try {
            final CreateConferenceDialog dialog = new CreateConferenceDialog(ctx, R.style.MyDialog);
            systemAlertDialog = dialog;
            // TYPE_SYSTEM_ALERT lets the window appear without an activity token, over other apps;
            // Android only allows this type when the app holds the SYSTEM_ALERT_WINDOW permission.
            systemAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            systemAlertDialog.setCancelable(false);
            systemAlertDialog.setTitle(title)
                    .setContent(content)
                    .setOKButton(okStr, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (okListener != null) {
                                okListener.onClick();
                            }
                            // Dismisses the final local rather than the field, so a later call
                            // that replaces systemAlertDialog does not change which dialog this
                            // button closes.
                            dialog.dismiss();
                        }
                    });
            // The NO button is added only when a cancel listener is given; otherwise cancleStr is
            // ignored and the dialog has just the OK button.
            if (cancleListener != null) {
                systemAlertDialog.setNOButton(cancleStr, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (cancleListener != null) {
                            cancleListener.onClick();
                        }
                        dialog.dismiss();
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            DebugUtils.loges(TAG, "showSystemAlertProgressDialog", e);
        }
        return systemAlertDialog;
    }

    public void showProgressDialog(Context ctx, int titleId, int contentId, int okId, final IOnClickListener okListener, int cancleId,
                                   final IOnClickListener cancleListener) {
        Resources resources = ctx.getResources();
        showProgressDialog(ctx, resources.getString(titleId), resources.getString(contentId),
                okId > 0 ? resources.getString(okId) : "", okListener,
                cancleId > 0 ? resources.getString(cancleId) : "", cancleListener);
    }

    public void showProgressDialog(Context ctx, String title, String content, String okStr, final IOnClickListener okListener,
                                   String cancleStr, final IOnClickListener cancleListener) {
        try {
            // Closes any dialog left from an earlier call so only one of these is visible at a
            // time.
            if (normalConferenceDialog != null && normalConferenceDialog.isShowing()) {
                normalConferenceDialog.dismiss();
            }
            // A finishing activity can no longer attach windows, so showing would fail; the old
            // dialog has already been dismissed, and nothing new is shown.
            if ((ctx instanceof Activity) && ((Activity) ctx).isFinishing()) {
                return;
            }
            normalConferenceDialog = new CreateConferenceDialog(ctx, R.style.MyDialog);
            normalConferenceDialog.show();
            normalConferenceDialog.setCancelable(false);
            normalConferenceDialog.setTitle(title)
                    .setContent(content)
                    .setOKButton(okStr, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (okListener != null) {
                                okListener.onClick();
                            }
                            normalConferenceDialog.dismiss();
                        }
                    });
            if (cancleListener != null) {
                normalConferenceDialog.setNOButton(cancleStr, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (cancleListener != null) {
                            cancleListener.onClick();
                        }
                        normalConferenceDialog.dismiss();
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            DebugUtils.loges(TAG, "showProgressDialog", e);
        }
    }

    /**
     * Cancelable only when a listener is given; then back or an outside tap cancels and calls
     * onCancel. Any exception is logged and null is returned.
     */
    public ProgressDialog showProgressDialog(Context ctx, int titleId, int contentId, final IOnCancelListener cancleListener) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(ctx);
            progressDialog.setTitle(ctx.getString(titleId));
            progressDialog.setMessage(ctx.getString(contentId));
            if (cancleListener == null) {
                progressDialog.setCancelable(false);
            } else {
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        cancleListener.onCancel();
                    }
                });
            }
            progressDialog.show();
            return progressDialog;
        } catch (Exception e) {
            DebugUtils.loges(TAG, "showProgressDialog", e);
            return null;
        }
    }

    /**
     * Hosts the dialog inside an EmptyActivity so it can be shown from a non-activity context. The
     * returned key is what dismissProgressActivity needs to close it.
     */
    public String showProgressActivity(Context ctx, int titleId, int contentId, final IOnCancelListener cancleListener) {

        final String title = ctx.getString(titleId);
        final String content = ctx.getString(contentId);

        EmptyActivity.ActivityLifecycleCallback callback = new EmptyActivity.ActivityLifecycleCallback() {

            // One dialog per callback: created when the host activity is created and dismissed
            // when it is destroyed.
            ProgressDialog mProgressDialog;

            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {

                super.onActivityCreated(activity, savedInstanceState);
                // The host activity is the dialog's context, so the dialog's window uses that
                // activity's token.
                mProgressDialog = new ProgressDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                mProgressDialog.setTitle(title);
                mProgressDialog.setMessage(content);
                if (cancleListener == null) {
                    mProgressDialog.setCancelable(false);
                } else {
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Finishing the host first leads to onActivityDestroyed, which
                            // dismisses the dialog if it is still showing.
                            activity.finish();
                            cancleListener.onCancel();
                        }
                    });
                }
                mProgressDialog.show();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                // Dismissing before the host window goes away prevents a leaked-window error when
                // the activity is destroyed.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                super.onActivityDestroyed(activity);
            }

        };

        return EmptyActivity.start(ctx, callback);
    }

    /**
     * The key must be the value returned by showProgressActivity.
     */
    public void dismissProgressActivity(String key) {
        EmptyActivity.finish(key);
    }

    /**
     * @param positiveResId 0：不设置
     * @param negativeResId 0：不设置
     */
    public Dialog showMaterialDialog(Context ctx, int titleResId, int contentResId, int positiveResId, final IOnClickListener positiveListener, int negativeResId,
                                     final IOnClickListener negativeListener) {
        // A null context yields null and no dialog.
        if (ctx == null) {
            return null;
        }
        // The ContextThemeWrapper forces the light device-default theme whatever the caller's
        // theme is.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(new ContextThemeWrapper(ctx, android.R.style.Theme_DeviceDefault_Light))
                .title(titleResId)
                .content(contentResId)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (positiveListener != null) {
                            positiveListener.onClick();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        if (negativeListener != null) {
                            negativeListener.onClick();
                        }
                    }
                });
        // A resource ID of 0 (or less) leaves the button out, as the Javadoc's 0 convention says.
        if (positiveResId > 0) {
            builder.positiveText(positiveResId)
                    .positiveColorRes(R.color.color14);
        }
        if (negativeResId > 0) {
            builder.negativeText(negativeResId)
                    .negativeColorRes(R.color.color13);
        }
        MaterialDialog dialog = builder.build();
        // With setCancelable(false) below, back would otherwise do nothing; this listener
        // dismisses on back or home without calling either button callback, and returns false so
        // the key event is not consumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_HOME:
                    case KeyEvent.KEYCODE_BACK:
                        dialogInterface.dismiss();
                        break;
                }
                return false;
            }
        });
        dialog.setCancelable(false);
        try {
            // show() can throw, for example when the context's activity is no longer valid; then
            // the error is logged and null is returned.
            dialog.show();
        } catch (Exception e) {
            DebugUtils.loges(TAG, "showMaterialDialog", e);
            dialog = null;
        }
        return dialog;
    }

    /**
     * 推送行为
     *
     * @param smallIconResId icon
     * @param titleResId     标题
     * @param contentResId   文本
     * @param cls            点击打开的Activity
     */
    public void pushNotification(Context ctx, int smallIconResId, int titleResId, int contentResId, Class<?> cls) {
        // Wraps cls in an explicit intent for the tap action.
        pushNotification(ctx, smallIconResId, titleResId, contentResId, new Intent(ctx, cls));
    }

    /**
     * 推送行为
     *
     * @param smallIconResId icon
     * @param titleResId     标题
     * @param contentResId   文本
     * @param action         事件
     */
    public void pushNotification(Context ctx, int smallIconResId, int titleResId, int contentResId, String action) {
        // Builds an implicit intent from the action string for the tap action.
        pushNotification(ctx, smallIconResId, titleResId, contentResId, new Intent(action));
    }

    /**
     * 推送行为
     *
     * @param smallIconResId icon
     * @param titleResId     标题
     * @param contentResId   文本
     * @param intent         事件
     */
    public void pushNotification(Context ctx, int smallIconResId, int titleResId, int contentResId, Intent intent) {
        // Any null argument or non-positive resource ID is logged and nothing is posted.
        if (ctx == null || smallIconResId <= 0
                || contentResId <= 0 || titleResId <= 0 || intent == null) {
            DebugUtils.loges(TAG, "pushNotification fail");
            return;
        }
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // API 16+ uses build(), API 11–15 the older getNotification(), and below API 11 the
        // content falls back to a long toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // With request code 0 and no flags, a later push whose intent matches an earlier one
            // (same action, data and component) reuses the existing PendingIntent and keeps its
            // old extras.
            PendingIntent pending = PendingIntent.getActivity(ctx, 0,
                    intent, 0);
            Notification notification = new Notification.Builder(ctx)
                    .setSmallIcon(smallIconResId)
                    .setContentTitle(ctx.getResources().getString(titleResId))
                    .setContentText(ctx.getResources().getString(contentResId))
                    .setContentIntent(pending)
                    .setNumber(1).build();
            // Vibration pattern alternates off and on: wait 0 ms, vibrate 100 ms, pause 200 ms,
            // vibrate 300 ms.
            notification.vibrate = new long[]{0, 100, 200, 300};
            // Auto-cancel removes the notification when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(NOTIFICATION_FLAG, notification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PendingIntent pending = PendingIntent.getActivity(ctx, 0,
                    intent, 0);
            Notification notification = new Notification.Builder(ctx)
                    .setSmallIcon(smallIconResId)
                    .setContentTitle(ctx.getResources().getString(titleResId))
                    .setContentText(ctx.getResources().getString(contentResId))
                    .setContentIntent(pending)
                    .setNumber(1).getNotification();
            notification.vibrate = new long[]{0, 100, 200, 300};
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(NOTIFICATION_FLAG, notification);
        } else {
            this.showMessage(ctx, contentResId);
        }
    }

    /**
     * 取消推送行为
     */
    public void cancelNotification(Context ctx) {
        // Removes only the notification posted under NOTIFICATION_FLAG, which is the latest one
        // from pushNotification.
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_FLAG);
    }

}
