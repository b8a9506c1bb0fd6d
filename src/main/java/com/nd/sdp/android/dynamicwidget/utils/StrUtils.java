/*
 * String helpers for the widget: joining a time and title with a space, choosing a card title from
 * a flag, and splitting a yyyyMMdd birthday into localized month and day text. replaceString does
 * literal substring replacement, and encodeString and decodeString use it to escape and unescape
 * five XML entities.
 */
package com.nd.sdp.android.dynamicwidget.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Desc : 字符串处理工具
 */

public class StrUtils {
    //生日时间长度
    private static final int BIRTHDAY_TIME_MON_DAY_LENGTH = 8;

    public StrUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取时间和标题组成的字符串
     *
     * @param time  时间
     * @param title 标题
     * @return
     */
    public static String getTimeAndTilteStr(String time, String title) {
        // Plain concatenation, so a null part appears as the text "null".
        return time + " " + title;
    }


    /**
     * 获取时间和标题组成的字符串
     *
     * @param time    时间
     * @param titleId 标题 id
     * @return
     */
    public static String getTimeAndTilteStr(Context context, String time, @StringRes int titleId) {
        // A null context gives null instead of throwing on getResources.
        if (context == null) {
            return null;
        }
        return time + " " + context.getResources().getString(titleId);
    }

    /**
     * 根据热门微博状态取得微博的卡片的标题。
     * 根据flag取该显示的标题。
     * 标题组成：本微博标记（flag -1：不标记，其他：标记）+本微博类型（每日、每周、每月、每季度、每年）
     *
     * @param flag：微博flag
     * @return 卡片显示标题
     */
    public static String getWeiboTitle(Context context, int flag) {
        String titleTxt = "";

        // Flags 0, 1, 2, 3 and 5 pick day, week, month, season and year titles; 4 and every other
        // value fall to the generic title.
        switch (flag) {
            case 0:
                //每日
                titleTxt = context.getResources().getString(R.string.dynamicwidget_main_list_weibo_hot_title_day);
                break;
            case 1:
                //周
                titleTxt = context.getResources().getString(R.string.dynamicwidget_main_list_weibo_hot_title_week);
                break;
            case 2:
                //月
                titleTxt = context.getResources().getString(R.string.dynamicwidget_main_list_weibo_hot_title_mon);
                break;
            case 3:
                //季
                titleTxt = context.getResources().getString(R.string.dynamicwidget_main_list_weibo_hot_title_season);
                break;
            case 5:
                //年
                titleTxt = context.getResources().getString(R.string.dynamicwidget_main_list_weibo_hot_title_year);
                break;
            default:
                titleTxt = context.getResources().getString(R.string.dynamicwidget_main_list_weibo_title);
        }

        // Every flag except -1 gets the hot-title prefix, so flag 4 yields prefix plus generic
        // title and -1 yields the generic title alone.
        if (flag != -1) {
            StringBuffer title = new StringBuffer(context.getResources().getString(R.string.dynamicwidget_main_list_weibo_hot_title));
            title.append(titleTxt);
            return title.toString();
        }

        return titleTxt;
    }

    /**
     * 把生日时间拆开
     *
     * @param
     * @return 生日时间
     */
    public static String getBirthMonAndDay(Context context, String birthDay) {
        if (TextUtils.isEmpty(birthDay)) {
            return null;
        }

        // Only 8-character strings are split: "20000315" gives "03" plus the month suffix and "15"
        // plus the day suffix, with leading zeros kept. Digits are not checked, and any other
        // length returns null.
        if (birthDay.length() == BIRTHDAY_TIME_MON_DAY_LENGTH) {
            String month = birthDay.substring(4, 6) + context.getResources().getString(R.string.dynamicwidget_main_list_birth_mon);
            String day = birthDay.substring(6) + context.getResources().getString(R.string.dynamicwidget_main_list_birth_day);
            return month + day;
        }
        return null;
    }

    /**
     * Matching uses indexOf, so regex is a literal substring: ("a&b&c", "&", "&amp;") returns
     * "a&amp;b&amp;c".
     */
    public static String replaceString(String strData, String regex,
                                         String replacement) {
        if (strData == null) {
            return null;
        }
        int index;
        index = strData.indexOf(regex);

        String strNew = "";
        // With no match the input string itself is returned unchanged.
        if (index >= 0) {

            // Each pass appends the text before the match plus the replacement, then continues on
            // the rest after the match, so replacements are never rescanned.
            while (index >= 0) {
                strNew += strData.substring(0, index) + replacement;
                strData = strData.substring(index + regex.length());
                index = strData.indexOf(regex);
            }

            strNew += strData;
            return strNew;
        }
        return strData;
    }

    public static String encodeString(String strData) {
        if (strData == null) {
            return "";
        }
        // & is escaped first so the ampersands added by the later entities are not escaped again:
        // "<" becomes "&lt;", not "&amp;lt;".
        strData = replaceString(strData, "&", "&amp;");
        strData = replaceString(strData, "<", "&lt;");
        strData = replaceString(strData, ">", "&gt;");
        strData = replaceString(strData, "\'", "&apos;");
        strData = replaceString(strData, "\"", "&quot;");
        return strData;
    }


    /**
     * For any non-null input this reverses encodeString: "a<&b" encodes to "a&lt;&amp;b" and
     * decodes back to "a<&b".
     */
    public static String decodeString(String strData) {
        if (strData == null) {
            return null;
        }
        strData = replaceString(strData, "&lt;", "<");
        strData = replaceString(strData, "&gt;", ">");
        strData = replaceString(strData, "&apos;", "\'");
        strData = replaceString(strData, "&quot;", "\"");
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
        strData = replaceString(strData, "&amp;", "&");
        return strData;
    }
}
