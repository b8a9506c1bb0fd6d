/*
 * Static helpers for the activity screens. They compute the date picker's year range from
 * component config, highlight search keywords, and format distance, time and join text. They also
 * fill list and detail views from an ActivityModule. handleDatePickerYears and
 * goPage4OnClickAvatar read ActActivityInstance's component data map, and getStringRes needs
 * ApplicationVariable's application context to be set beforehand.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.widget.ActTagsView;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 界面工具
 *
 */
public class UiUtil {

    public UiUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 处理界面日期选择器的年份范围:建站年份(不晚于当前年份)到当前年份后两年
     */
    public static int[] handleDatePickerYears(int currYear) {
        // 默认建站年份
        int firstBuildYear = currYear;
        // A non-numeric "first_build_year" value throws NumberFormatException, which is swallowed,
        // so firstBuildYear stays currYear.
        try {
            // 从配置中获取建站年份
            firstBuildYear = Integer.valueOf(ActActivityInstance.instance()
                    .getComponentDataMap().get("first_build_year"));
        } catch (NumberFormatException e) {
            // 配置无效时使用当前年份
        }

        // A configured 0 is treated as unset and also falls back to currYear.
        if (0 == firstBuildYear) {
            firstBuildYear = currYear;
        }

        // 只显示建站年份之后的 ,建站年份和起始年份的分界
        int middleYear;
        // 年份数组起始动态增长位置
        int startYearNum;
        int tempYearNum = 0;
        // A build year equal to or after currYear starts the range at currYear; for example,
        // firstBuildYear = currYear + 1 gives currYear, currYear + 1 and currYear + 2.
        if (firstBuildYear >= currYear) {
            middleYear = currYear;
        } else {
            middleYear = firstBuildYear;
            // tempYearNum counts the years from the build year up to currYear; firstBuildYear =
            // currYear - 3 gives 3.
            tempYearNum = currYear - firstBuildYear;
        }
        // 结束年为当前年份后两年
        startYearNum = tempYearNum + 1 + 1;
        // startYearNum adds the two years after currYear, and the array holds startYearNum + 1
        // entries; with tempYearNum 3 that is 5, so six years run from firstBuildYear to currYear
        // + 2.
        int[] years = new int[startYearNum + 1];
        for (int i = 0; i < startYearNum + 1; i++) {
            years[i] = middleYear + i;
        }
        return years;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        // A missing service or a null view makes this do nothing; exceptions from the call are
        // only printed.
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            try {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置menu item ICON (皮肤换色功能)
     */
    public static void setMenuIconFromSkin(MenuItem item, int resId) {
        // The skin drawable is preferred; if it is null, the plain resource id is set instead and
        // a warning is logged.
        Drawable dr = CommonSkinUtils.getDrawable(resId);
        if (dr != null) {
            item.setIcon(dr);
        } else {
            Logger.w("U", "setMenuIconFromSkin drawable is empty resId:"
                    + resId);
            item.setIcon(resId);
        }
    }

    /**
     * 进入活动详情页
     * @param activity 上下文
     * @param activityId 活动id
     */
    public static void gotoActivityDetail(Context activity, String activityId) {
        Intent intent = new Intent();
        intent.setClass(activity, ActDetailActivity.class);
        intent.putExtra("ACTIVITY_ID", activityId);
        activity.startActivity(intent);
    }
    public static void goPage4OnClickAvatar(Context mCtx,String uid) {
        try {
            // Nothing happens until AppFactory is initialised; any failure while building or
            // opening the page is logged and swallowed.
            if (AppFactory.instance().isInited()) {
                StringBuilder builder=new StringBuilder();
                // The page address is the "onClickActAvatar" config value, with "?uid=" and the
                // uid appended only when the uid is non-empty; uid "42" gives the value followed
                // by "?uid=42".
                builder.append(ActActivityInstance.instance().getComponentDataMap()
                        .get("onClickActAvatar"));
                if(!TextUtils.isEmpty(uid)){
                    builder.append("?uid=").append(uid);
                }
                AppFactory.instance().getIApfPage().goPage(mCtx, builder.toString());
                Log.d("ClickAvatar", builder.toString());
            }
        } catch (Exception e) {
            Log.e("ClickAvatar",e.getMessage(),e);
        }

    }
    /**
     * 设置搜索结果列表的活动名称(带关键字高亮效果)
     */
    public static void getSearchActivityName(TextView textView, String activityName, String keyWord, int keyWordColor) {
        // An empty name or a null view leaves the view untouched; an empty keyword shows the name
        // without highlighting.
        if (TextUtils.isEmpty(activityName) || textView == null) {
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {
            textView.setText(activityName);
            return;
        }
        SpannableString textSpanned = new SpannableString(activityName);
        // Every non-overlapping occurrence is coloured, because each search resumes right after
        // the previous match; in "abab" with keyword "ab" the spans are 0 to 2 and 2 to 4.
        int currentIndex = activityName.indexOf(keyWord);
        int keyWordLen = keyWord.length();
        if (currentIndex > -1) {
            while (currentIndex > -1 && currentIndex < activityName.length()) {
                textSpanned.setSpan(new ForegroundColorSpan(keyWordColor),
                        currentIndex, currentIndex + keyWordLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentIndex = activityName.indexOf(keyWord, currentIndex + keyWordLen);
            }
        }
        textView.setText(textSpanned);
    }

    /**
     * 获取字符串资源
     *
     * @param resId  字符串ID
     */
    public static String getStringRes(int resId) {
        // ApplicationVariable.INSTANCE.applicationContext must be set before this is called.
        return ApplicationVariable.INSTANCE.applicationContext.getString(resId);
    }

    /**
     * 获取指定活动在列表中的下标
     * @param itemDatas 列表数据源
     * @param activityId 活动id
     * @return 如果找到的话返回下标，没找到返回-1
     */
    public static int getActivityIndexInList(List<ActivityModule> itemDatas, String activityId) {
        // -1 means not found, and a null or empty list gives it too.
        if (itemDatas == null || itemDatas.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < itemDatas.size(); i++) {
            ActivityModule item = itemDatas.get(i);
            // A null entry ends the search with -1, even if a later entry would match.
            if (item == null) {
                return -1;
            }
            // Each item's id must be non-null, since equals is called on it.
            if (item.getActivityId().equals(activityId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置详情里WebView的属性
     *
     * @param context the context we use to getFilesDir
     */
    @SuppressWarnings("deprecation")
    public static void setActDetailWebViewSetting(Context context, WebView webView) {
        WebSettings ws = webView.getSettings();
        // Password saving is turned off, and from API 16 on, JavaScript in file: pages may neither
        // read other file: URLs nor content from any other origin.
        ws.setSavePassword(false);

        // The version check is needed because these two setters were added in API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }

        ws.setJavaScriptEnabled(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM storage API 功能
        ws.setDomStorageEnabled(true);
        // 开启database storage API功能
        ws.setDatabaseEnabled(true);

        ws.setJavaScriptEnabled(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置数据缓存模式
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM storage API 功能
        ws.setDomStorageEnabled(true);
        // 开启database storage API功能
        ws.setDatabaseEnabled(true);
        // One directory, "/webcache" under the app's files dir, serves as both the database path
        // and the app cache path.
        String cacheDirPath = context.getFilesDir().getAbsolutePath() + "/webcache";
        Logger.i("ActivityDetail", "cacheDirPath=" + cacheDirPath);
        ws.setDatabasePath(cacheDirPath);
        ws.setAppCachePath(cacheDirPath);
        // 开启Application Cache功能
        ws.setAppCacheEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
    }
    /**
     * 处理开始时间和结束时间的字符串显示
     */
    public static void handleTime(Context context, TextView startTime,
                                  Date startDate, Date endDate) {
        // Nothing is set when the context, the view or the start date is null.
        if (context == null || startTime == null || startDate == null) {
            return;
        }
        // Both dates use a two-digit-year pattern, so a date is shown like 24-03-05 14:30.
        String format = "yy-MM-dd HH:mm";
        // 如果结束时间为空,只显示开始时间，反之显示开始时间至结束时间段
        if (endDate == null) {
            // Without an end date, the same string resource is filled with an empty end-time
            // argument.
            String startEndTime = context.getString(
                    R.string.act_str_start_end_time_2,
                    ActDateFormatUtil.formatDateTime(startDate, format), "");
            startTime.setText(startEndTime);
        } else {
            String startEndTime = context.getString(
                    R.string.act_str_start_end_time_2,
                    ActDateFormatUtil.formatDateTime(startDate, format),
                    ActDateFormatUtil.formatDateTime(endDate, format));
            startTime.setText(startEndTime);
        }
    }

    /**
     * 处理活动的状态
     *
     * @param aty_status 活动状态 0 未开始、1进行中、2已结束
     */
    public static void handleAtyStatus(TextView atyStatus, int aty_status) {
        // Status 0 hides the label, 1 and 2 set background and text and make it visible, and any
        // other value leaves the view as it was.
        switch (aty_status) {
            case 0:
                atyStatus.setVisibility(View.GONE);
                break;
            case 1:
                atyStatus
                        .setBackgroundResource(R.drawable.act_activity_status_acting);
                atyStatus.setText(R.string.act_activity_status_acting);
                atyStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
                atyStatus.setBackgroundResource(R.drawable.act_activity_status_done);
                atyStatus.setText(R.string.act_activity_status_done);
                atyStatus.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }

    }

    /**
     * 详情页
     * 处理活动的状态
     *
     * @param aty_status 活动状态 0 未开始、1进行中、2已结束
     */
    public static void handleAtyStatus(ImageView atyStatus, int aty_status) {
        // Unlike the TextView overload, status 0 shows a before-start image instead of hiding;
        // unknown values keep the current image.
        switch (aty_status) {
            case 0:
                atyStatus
                        .setImageResource(R.drawable.act_status_befor_start);
                break;
            case 1:
                atyStatus
                        .setImageResource(R.drawable.act_status_acting);
                break;
            case 2:
                atyStatus.setImageResource(R.drawable.act_status_end);
                break;
            default:
                break;
        }
    }

    public static void setActTitle(TextView tvTitle, ActivityModule itemData) {
        tvTitle.setText(itemData.getName());
        // 推荐小图标
        if (itemData.getIcon() == 1) {
            // Icon value 1 puts the recommend drawable on the left; any other value clears all
            // compound drawables, so none remain from an earlier binding.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.act_activity_list_icon_recommend, 0, 0, 0);
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
    /**
     * 设置活动类型(线上/线下)跟地址
     *
     * @param type      调用方类型，来区分样式
     */
    public static void setActModeAndAddress(TextView mode,
                                            LinearLayout llAddress, TextView distance, TextView geoName,
                                            ActivityModule itemData, Context ctx, int type) {
        //线上活动，无活动地址
        if (itemData.getMode() == 1) {
            // Mode 1 is online and never shows an address; any other mode is shown as offline.
            mode.setText(R.string.act_filter_act_mode_online);
            mode.setBackgroundResource(R.drawable.act_activity_way_icon_online);
            llAddress.setVisibility(View.GONE);
        } else { //线下活动
            mode.setText(R.string.act_filter_act_mode_outline);
            mode.setBackgroundResource(R.drawable.act_activity_way_icon_outline);

            //地址不为空
            if (itemData.getGeo_name() != null
                    && !EntStringUtil.isEmpty(itemData.getGeo_name().trim())) {
                // The address row appears only for offline activities with a non-blank geo name.
                llAddress.setVisibility(View.VISIBLE);
                //处理距离字符串
                String distanceStr = handleActDistance(itemData.getDistance());
                //无距离
                if (EntStringUtil.isEmpty(distanceStr)) {
                    // Without a distance, type 0 gives the address unlimited width and type 1
                    // allows 11 ems; other type values leave the limit unchanged.
                    distance.setVisibility(View.GONE);
                    if (type == 0) {
                        geoName.setMaxWidth(Integer.MAX_VALUE);
                    } else if (type == 1) {
                        geoName.setMaxEms(11);
                    }
                    setViewText(geoName, itemData.getGeo_name());
                } else { //有距离
                    // With a distance beside it, the address is narrowed: type 0 to the
                    // act_item_address_max_width dimension, type 1 to 9 ems.
                    distance.setVisibility(View.VISIBLE);
                    distance.setText(distanceStr);

                    if (type == 0) {
                        geoName.setMaxWidth(ctx.getResources()
                                .getDimensionPixelSize(
                                        R.dimen.act_item_address_max_width));
                    } else if (type == 1) {
                        geoName.setMaxEms(9);
                    }
                    setViewText(geoName, itemData.getGeo_name());
                }
            } else {//地址为空
                llAddress.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 设置活动标签
     */
    public static void setActTags(ActTagsView itemTags, ActivityModule itemData) {
        List<ActivityTag> tagList = itemData.getActivity_tags();
        if (tagList != null && !tagList.isEmpty()) {
            itemTags.setVisibility(View.VISIBLE);
            itemTags.setData(tagList);
        } else {
            itemTags.setVisibility(View.GONE);
        }
    }

    /**
     * 设置删除按钮
     */
    public static void setActDelBtn(LinearLayout llDel, boolean show) {
        if (show) {
            llDel.setVisibility(View.VISIBLE);
        } else {
            llDel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置活动简介
     */
    public static void setActBrief(TextView itemBrief, String brief) {
        if (EntStringUtil.isEmpty(brief)) {
            itemBrief.setVisibility(View.GONE);
        } else {
            itemBrief.setVisibility(View.VISIBLE);
            itemBrief.setText(brief);
        }
    }

    /**
     * 活动列表的活动距离处理
     *
     * @param distance 单位	米
     * @return 距离字符串: 大于1000为KM,保留一位小数
     */
    public static String handleActDistance(double distance) {
        // Zero or negative distances give an empty string, which setActModeAndAddress treats as no
        // distance.
        String distanceStr = "";
        // 距离小于等于0,不显示
        if (distance <= 0) {
        } else if (distance <= 1000) { // 距离小于1000米
            // Up to 1000 the raw double is concatenated, so 500 gives "500.0m" and 1000 gives
            // "1000.0m".
            distanceStr = distance + "m";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            // Above 1000 the value is converted to kilometres with one decimal place, so 1500
            // gives "1.5km".
            distanceStr = decimalFormat.format(distance / 1000) + "km";
        }
        return distanceStr;
    }

    /**
     * 设置View的内容
     */
    public static void setViewText(TextView view, String text) {
        if (view != null) {
            // A null text becomes empty, which clears whatever the view showed before.
            String realText = (text == null) ? "" : text;
            view.setText(realText);
        }
    }

    /**
     * 获取活动参与信息文案
     *
     * @param join_num   报名人数
     * @param join_limit 最大报名人数
     */
    public static String getJoinInfo(Context context, int join_num, int join_limit) {
        // A null context returns null instead of a string.
        if (context == null) return null;
        String joinInfo;
        // A positive limit fills in both the count and the limit, with the limit passed as a
        // string; 0 or a negative limit uses the unlimited template with the count only.
        if (join_limit > 0) {
            joinInfo = String.format(context.getString(R.string.act_str_act_join_num),
                    join_num, String.valueOf(join_limit));
        } else {
            joinInfo = String.format(context.getString(R.string.act_str_act_join_num_unlimited),
                    join_num);
        }
        return joinInfo;
    }

    /**
     * 判断列表数据是否有效
     */
    public static boolean isListEnable(List list) {
        return list != null && !list.isEmpty();
    }

}
