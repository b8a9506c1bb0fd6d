/*
 * Shows the outcome of an enrollment or appointment request using data from the launching
 * activity's intent: an integer "type" extra picks the wording, and a serialized UserEnroll under
 * "key_user_enroll" supplies the status. afterCreate reads the type first, then binds views and
 * listeners, then fills the screen, because setView relies on both. Only a successful enrollment
 * (status 4) starts a network lookup of voucher settings. That lookup decides whether the "view
 * voucher" link appears and when the state view leaves loading. The retry handler and the link
 * both reread the same intent extra rather than keeping a copy.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.enroll.activity.EnrollVoucherRouteActivity;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollVoucherSettingVo;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.EnrollVoucherSettingsStore;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.hy.android.enroll.view.EnrollStateView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description :报名结果界面
 */
public class EnrollResultFragment extends BaseEnrollFragment {

    /** 本界面的type信息 */
    private int type;
    /** 头布局*/
    private EnrollHeaderView mEhvHead;
    /** 报名申请状态*/
    private TextView mStatus;
    /** 状态布局*/
    private EnrollStateView mEnrollStateView;
    /** 查看学习证*/
    private TextView mTvViewVoucher;
    /** 自动关闭页面时间 */
    private static final int AUTO_CLOSE_TIME = 2000;


    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // Requires the intent to carry a "type" extra holding an Integer; if the extra is missing,
        // the unboxing cast throws.
        type = (int) intent.getExtras().get("type");
    }

    private void initView(){
        mEhvHead = findViewCall(R.id.e_enroll_head);
        mStatus = findViewCall(R.id.e_enroll_result_status);
        mEnrollStateView = findViewCall(R.id.enroll_common_state);
        mEnrollStateView.setLodingFailClickString();
        mTvViewVoucher = findViewCall(R.id.tv_view_voucher);

    }


    private void initListener(){
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Retry after a failed voucher lookup: shows loading again and repeats the lookup for the
        // same unit. If the intent has no UserEnroll, it falls straight back to the failure view.
        mEnrollStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEnrollStateView.showLoading();
                UserEnroll userEnroll = (UserEnroll) getActivity().getIntent().getSerializableExtra("key_user_enroll");
                if (userEnroll != null){
                    getVoucherSettings(userEnroll.getUnit_id());
                } else {
                    mEnrollStateView.showLoadFail();
                }
            }
        });

        mTvViewVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserEnroll userEnroll = (UserEnroll) getActivity().getIntent().getSerializableExtra("key_user_enroll");

                if (userEnroll != null){
                    // Opens the voucher screen for this unit and user; the click does nothing when
                    // there is no UserEnroll.
                    EnrollVoucherRouteActivity.launch(getContext(), userEnroll.getUnit_id(), userEnroll.getUserId());
                }

            }
        });
    }

    private  void setView(){
        mEhvHead.setTitle(R.string.e_enroll_enroll_result_title);

        UserEnroll userEnroll = (UserEnroll) getActivity().getIntent().getSerializableExtra("key_user_enroll");
        Context context = getContext();
        // Defaults to the enrollment wording; type 1 switches it to the appointment wording, and
        // any other value keeps the default. The chosen word is inserted into the pending and
        // success messages.
        String typeString = context.getString(R.string.e_enroll_enroll);
        switch (type) {
            case 1: // 预约
                typeString = context.getString(R.string.e_enroll_appointment);
        }
        if (userEnroll != null){
            int status = userEnroll.getStatus();
            // Status values 0 to 4 map to pending, refused, awaiting payment, cancelled and
            // success; any other value leaves the status text unchanged.
            switch (status) {
                case 0://(0, "审核中"),
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_pending, typeString));
                    break;
                case 1://(1, "审核拒绝"),
                    mStatus.setText(R.string.e_enroll_audit_refuse);
                    break;
                case 2://(2, "待支付"),
                    mStatus.setText(R.string.e_enroll_waiting_pay);
                    break;
                case 3://(3, "已取消"),
                    mStatus.setText(R.string.e_enroll_had_cancen);
                    break;
                case 4://(4, "报名成功"),
                    mStatus.setText(context.getString(R.string.e_enroll_enroll_result_success, typeString));
                    // The state view is left for the voucher callback to resolve, so the link's
                    // visibility is settled before the content shows.
                    getVoucherSettings(userEnroll.getUnit_id());
                    break;
                default:
                    break;
            }
        }
        // Every case without a voucher lookup shows the content right away; for status 4 the
        // subscriber or its error handler does it instead.
        if(userEnroll == null || userEnroll.getStatus() != 4){
            mEnrollStateView.showContent();
        }
    }

    private void getVoucherSettings(String unitId){
        EnrollVoucherSettingsStore.get(unitId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EnrollVoucherSettingVo>() {
            @Override
            public void call(EnrollVoucherSettingVo enrollVoucherSettingVo) {
                // A null settings object counts as disabled, so the link stays hidden.
                if(null != enrollVoucherSettingVo  && enrollVoucherSettingVo.isEnable()){
                    // 如果可以查看学习证，则显示查看学习证
                    mTvViewVoucher.setVisibility(View.VISIBLE);
                }else{
                    mTvViewVoucher.setVisibility(View.GONE);
                }
                mEnrollStateView.showContent();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Shows the failure view, whose click handler runs this lookup again.
                mEnrollStateView.showLoadFail();
            }
        });
    }

    /***
     * 结束当前界面
     */
    private void finish() {
        Activity activity = getActivity();
        // Skips the call when the fragment is detached or its activity is already closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }
}
