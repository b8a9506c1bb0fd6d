/*
 * Catch-all processor for any Throwable: it appends the exception to a log file in the app's
 * external cache directory and always answers with the same retry hint. getErrorHint drives the
 * write and swallows any failure from it, so logging problems never change the returned hint.
 */
package com.nd.ent.error.processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.error.IProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 默认处理器：把异常写入外部缓存目录的日志文件，并返回通用的重试提示。
 */
public class DefaultProcessor implements IProcessor<Throwable> {

    private final String mComponentId;
    private final Context mContext;

    public DefaultProcessor(Context context ,String componentId){
        if(context == null || TextUtils.isEmpty(componentId)){
            throw new IllegalArgumentException("context or componentId is null");
        }
        mContext = context;
        // Used only to tag each log entry.
        mComponentId = componentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class<Throwable> getClazz() {
        return Throwable.class;
    }

    @Override
    @NonNull
    public String getErrorHint(@Nullable Throwable throwable) {
        /* 默认行为 不需要传递具体的异常对象 */
        if(throwable == null){
            // A placeholder exception keeps the log entry, and its stack trace shows the call path
            // that passed null.
            throwable = new Throwable("getErrorHint(null)!!!");
        }
        try {
            writeThrowable(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mContext.getString(R.string.ent_error_error_retry);
    }

    private void writeThrowable(Throwable pThrowable) throws IOException {
        File root = mContext.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then nothing is
        // logged.
        if(root != null){
            final File errorFile = new File(root.getAbsolutePath() + File.separator + "ent_error.txt");
            PrintWriter out = new PrintWriter(
                    new BufferedWriter(new FileWriter(errorFile, true)));
            // Each entry has three parts: the component id with a timestamp, the message in
            // brackets, then the full stack trace.
            out.println(mComponentId + " " + getCurrentChinaMainlandTimeString());
            out.println("message=["+pThrowable.getMessage()+"]");
            out.println(Log.getStackTraceString(pThrowable));
            out.close();
        }
    }

    // 获取当前时间的格式化字符串
    private String getCurrentChinaMainlandTimeString(){
        long timeStamp = System.currentTimeMillis();

        // Formats in the device's default time zone; Locale.CHINA only affects locale-dependent
        // symbols. A new formatter is made on each call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return sdf.format(new Date(timeStamp));
    }
}
