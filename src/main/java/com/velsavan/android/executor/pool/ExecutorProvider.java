/*
 * Runs the library's startup work when Android creates this content provider, which happens as the
 * app process starts. onCreate stores the context, switches the hook flag on, and initialises
 * ShareExecutors on the calling thread. It then queues up to two jobs on the shared io executor:
 * posting a debug notification, and uploading thread monitor records. The data methods are empty
 * stubs, so the provider serves no data and exists only to run at startup.
 */
package com.velsavan.android.executor.pool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.monitor.ThreadMonitor;
import com.velsavan.android.executor.pool.util.ContextUtil;
import com.velsavan.android.executor.pool.util.Logger;
import com.velsavan.android.executor.pool.util.SupportUtils;

/**
 * 初始化时机干的活
 */
public class ExecutorProvider extends ContentProvider {

    public ExecutorProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onCreate() {
        // Stored first so later code that reads ContextUtil, such as ReportUtil.tryUpload, finds a
        // context.
        ContextUtil.setContext(getContext());
        // The logged cost covers only the synchronous steps, because the two io jobs are queued
        // and not awaited.
        long start = SystemClock.elapsedRealtime();
        SupportUtils.setHoopEnabled(true);
        // Computed before init, and captured as final so the anonymous job and the branch below
        // see the same answer.
        final boolean willCloseNotify = willNotRegisterNotification();
        ShareExecutors.init();

        // The notification is posted only when the app is debuggable and hooks are enabled; off
        // the main thread because it builds intents and talks to the system service.
        if (!willCloseNotify) {
            ShareExecutors.ioWork().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    registerNotification();
                }
            });
        }

        // 其他初始化活
        ShareExecutors.ioWork().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                ThreadMonitor.uploadRecords();
            }
        });
        long end = SystemClock.elapsedRealtime();
        Logger.w("onCreate cost " + (end - start) + "ms");
        return false;
    }

    private void registerNotification() {
        // Without a UI class there is no activity for the notification to open, so nothing is
        // posted.
        Class uiClass = SupportUtils.getUiClass();
        if (uiClass == null) {
            return;
        }
        NotificationManager notifier = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(getContext(), uiClass);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getContext())
                .setSmallIcon(getContext().getApplicationInfo().icon)
                .setContentTitle("EPool ThreadActivity")
                .setContentText("查看线程列表")
                .setContentIntent(PendingIntent.getActivity(getContext(), 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notify = mBuilder.build();
        // Together these flags keep the notification from being swiped or cleared away.
        notify.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // The low 24 bits of the clock pick the id, so it falls between 0x3000000 and 0x3FFFFFF.
        // For example, low bits 0x000123 give id 0x3000123.
        int idInit = (int) (System.currentTimeMillis() & 0x00FFFFFF);
        notifier.notify(0x3000000 + idInit, notify);
    }

    /**
     * True when either check fails, for example a release build with hooks enabled.
     */
    private boolean willNotRegisterNotification() {
        return !Logger.isAppDebug() || !SupportUtils.isHoopEnabled();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Every data operation is a no-op: queries and types return null, and insert, delete and
        // update report nothing changed.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
