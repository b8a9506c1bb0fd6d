package com.nd.sdp.android.todoui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.option.RemindItem;
import com.nd.sdp.android.todosdk.dao.utils.NetWorkUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TodoUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String formatTaskTime(@NonNull Context context, long timestamp, boolean includeTime) {
        String time;
        // A fixed far-future server timestamp marks a task without a deadline, and such a task is
        // shown as the no-deadline text instead of a date.
        if (timestamp == TimeUtils.getTimeByServerString("2222-01-01T00:00:00.000+0800")) {
            time = context.getResources().getString(R.string.tdl_todolist_no_deadline);
        } else {
            StringBuilder sb = new StringBuilder();

            long currentTime = System.currentTimeMillis();
            Calendar taskCal = Calendar.getInstance();
            taskCal.setTimeInMillis(timestamp);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(currentTime);
            int hour = taskCal.get(Calendar.HOUR_OF_DAY);
            int minute = taskCal.get(Calendar.MINUTE);
            // The clock text is always built, but it is appended, with a leading space, only when
            // includeTime is true.
            String clockText = context.getString(R.string.tdl_time_hhmm, hour, minute);
            String clockOrEmpty = "";
            if (includeTime) {
                clockOrEmpty = " " + clockText;
            }
            // Tomorrow, today and yesterday are checked before absolute dates. For example, a task
            // at 09:30 on the day after today with includeTime true becomes the tomorrow label, a
            // space and the formatted clock.
            if (isDayOffset(taskCal, 1)) {
                sb.append(context.getString(R.string.tdl_time_tomorrow)).append(clockOrEmpty);
                time = sb.toString();
            } else if (isDayOffset(taskCal, 0)) {
                sb.append(context.getString(R.string.tdl_time_today)).append(clockOrEmpty);
                time = sb.toString();
            } else if (isDayOffset(taskCal, -1)) {
                sb.append(context.getString(R.string.tdl_time_yesterday)).append(clockOrEmpty);
                time = sb.toString();
            } else {

                int year = taskCal.get(Calendar.YEAR);
                int year2 = now.get(Calendar.YEAR);
                // Other days drop the year when it matches the current year; Calendar months are
                // zero-based, hence the +1.
                if (year == year2) {
                    int month = taskCal.get(Calendar.MONTH) + 1;
                    int day = taskCal.get(Calendar.DAY_OF_MONTH);
                    sb.append(context.getString(R.string.tdl_time_mmdd, month, day));
                } else {
                    int month = taskCal.get(Calendar.MONTH) + 1;
                    int day = taskCal.get(Calendar.DAY_OF_MONTH);
                    sb.append(context.getString(R.string.tdl_time_yymmdd, year, month, day));
                }
                sb.append(clockOrEmpty);
                time = sb.toString();
            }
        }
        return time;
    }

    /**
     * Tests whether the task falls in the calendar day that is dayOffset days from today, from
     * 00:00:00 to 23:59:59 local time.
     */
    private static boolean isDayOffset(Calendar taskCal, int dayOffset) {
        long currentTime = System.currentTimeMillis();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(currentTime);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        // add on DAY_OF_YEAR carries into month and year, so offset -1 from the first of January
        // lands on the last day of the previous year.
        startCalendar.add(Calendar.DAY_OF_YEAR, dayOffset);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(currentTime);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        // Comparing whole seconds ignores the milliseconds the bounds keep from the current time,
        // so a task in the last second of a day, up to .999, still counts.
        return taskCal.getTimeInMillis() / 1000L >= startCalendar.getTimeInMillis() / 1000L
                && taskCal.getTimeInMillis() / 1000L <= endCalendar.getTimeInMillis() / 1000L;
    }

    public static int getPriorityIcon(int priority) {
        // Priorities other than the three known values return 0, meaning no icon.
        int iconId = 0;
        if (priority == TDLTaskPriority.Normal.getValue()) {
            iconId = R.drawable.tdl_todo_priority_one;
        } else if (priority == TDLTaskPriority.Important.getValue()) {
            iconId = R.drawable.tdl_todo_priority_two;
        } else if (priority == TDLTaskPriority.VeryImportant.getValue()) {
            iconId = R.drawable.tdl_todo_priority_three;
        }
        return iconId;
    }

    /**
     * 返回真实屏幕高度
     */
    public static int getRealScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int realHeight = 0;
        Class c;
        try {
            // getRealMetrics is called by reflection; if the lookup or the call fails, the
            // exception is logged and 0 is returned.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            realHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return realHeight;
    }

    /**
     * 返回虚拟按键高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Subtracts the usable height from the full physical height; for example, 2340 real and
        // 2210 usable gives 130, and the result is 0 when no navigation bar takes space. If the
        // real-height lookup fails, the result is negative.
        return getRealScreenHeight(context) - getScreenHeight(context);
    }

    /**
     * 获取屏幕的可用高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the area available to the app, which excludes system decorations such
        // as the navigation bar.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x, sbar = -1;
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection and
            // resolves it through the app's resources; any failure leaves -1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return sbar;
    }

    public static void startPhotoPicker(Activity activity, int requestCode, PickerConfig config) {
        PhotoPickerActivity.startWithConfig(activity, requestCode, config);
    }

    public static PickerConfig buildPickerConfig(int maxCount, boolean isNeedOriginal, boolean isSelectedOriginal, ArrayList<String> data) {
        PickerConfig.Builder builder = new PickerConfig.Builder();
        // Video is always excluded; data preselects images that were already chosen.
        builder.setVideo(false)
                .setMaxCount(maxCount)
                .setNeedOriginal(isNeedOriginal)
                .setSelectImagesOriginal(isSelectedOriginal)
                .setChooseImages(data);
        PickerConfig config = builder.build();
        return config;
    }

    public static AudioRecordDialog showAudioRecordDialog(Activity parent, AudioInfo audioInfo,
                                                          AudioRecordDialog.IOnRecordDialogResultListener listener) {
        // Fixes the maximum duration at 180, passed straight to setMaxAudioDuration.
        return showAudioRecordDialogWithDuration(parent, audioInfo, 180, listener);
    }

    public static AudioRecordDialog showAudioRecordDialogWithDuration(Activity parent, AudioInfo audioInfo,
                                                                      int maximumDuration, AudioRecordDialog.IOnRecordDialogResultListener listener) {
        AudioRecordDialog dialog = new AudioRecordDialog(parent);
        // The listener and the limit are set before show, so the dialog starts with both in place;
        // the returned dialog lets the caller dismiss it later.
        dialog.setOnRecordDialogResultListener(listener);
        dialog.setMaxAudioDuration(maximumDuration);
        dialog.show(audioInfo);
        return dialog;
    }

    public static void openMultiContactChooser(final Activity activity, final int requestCode, List<String> selectedIds,
                                               int limitSize) {

        PageUri pu = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
        Map<String, String> params = new HashMap<String, String>();
        // Selected ids are joined with commas, so [u1, u2, u3] becomes u1,u2,u3. The selUids
        // parameter is left out entirely for an empty or null list, while limitSize is always
        // sent.
        if (!TodoUtils.isListEmpty(selectedIds)) {
            int size = selectedIds.size();
            String selIds = "";
            for (int i = 0; i < size; i++) {
                selIds += selectedIds.get(i);
                if (i != size - 1) {
                    selIds += ",";
                }
            }
            params.put("selUids", selIds);
        }
        params.put("limitSize", String.valueOf(limitSize));
        pu.setParam(params);

        // The anonymous callback only tells the app factory which activity and request code to use
        // for the result.
        AppFactory.instance().goPageForResult(pu, new ICallBackListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
    }

    /**
     * Each name comes from the item's getName with the context, and names are separated by
     * slashes, so items named A, B and C give A/B/C; an empty or null list gives an empty string.
     */
    public static String joinItemNames(Context context, List<RemindItem> itemList) {
        String titles = "";
        if (isListEmpty(itemList)) {
            return titles;
        }
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            titles += itemList.get(i).getName(context);
            if (i < size - 1) {
                titles += "/";
            }
        }
        return titles;

    }

    public static void openFile(Context context, String localPath) {
        try {
            // A null result from getOpenFileIntent and any exception while building or starting
            // the intent both show the unsupported-file-type toast.
            Intent intent = FileUtil.getOpenFileIntent(new File(localPath));
            if (intent != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.tdl_todolist_not_support_file_type),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.tdl_todolist_not_support_file_type),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回文件扩展名
     */
    public static String getFileExtension(String url) {

        // Strips the query string, takes the text after the last dot, cuts it at the first percent
        // sign or slash, then lower-cases it. For example, a/b/photo.JPG?w=1 gives jpg and a.b/c
        // gives b. Empty input returns an empty string, but input without any dot returns null.
        String extension = null;

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = 0;
        if (url.contains("?")) {
            int queryIndex = url.indexOf("?");
            url = url.substring(0, queryIndex);
        }

        index = url.lastIndexOf(".");
        if (index == -1) {
            return null;
        }

        extension = url.substring(index + 1);
        if (extension.contains("%")) {
            extension = extension.substring(0, extension.indexOf("%"));
        }
        if (extension.contains("/")) {
            extension = extension.substring(0, extension.indexOf("/"));
        }
        return extension.toLowerCase();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvaiable(context);
    }
}
