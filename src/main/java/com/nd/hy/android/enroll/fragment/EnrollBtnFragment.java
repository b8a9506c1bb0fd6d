/*
 * Shows the enroll button for one learning unit. It loads that unit's entrance info from
 * EnrollEntranceInfoStore's network observable on an IO thread and passes the result on the main
 * thread to EnrollUtil.refreshBtn, which sets up the button. The host calls the setters before the
 * fragment is created. afterCreate then binds the views and makes the first request. The reload
 * button, the loading layout and the enroll button are switched between a loading state, a failed
 * state and a loaded state. A refresh-target event that matches this fragment's unit id and hash
 * code updates the type and loads again.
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

public class EnrollBtnFragment extends BaseEnrollFragment {

    private String mUnitId;

    private Button mBtnEnroll;
    private Button mBtnReload;
    private RelativeLayout mRlLoading;

    /**
     * Set only in afterCreate. It stops requestData, which a refresh event can also trigger, from
     * running before the views are bound.
     */
    private boolean mAfterCreate;
    /**
     * Becomes true after the first successful load. Later failures then leave the enroll button
     * showing instead of switching back to the reload button.
     */
    private boolean mIsLoadSuccess;

    private int mType;
    /**
     * Paired with mUnitId so that refresh events go only to this fragment's target. Other
     * fragments for the same unit with a different hash code ignore the event.
     */
    private int mTargetHashCode;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mAfterCreate = true;
        initView();
        initListener();
        requestData();
    }

    private void initView() {
        mBtnEnroll = (Button) findViewCall(R.id.e_enroll_enroll);
        mBtnReload = (Button) findViewCall(R.id.e_enroll_reload);
        mRlLoading = (RelativeLayout) findViewCall(R.id.e_enroll_loading);
    }

    private void initListener() {
        mBtnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the loading state before the new request, so only the spinner shows
                // until a result or an error arrives.
                mBtnReload.setVisibility(View.GONE);
                mRlLoading.setVisibility(View.VISIBLE);
                mBtnEnroll.setVisibility(View.GONE);
                requestData();
            }
        });
    }

    private void requestData() {
        if (mAfterCreate) {
            final EnrollEntranceInfoStore enrollEntranceInfoStore = EnrollEntranceInfoStore.get(mUnitId);
            enrollEntranceInfoStore.network().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EnrollEntranceInfo>() {
                @Override
                public void call(EnrollEntranceInfo enrollEntranceInfo) {
                    // A null result changes nothing, so the views stay in whatever state they were
                    // in, for example loading.
                    if (enrollEntranceInfo != null) {
                        refreshEnrollEntranceInfo(enrollEntranceInfo);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The reload button appears only while nothing has ever loaded. After one
                    // success, a failed refresh keeps the old button.
                    if (!mIsLoadSuccess) {
                        mBtnReload.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        mBtnEnroll.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        mIsLoadSuccess = true;
        mBtnReload.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mBtnEnroll.setVisibility(View.VISIBLE);
        // Receives the current mType. This is why refreshTargetView sets the type before it calls
        // requestData.
        EnrollUtil.refreshBtn(this, enrollEntranceInfo, mUnitId, mType, mBtnEnroll);
    }


    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setTargetHashCode(int targetHashCode) {
        mTargetHashCode = targetHashCode;
    }

    public void setType(int type) {
        mType = type;
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {
        // Both the unit id and the target hash code must match. getUnitId is called on the event,
        // so the event must carry a unit id.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == mTargetHashCode) {
            // Clears the sticky copy of the event once a matching fragment has handled it.
            EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");
            setType(enrollTargetDate.getType());
            requestData();
        }
    }
}
