/*
 * Collects helpers for the timing message screens: relative time labels measured against server
 * time, extension parsing from file paths or URLs, minute rounding, and launchers for the photo
 * picker, audio recorder, video recorder and component pages. The recorder launchers check the
 * runtime permission on Android M and above, and only request it when it is missing. That call
 * returns without opening anything, so the caller must start the recorder again after the
 * permission result.
 */
package com.nd.im.module_tm.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.dao.time.IsoDateUtils;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.utils.NetWorkUtils;

public final class TmUtils {

    public static boolean isEmpty(List<?> list){
        return list == null || list.isEmpty();
    }

    /**
     * 根据服务器时间格式化相对时间
     * 明天
     * 今天
     * 昨天
     * MM/dd
     * yy/MM/dd
     */
    public static String formatRelativeTime(@NonNull Context context, long timeStamp, boolean hasTime) {
        StringBuilder stringBuilder = new StringBuilder();

        //获取当前服务器时间
        long serverTimeStamp = IsoDateUtils.toServerTime(System.currentTimeMillis());

        Calendar sendCal = Calendar.getInstance();
        sendCal.setTimeInMillis(timeStamp);

        Calendar serverCal = Calendar.getInstance();
        serverCal.setTimeInMillis(serverTimeStamp);

        int hour = sendCal.get(Calendar.HOUR_OF_DAY);
        int min = sendCal.get(Calendar.MINUTE);
        String hourMinStr = context.getString(R.string.tm_time_hhmm, hour, min);

        String timeStr = "";
        if (hasTime) {
            timeStr = " " + hourMinStr;
        }

        if (isSameDayOffset(sendCal, 1)) {
            stringBuilder.append(context.getString(R.string.tm_time_tomorrow)).append(timeStr);
        } else if (isSameDayOffset(sendCal, 0)) {
            stringBuilder.append(context.getString(R.string.tm_time_today)).append(timeStr);
        } else if (isSameDayOffset(sendCal, -1)) {
            stringBuilder.append(context.getString(R.string.tm_time_yesterday)).append(timeStr);
        } else {
            if (sendCal.get(Calendar.YEAR) == serverCal.get(Calendar.YEAR)) {
                stringBuilder.append(context.getString(R.string.tm_time_mmdd, sendCal.get(Calendar.MONTH) + 1,
                        sendCal.get(Calendar.DAY_OF_MONTH)));
            } else {
                stringBuilder.append(context.getString(R.string.tm_time_yymmdd, sendCal.get(Calendar.YEAR),
                        sendCal.get(Calendar.MONTH) + 1, sendCal.get(Calendar.DAY_OF_MONTH)));
            }
            stringBuilder.append(timeStr);
        }

        return stringBuilder.toString();
    }

    /**
     * Builds the start (00:00:00) and end (23:59:59) of the server-time day shifted by offset, in
     * the device's default time zone. It then compares at whole-second precision. Calendar.add
     * carries across month and year, so an offset of -1 on 1 January covers 31 December of the
     * previous year. The current server time is read again here, apart from the reading in
     * formatRelativeTime.
     */
    private static boolean isSameDayOffset(Calendar calTarget, int offset) {
        boolean bResult = false;

        //获取当前服务器时间
        long serverTimeStamp = IsoDateUtils.toServerTime(System.currentTimeMillis());

        Calendar calStart = Calendar.getInstance();
        calStart.setTimeInMillis(serverTimeStamp);
        calStart.set(Calendar.HOUR_OF_DAY, 0);
        calStart.set(Calendar.MINUTE, 0);
        calStart.set(Calendar.SECOND, 0);
        calStart.add(Calendar.DAY_OF_YEAR, offset);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeInMillis(serverTimeStamp);
        calEnd.set(Calendar.HOUR_OF_DAY, 23);
        calEnd.set(Calendar.MINUTE, 59);
        calEnd.set(Calendar.SECOND, 59);
        calEnd.add(Calendar.DAY_OF_YEAR, offset);

        if (calTarget.getTimeInMillis() / 1000 >= calStart.getTimeInMillis() / 1000
                && calTarget.getTimeInMillis() / 1000 < calEnd.getTimeInMillis() / 1000) {
            bResult = true;
        }

        return bResult;
    }

    /**
     * 图片选择页面
     */
    public static void openPhotoPicker(Activity activity, int requestCode, PickerConfig pickerConfig) {
        PhotoPickerActivity.startWithConfig(activity, requestCode, pickerConfig);
    }

    /**
     * Picks images only, since video is disabled, with the given max count, original-quality
     * options and preselected image paths.
     */
    public static PickerConfig buildPickerConfig(int maxCount, boolean isSupportOriginal,
                                                 boolean isSelectedOriginal, ArrayList<String> chooseImages) {
        PickerConfig.Builder pickerConfigBuilder = new PickerConfig.Builder();
        pickerConfigBuilder
                .setVideo(false)
                .setMaxCount(maxCount)
                .setNeedOriginal(isSupportOriginal)
                .setSelectImagesOriginal(isSelectedOriginal)
                .setChooseImages(chooseImages);

        return pickerConfigBuilder.build();
    }

    /**
     * 录音页面
     */
    public static AudioRecordDialog showAudioRecorder(Activity activity, AudioInfo audioName,
                                                      AudioRecordDialog.IOnRecordDialogResultListener listener) {
        // Uses 180 as the max duration and 0 as the permission request code.
        return showAudioRecorder(activity, audioName, 180, listener, 0);
    }

    public static AudioRecordDialog showAudioRecorder(Activity activity, AudioInfo audioInfo,
                                                      int maxAudioDuration,
                                                      AudioRecordDialog.IOnRecordDialogResultListener listener,
                                                      int requestCode) {
        // Returns null when the permission had to be requested; a caller that holds the dialog
        // must expect that.
        AudioRecordDialog audioRecordDialog = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
        } else {
            audioRecordDialog = new AudioRecordDialog(activity);
            audioRecordDialog.setOnRecordDialogResultListener(listener);
            audioRecordDialog.setMaxAudioDuration(maxAudioDuration);
            audioRecordDialog.show(audioInfo);
        }

        return audioRecordDialog;
    }

    /**
     * 录制视频
     */
    public static void startVideoRecord(@NonNull Activity activity, int videoRequestCode, int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (activity.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
        } else {
            RecorderOption recordOption = new RecorderOption(480, 320);
            recordOption.setIsExactly(false);
            recordOption.setMaxVideoDuration(30);
            recordOption.setMinVideoDuration(3);
            recordOption.setVideoOutputPath("");
            recordOption.setVideoThumbPath("");
            MediaRecorderFactory.toRecordVideoActivity(activity, recordOption, videoRequestCode);
        }
    }

    /**
     * The listener supplies requestCode and the launching activity to goPageForResult, which ties
     * the result to that activity.
     */
    public static void openCollectionPage(final Activity activity, final int requestCode) {
        PageUri uri = new PageUri("cmp://com.nd.social.collection/collection_send_page");
        AppFactory.instance().goPageForResult(uri,
                    new ICallBackListener() {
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
     * Opens the net disk page in single-choice mode, with the same request code handling as
     * openCollectionPage.
     */
    public static void openNetdiskPicker(@NonNull final Activity activity, final int requestCode) {
        PageUri uri = new PageUri("cmp://com.nd.social.netdisk/netdisk_main?netdisk_key_file_list_activity_mode=netdisk_key_single_choice");
        AppFactory.instance().goPageForResult(uri,
                new ICallBackListener() {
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

    public static void openFile(@NonNull Context context, @NonNull String filePath) {
        //直接调用文件打开组件
        FileInfoUtil.openFile(context, filePath);
    }

    /**
     * Returns an empty string for empty input and null when no dot remains after the query is cut
     * off. The text after the last dot is cut at the first "%" and then at the first "/", then
     * lower-cased. For example, "dir/photo.JPG?size=1" gives "jpg", and "a.png%20b" gives "png".
     */
    public static String getFileExtension(String fileSrc) {
        String fileName = "";
        if (TextUtils.isEmpty(fileSrc)) {
            return "";
        }

        if (fileSrc.contains("?")) {
            fileSrc = fileSrc.substring(0, fileSrc.indexOf("?"));
        }

        if (fileSrc.lastIndexOf(".") == -1) {
            return null; // 扩展名不存在
        }

        fileName = fileSrc.substring(fileSrc.lastIndexOf(".") + 1);
        if (fileName.contains("%")) {
            fileName = fileName.substring(0, fileName.indexOf("%"));
        }

        if (fileName.contains("/")) {
            fileName = fileName.substring(0, fileName.indexOf("/"));
        }
        fileName = fileName.toLowerCase(Locale.getDefault());
        return fileName;
    }

    /**
     * 判断网络是否可用
     *
     * @return true:有网络， false:没网络
     */
    public static boolean isNetworkAvailable(Context context){
        return NetWorkUtils.isNetworkAvaiable(context);
    }

    /**
     * 以分钟为单位整除
     */
    public static long roundToMinute(long timestamp){
        // Integer division drops the seconds and milliseconds; for example, 125000 becomes 120000.
        // Negative values round toward zero.
        return (timestamp/60000)*60000;
    }
}
