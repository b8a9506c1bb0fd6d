/*
 * Decides where a user goes next for a unit's enroll voucher, using one network check, and then
 * closes the host activity. On success it opens the voucher activity. On a server error whose code
 * names a full voucher it opens the enroll forms screen instead. On a code naming an invalid
 * voucher it shows a long toast. Any other outcome leaves the state view in its load-fail state,
 * and tapping that state view retries the same request. Unit and user ids travel through the
 * arguments bundle built by newInstance.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.activity.EnrollVoucherActivity;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.exception.InternalServerException;
import com.nd.hy.android.enroll.model.UcUserEnrollVoucherVo;
import com.nd.hy.android.enroll.store.EnrollmentsVouchersStore;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.hy.android.enroll.view.EnrollStateView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 凭证报名判断页面
 */
public class EnrollVoucherRouteFragment extends BaseEnrollFragment {
    private static final String UNIT_ID = "unit_id";
    private static final String USER_ID = "user_id";

    @Restore(UNIT_ID)
    private String mUnitId;
    @Restore(USER_ID)
    private long mUserId;

    private EnrollHeaderView mHeaderView;
    private EnrollStateView mStateView;

    /**
     * Callers should build the fragment here so both ids are stored under the same keys the
     * restored fields name.
     */
    public static EnrollVoucherRouteFragment newInstance(String unitId, long userId) {
        EnrollVoucherRouteFragment fragment = new EnrollVoucherRouteFragment();
        Bundle args = new Bundle();
        args.putString(UNIT_ID, unitId);
        args.putLong(USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_voucher_route;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before listeners attach, and before getData, because
        // the failure path calls mStateView.
        initViews();
        initEvents();
        getData();
    }

    private void initViews() {
        mHeaderView = findViewCall(R.id.e_enroll_head);
        mStateView = findViewCall(R.id.enroll_common_state);
        mStateView.setLodingFailClickString();
    }

    private void initEvents() {
        mHeaderView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the state view back into loading before re-requesting; each tap
                // starts a new subscription.
                mStateView.showLoading();
                getData();
            }
        });
    }

    private void getData() {
        // The fetch runs on an io thread and results come back on the main thread, because both
        // callbacks touch views and start activities.
        EnrollmentsVouchersStore.get(mUnitId, mUserId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UcUserEnrollVoucherVo>() {
                    @Override
                    public void call(UcUserEnrollVoucherVo ucUserEnrollVoucherVo) {
                        Activity activity = getActivity();
                        // The result can arrive after the fragment has left its activity;
                        // getActivity is then null and no navigation happens.
                        if (activity == null) {
                            return;
                        }
                        gotoEnrollVoucherActivity();
                        activity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only InternalServerException codes can redirect, and they are matched
                        // with contains, so any code that includes the marker text counts. Empty
                        // codes, codes matching neither marker and all other throwables end in the
                        // load-fail state.
                        if (throwable instanceof InternalServerException) {
                            String code = ((InternalServerException) throwable).getCode();
                            if (!TextUtils.isEmpty(code)) {

                                if (code.contains("INVALID_USER_ENROLL_VOUCHER_FULL")) {
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    gotoEnrollFormsAcitivty();
                                    activity.finish();
                                    return;
                                } else if (code.contains("INVALID_ENROLL_VOUCHER")) {
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    Toast.makeText(getContext(), getString(R.string.e_enroll_verification_invalid_enroll_voucher), Toast.LENGTH_LONG).show();
                                    activity.finish();
                                    return;
                                }

                            } else {
                                mStateView.showLoadFail();
                            }
                        }
                        mStateView.showLoadFail();

                    }
                });
    }

    private void gotoEnrollVoucherActivity() {
        // overridePendingTransition(0, 0) removes the transition animation, so the hop through
        // this routing screen is not animated; it is skipped when the fragment is detached.
        EnrollVoucherActivity.launch(getContext(), mUnitId, mUserId);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }


    private void gotoEnrollFormsAcitivty() {
        // The enroll forms screen is entered the same way, without animation, when the voucher
        // quota is reported full.
        StartActivityUtil.gotoEnrollForms(getContext(), mUnitId, 0);
        Activity activity = getActivity();
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
