/*
 * Stores BusinessException reports through the exception reporter and, in debug builds, drains the
 * stored reports by uploading them. In debug builds, both paths make sure an upload host is set
 * while they work. Afterwards they put back the previous host, but only when one existed.
 */
package com.velsavan.android.executor.pool.monitor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.support.annotation.Nullable;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.DatabaseHelper;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.velsavan.android.executor.pool.util.ContextUtil;
import com.velsavan.android.executor.pool.util.Logger;

public class ReportUtil {

    public ReportUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean postBe(BusinessException be) {
        if (be == null) {
            Logger.d("postBe() 参数 exception 不能为空");
            return false;
        }

        // Read before storing so the earlier host can be restored afterwards. The return value
        // says whether the report was stored, not whether it was uploaded.
        String historyHost = getWillFixHost();

        boolean isSuccess = ExceptionReporterUtils.canStore(be);
        if (isSuccess) {
            ExceptionReporterUtils.storeException(AppContextUtils.getContext(), be);
        }

        // A null or empty earlier host is not restored, so the default set by getWillFixHost stays
        // in place.
        if (historyHost != null && !historyHost.isEmpty()) {
            ExceptionReporterUtils.setHost(historyHost);
        }
        return isSuccess;
    }

    @Nullable
    private static String getWillFixHost() {
        String historyHost = null;
        if (Logger.isDebug()) {
            historyHost = ExceptionReporterUtils.getUploadHost();
            if (historyHost == null || historyHost.isEmpty()) {
                ExceptionReporterUtils.setHost("http://report-logger.example");
            }
        }
        return historyHost;
    }

    public static void tryUpload() {
        tryUpload(ContextUtil.getContext());
    }

    private static void tryUpload(Context ctx) {
        // Release builds never upload from here; their reports stay stored.
        if (!Logger.isDebug()) {
            return;
        }

        String historyHost = getWillFixHost();

        try {
            DatabaseHelper dbh = DatabaseHelper.instance(ctx);
            SQLiteDatabase db = dbh.getWritableDatabase();
            // Each pass uploads one batch and then removes it, until the table is empty or an
            // upload fails.
            while (dbh.getCount() > 0) {
                boolean isSuccess = ExceptionReporterUtils.upload(ctx);
                if (isSuccess) {
                    try {
                        // Deletes the oldest getUpdateCount rows by ascending _id ("limit 0,N" is
                        // offset 0, N rows). For example, with a count of 50, the 50 lowest ids
                        // go.
                        db.execSQL("delete from table_report_exception where _id in (select _id from " +
                                "table_report_exception order by _id asc limit 0," +
                                ExceptionReporterUtils.getUpdateCount() +
                                ")");
                        Logger.d("异常上传成功，共上传 " + ExceptionReporterUtils.getUpdateCount() + " 条数据");
                        ExceptionReporterUtils.setLastUploadTime(ctx);
                    } catch (SQLiteFullException e) {
                        Logger.w("设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
                    }
                } else {
                    // A failed upload ends the drain; the finally block still restores the host.
                    Logger.w("异常上传失败，退出");
                    return;
                }
            }
        } catch (Throwable e) {
            Logger.e("try upload failed.", e);
        } finally {
            if (historyHost != null && !historyHost.isEmpty()) {
                ExceptionReporterUtils.setHost(historyHost);
            }
        }
    }
}
