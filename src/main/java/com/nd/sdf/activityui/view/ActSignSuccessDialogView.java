/*
 * Fills the tips dialog shown after a successful sign-in or sign-out: the heading texts, the sign
 * time, the user's current address when the activity has coordinates, and for sign-out the time
 * spent since sign-in. mFlag picks the mode, where 1 means sign-in and any other value sign-out.
 * The left button is hidden, and the right button asks the callback to refresh the activity
 * details and then closes the dialog found by mDialogTag. All data comes from the constructor; the
 * dialog passes in its views through actDialogStyle.
 */
package com.nd.sdf.activityui.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntStringUtil;
import com.nd.sdf.activityui.fragment.ext.ActTipsDialog;
import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdf.activityui.utils.ActDateFormatUtil;
import com.nd.sdf.activityui.utils.ActGetGPS;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;

/**
 * 签到成功后处理
 */
public class ActSignSuccessDialogView implements ActTipsDialog.ActDialogInterface {
    private FragmentActivity mFragmentActivity;
    private String mDialogTag;
    private ActTipsDialogClickCallback mCallback;
    private ActResultSigns mResultSigns;
    private ActivityModule mActivityModule;
    /**
     * 1 selects sign-in texts; every other value is handled as sign-out.
     */
    private int mFlag;

    /**
     * 签到成功后处理
     * @param fragmentActivity
     * @param dialogTag
     * @param flag  签到标识
     * @param callback
     */
    public ActSignSuccessDialogView(FragmentActivity fragmentActivity, String dialogTag, int flag, ActTipsDialogClickCallback callback
            ,ActivityModule activityModule,ActResultSigns resultSigns) {
        mFragmentActivity = fragmentActivity;
        mDialogTag = dialogTag;
        mFlag = flag;
        mCallback = callback;
        mActivityModule = activityModule;
        mResultSigns = resultSigns;
    }
    /**
     * @param contentLayout 内容视图（若为null，则contentLayout视为空）
     * @param leftBtn       左侧button
     * @param rightBtn      右侧button
     */
    @Override
    public void actDialogStyle(LinearLayout contentLayout, TextView leftBtn, TextView rightBtn) {
        if (contentLayout != null) {
            /* 填充自定义view */
            LayoutInflater.from(mFragmentActivity).inflate(R.layout.act_dialog_sign_success, contentLayout);
            //签到时间
            //签退显示签退时间
            LinearLayout llSignOutTimestamp = (LinearLayout) contentLayout.findViewById(R.id.act_dialog_ll_out_time);
            int flag = mFlag;
            TextView tvDateTips = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_date_tip);
            if (flag == 1){
                tvDateTips.setText(R.string.act_str_activity_sign_in_title_date);
            }else {
                tvDateTips.setText(R.string.act_str_activity_sign_out_title_date);
            }

            TextView textView = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_content_date);
            // The sign record's created_at is formatted with the pattern held in the
            // act_str_sign_action_time string resource.
            String signTimestampText = ActDateFormatUtil.formatDateTime(mResultSigns.getCreated_at(),
                    mFragmentActivity.getString(R.string.act_str_sign_action_time));
            textView.setText(signTimestampText);

            String activity_address_lat = mActivityModule.getGeo_lat();
            String activity_address_lng = mActivityModule.getGeo_lng();
            String userLocalAddress;
            //活动设置了经纬度才显示签到地点信息
            if (!EntStringUtil.isEmpty(activity_address_lat) && !EntStringUtil.isEmpty(activity_address_lng)){
                TextView tvAddressTips = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_address_tip);
                if (flag == 1){   //签到
                    tvAddressTips.setText(R.string.act_str_activity_sign_in_title_address);
                }else {
                    tvAddressTips.setText(R.string.act_str_activity_sign_out_title_address);
                }
                //签到成功后获取签到地点例如：万象城
                userLocalAddress = ActGetGPS.getInstance(mFragmentActivity).getAddress();
                TextView tvContentAddress = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_content_address);
                tvContentAddress.setText(userLocalAddress);
            }else {
                View address_layout = contentLayout.findViewById(R.id.address_layout);
                address_layout.setVisibility( View.GONE);
            }
            if (flag == 1){   //签到
                llSignOutTimestamp.setVisibility(View.GONE);
            }else {  //签退计算签到用时
                llSignOutTimestamp.setVisibility(View.VISIBLE);
                // Duration from the activity module's sign_in_at to this sign record's created_at,
                // formatted by ActCalendarUtil.
                String timeInterval = ActCalendarUtil.calcActivityTime(mFragmentActivity, mActivityModule.getSign_in_at(), mResultSigns.getCreated_at());
                TextView tvContentTime = (TextView) contentLayout.findViewById(R.id.act_dialog_tv_sign_out_content_time);
                tvContentTime.setText(timeInterval);
            }
        }

        // Each button is handled only when the dialog supplies it, so a null button is skipped.
        if (leftBtn != null) {
            /* 处理左侧按钮 */
            leftBtn.setVisibility(View.GONE);
        }

        if (rightBtn != null) {
            /* 右侧按钮 */
            rightBtn.setText(mFragmentActivity.getString(R.string.act_str_closed));
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* 刷新活动详情 */
                    mCallback.refreshActDetail();
                    /* 视图消失 */
                    DialogUtil.hideActTipsDialog(mFragmentActivity, mDialogTag);
                }
            });
        }
    }
}
