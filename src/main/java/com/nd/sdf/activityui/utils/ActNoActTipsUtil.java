/*
 * Shows a message in a TextView when an activity list has nothing to display. Callers pass one of
 * the NoActTipsType codes, which the NoActTipsTypeEnum annotation restricts at compile time.
 * showNoActTips makes the view visible and hands it to one private method, which sets the text and
 * the skin colors for that case.
 */
package com.nd.sdf.activityui.utils;

import android.support.annotation.IntDef;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 显示没有活动数据的提示信息
 *
 */
public class ActNoActTipsUtil {
    /**
     * The annotation has source retention only, so the check is made by lint and nothing of it
     * remains at runtime.
     */
    @IntDef({NoActTipsType.NO_AREA_TYPE, NoActTipsType.NO_LOCATION_TYPE, NoActTipsType.NO_FILTER_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoActTipsTypeEnum {}

    public static final class NoActTipsType {
        public static final int NO_LOCATION_TYPE = 1;//定位失败
        public static final int NO_AREA_TYPE = 2;//区域无活动
        public static final int NO_FILTER_TYPE = 3;//筛选活动为空

        public NoActTipsType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private ActNoActTipsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示没有活动数据提示信息
     *
     * @param type     提示信息类型
     * @param textView 提示信息控件
     */
    public static void showNoActTips(@NoActTipsTypeEnum int type, TextView textView) {
        // Visibility is set first, so the view shows whatever the type.
        textView.setVisibility(View.VISIBLE);
        // Any code outside the three constants falls through to the filter tips by way of the
        // default case.
        switch (type) {
            case NoActTipsType.NO_LOCATION_TYPE:
                showLocationFailTips(textView);
                break;
            case NoActTipsType.NO_AREA_TYPE:
                showAreaNoActTips(textView);
                break;
            case NoActTipsType.NO_FILTER_TYPE:
            default:
                showFilterFailTips(textView);
        }
    }

    /**
     * 定位失败提示
     */
    private static void showLocationFailTips(TextView textView) {
        // Location failure uses its own text and the color19-on-color27 pair; the other tips use
        // color3 on color15.
        textView.setText(R.string.act_activity_list_no_location);
        textView.setTextColor(EntSkinUtil.getColor(textView.getContext(), R.color.color19));
        textView.setBackgroundColor(EntSkinUtil.getColor(textView.getContext(), R.color.color27));
    }

    /**
     * 筛选数据失败提示
     */
    private static void showFilterFailTips(TextView textView) {
        textView.setText(R.string.act_activity_list_no_filter_activitys);
        textView.setTextColor(EntSkinUtil.getColor(textView.getContext(), R.color.color3));
        textView.setBackgroundColor(EntSkinUtil.getColor(textView.getContext(), R.color.color15));
    }

    /**
     * 没有数据
     */
    private static void showAreaNoActTips(TextView textView) {
        textView.setText(textView.getContext().getString(R.string.act_activity_list_no_filter_activitys));
        textView.setTextColor(EntSkinUtil.getColor(textView.getContext(), R.color.color3));
        textView.setBackgroundColor(EntSkinUtil.getColor(textView.getContext(), R.color.color15));
    }
}
