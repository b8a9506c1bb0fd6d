/*
 * Shows a unit's enrollment period and its enrolled count with the limit, loaded from
 * EnrollEntranceInfoStore on an IO thread and shown on the main thread. EnrollStateView switches
 * between loading, content and failure, and tapping the failure view retries. At most one request
 * is held in mSubscription. Each new request cancels the previous one, and onDestroyView cancels
 * it. As in the button fragment, the setters must run before creation, and a refresh-target event
 * matching the unit id and hash code reloads.
 */
package com.nd.hy.android.enroll.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.store.EnrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.enroll.view.EnrollStateView;

import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollInfoFragment extends BaseEnrollFragment {

    private TextView mTvEnrollTime;// 报名时间 xxxxxx-xxxxxx
    private TextView mTvEnrollCount;// 报名人数  xx人/xx人
    private EnrollStateView mStateView;
    private String mUnitId;
    /**
     * Set after the views and listeners exist. Until then, a refresh event's requestData does
     * nothing.
     */
    private boolean mAfterCreate;
    private int mType;
    private int mTargetHashCode;
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        initEvents();
        mAfterCreate = true;
        requestData();
    }

    private void initViews() {
        mTvEnrollTime = (TextView) findViewCall(R.id.tv_enroll_time);
        mTvEnrollCount = (TextView) findViewCall(R.id.tv_enroll_count);
        mStateView = (EnrollStateView) findViewCall(R.id.enroll_common_state);
        // Prepares the failure view's retry text. The click handler is attached in initEvents.
        mStateView.setLodingFailClickString();
    }

    private void initEvents() {
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStateView.showLoading();
                requestData();
            }
        });
    }

    private void requestData() {
        if (mAfterCreate) {
            final EnrollEntranceInfoStore enrollEntranceInfoStore = EnrollEntranceInfoStore.get(mUnitId);
            // Cancels any earlier request still in flight, so a late, stale response cannot
            // overwrite the newer one.
            unsubscribeRequest();
            mSubscription = enrollEntranceInfoStore.network().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EnrollEntranceInfo>() {
                @Override
                public void call(EnrollEntranceInfo enrollEntranceInfo) {
                    // Shows the content area even for a null result. The text views then keep
                    // their previous values.
                    mStateView.showContent();
                    if (enrollEntranceInfo != null) {
                        refreshEnrollEntranceInfo(enrollEntranceInfo);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mStateView.showLoadFail();
                }
            });
        }
    }

    private void unsubscribeRequest() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }

    @Override
    public void onDestroyView() {
        // Cancels the request before the views are torn down, so callbacks do not write into views
        // that have been destroyed.
        unsubscribeRequest();
        super.onDestroyView();
    }

    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        Date start = enrollEntranceInfo.getStart();
        Date end = enrollEntranceInfo.getEnd();
        // Hidden by default and shown only when both dates exist. A missing start or end date
        // hides the period line.
        mTvEnrollTime.setVisibility(View.GONE);
        if (start != null && end != null) {
            mTvEnrollTime.setVisibility(View.VISIBLE);
            String startTime = TimeUtil.timeToSimpleStr2(start);
            String endTime = TimeUtil.timeToSimpleStr2(end);
            mTvEnrollTime.setText(getString(R.string.e_enroll_time_info, startTime, endTime));
        }
        // For example, 12 enrolled with a limit of 50 gives the enrolled string for 12, a slash,
        // then the limit string for 50. A limit of 0 or less shows only the enrolled part.
        int enrolledCount = enrollEntranceInfo.getEnrolledCount();
        int limit = enrollEntranceInfo.getLimit();

        StringBuffer amountStringBuffer = new StringBuffer();
        amountStringBuffer.append(getString(R.string.e_enroll_amount_enrolled, enrolledCount));

        if (limit > 0) {
            amountStringBuffer.append("/");
            amountStringBuffer.append(getString(R.string.e_enroll_amount_limit, limit));
        }
        mTvEnrollCount.setText(amountStringBuffer.toString());
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setTargetHashCode(int targetHashCode) {
        mTargetHashCode = targetHashCode;
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {
        // Only the fragment whose unit id and hash code both match reacts. It then clears the
        // sticky event and reloads with the event's type.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == mTargetHashCode) {
            EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");
            setType(enrollTargetDate.getType());
            requestData();
        }
    }
}
