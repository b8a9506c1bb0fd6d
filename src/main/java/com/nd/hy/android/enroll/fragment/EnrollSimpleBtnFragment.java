/*
 * Shows a single enroll button for one unit, loading its entrance info from the network and
 * handing the button to EnrollUtil.refreshBtn to configure. Callers set the unit id, type and
 * target hash code before the view is created, because afterCreate starts the first request with
 * them. While loading, a spinner replaces the button; on failure a reload button appears that
 * starts the same request again. A bus event matching both the unit id and the target hash code
 * updates the type and reloads.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.EnrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.EnrollUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description :简单报名按钮组件界面
 */

public class EnrollSimpleBtnFragment extends BaseEnrollFragment {

    /**
     * Unit whose entrance info is fetched, also matched against refresh events.
     */
    private String mUnitId;
    /** 组件type*/
    private int mType;
    /** 目标hashCode*/
    private int mTargetHashCode;
    /** 主按钮*/
    private Button mBtnEnroll;
    /** 加载异常重新加载按钮*/
    private Button mBtnReload;
    /** 是否加载成功*/
    private boolean mIsLoadSuccess;
    /** 加载界面*/
    private RelativeLayout mRlLoading;
    /** 标识View是否已经创建完 */
    private boolean mAfterCreate;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_simple_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mAfterCreate = true;
        initView();
        initListener();
        requestData();
    }

    private void initView(){
        mBtnEnroll = findViewCall(R.id.e_enroll_enroll);
        mBtnReload = findViewCall(R.id.e_enroll_reload);
        mRlLoading = findViewCall(R.id.e_enroll_loading);
    }

    private void initListener(){
        mBtnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnReload.setVisibility(View.GONE);
                mRlLoading.setVisibility(View.VISIBLE);
                mBtnEnroll.setVisibility(View.GONE);
                requestData();
            }
        });
    }

    private void requestData(){
        // Requests made before view creation are dropped, since the callbacks touch views that
        // initView has not yet bound.
        if(mAfterCreate){
            EnrollEntranceInfoStore.get(mUnitId).network().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EnrollEntranceInfo>() {
                        @Override
                        public void call(EnrollEntranceInfo enrollEntranceInfo) {
                            // A null result changes no view, so the spinner keeps showing.
                            if (enrollEntranceInfo != null){
                                refreshEnrollEntranceInfo(enrollEntranceInfo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Once any load has succeeded, a later failed refresh keeps the
                            // existing button instead of switching to the reload view.
                            if (!mIsLoadSuccess){
                                mBtnReload.setVisibility(View.VISIBLE);
                                mRlLoading.setVisibility(View.GONE);
                                mBtnEnroll.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo){
        // Marks the fragment as loaded so later errors no longer replace the button.
        mIsLoadSuccess = true;
        mBtnReload.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mBtnEnroll.setVisibility(View.VISIBLE);
        EnrollUtil.refreshBtn(this,enrollEntranceInfo, mUnitId, mType, mBtnEnroll);
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setTargetHashCode(int hashCode){
        mTargetHashCode = hashCode;
    }

    public void setType(int type){
        mType = type;
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate){
        // Both keys must match: an event for unit "u1" with hash 42 reaches only the fragment set
        // up with "u1" and 42. The sticky event is cleared so it is not delivered again, and the
        // new type is stored before the reload uses it.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == mTargetHashCode){
            EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");
            setType(enrollTargetDate.getType());
            requestData();
        }
    }
}
