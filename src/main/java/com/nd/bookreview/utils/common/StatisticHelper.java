/*
 * Records custom analytics events by packing an operation name, an event id and optional
 * parameters into a MapScriptable and handing it to AppFactory's "appfactory_data_analytics_event"
 * event. Each public collector builds its parameters with assembleEventData. collectCustomEvent
 * then picks the operation: "oneventvalue" when parameters exist and "onevent" when they are null.
 * triggerAppFactoryEvent fires the event and writes a debug log line. All members are static, and
 * no state is kept between calls.
 */
package com.nd.bookreview.utils.common;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 记录自定义的统计事件
 *
 */
public class StatisticHelper
{
    /**
     * Event ids are sent as operate_param. They are private, so these events can only be raised
     * through the collect methods below.
     */
    private static final String EVENT_ID_ON_SECTION_OPENED = "social_bookreview_event_on_section_opened";
    private static final String EVENT_ID_ON_WROTE_SECTION_CLICKED = "social_bookreview_event_on_wrote_section_clicked";


    //页面id
    public static final String PAGE_ID_PERSONAL_PORTAL = "social_bookreview_page_personal_portal";
    public static final String PAGE_ID_PERSONAL_BOOKRACK = "social_bookreview_page_personal_bookrack";
    public static final String PAGE_ID_SECTION_SELECTION = "social_bookreview_page_section_selection";
    public static final String PAGE_ID_SECTION_EDITING = "social_bookreview_page_section_editing";
    public static final String PAGE_ID_REVIEW_LIST = "social_bookreview_page_review_list";
    public static final String PAGE_ID_REVIEW_LIKED_RANKING_LIST = "social_bookreview_page_review_liked_ranking_list";
    public static final String PAGE_ID_REVIEW_DETAIL = "social_bookreview_page_review_detail";
    public static final String PAGE_ID_READING_REPORT = "social_bookreview_page_reading_report";
    public static final String PAGE_ID_REPORT_LIST = "social_bookreview_report_list ";
    public static final String PAGE_ID_REPORT_DETAIL = "social_bookreview_report_detail ";
    public static final String PAGE_ID_REPORT_DETAIL_RANKING_LIS = "social_bookreview_report_detail_ranking_lis ";
    public static final String PAGE_ID_REPORT_DETAIL_MORE_REVIEWS = "social_bookreview_report_detail_more_reviews ";
    public static final String PAGE_ID_REPORT_DETAIL_MORE_RECOMMENDATIONS = "social_bookreview_report_detail_more_recommandations  ";

    public StatisticHelper()
    {
    }

    /**
     * 记录"专栏已打开"事件<br/>
     *
     * @param context Activity实例
     */
    public static void collectOnSectionOpened(Context context)
    {
        // assembleEventData returns null, so params is null here and the event goes out as
        // "onevent" without a parameter map.
        Map<String, Object> params = null;

        //构建params,具体可以写成一个方法
        params = assembleEventData();

        collectCustomEvent(context, EVENT_ID_ON_SECTION_OPENED, params);
    }

    /**
     * 记录"点击我要写书评专栏"事件<br/>
     *
     * @param context Activity实例
     */
    public static void collectOnWroteSectionClicked(Context context)
    {
        Map<String, Object> params = null;

        //构建params
        params = assembleEventData();

        collectCustomEvent(context, EVENT_ID_ON_WROTE_SECTION_CLICKED, params);
    }

    /**
     * 记录自定义统计事件<br/>
     *
     * @param context     上下文
     * @param eventId     事件id
     * @param eventParams 事件参数，包含在事件中
     */
    private static void collectCustomEvent(Context context, String eventId, Map<String, Object> eventParams)
    {
        // A null map selects the plain "onevent" operation. Any non-null map, even an empty one,
        // selects "oneventvalue" and is forwarded as it is.
        if(eventParams != null)
        {
            triggerAppFactoryEvent(context, "oneventvalue", eventId, eventParams);
        }
        else
        {
            triggerAppFactoryEvent(context, "onevent", eventId, null);
        }
    }

    /**
     * 触发AppFactory日志事件<br/>
     * <br/>
     * 提示：不需要手动打印日志
     *
     * @param context          上下文
     * @param operationName    操作名称：oneventvalue/onevent
     * @param eventId          事件id
     * @param wrappedEventData 事件参数
     */
    private static void triggerAppFactoryEvent(Context context, String operationName, String eventId,
            Map<String, Object> wrappedEventData)
    {
        // The keys operate_name and operate_param are always set. operate_param_map is added only
        // for a non-null map, so plain events carry no such key.
        MapScriptable data = new MapScriptable<>();

        data.put("operate_name", operationName);
        data.put("operate_param", eventId);

        //存在操作参数才添加
        if(wrappedEventData != null)
        {
            data.put("operate_param_map", wrappedEventData);
        }

        // The log line is written after triggerEvent returns, so an exception thrown there skips
        // it.
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", data);

        logDebug(operationName, eventId);
    }

    /**
     * Returns null, which sends every collector down the parameterless "onevent" path in
     * collectCustomEvent.
     */
    private static Map<String, Object> assembleEventData()
    {
        return null;
    }

    private static void logDebug(String operationName, String eventId)
    {
        Log.d(TAG, "collect event, " + operationName + ": " + eventId);
    }

    private static final String TAG = "StatisticHelper";
}
