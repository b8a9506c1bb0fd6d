/*
 * Drives the enroll or pay button area for one unit. afterCreate binds the views and fetches the
 * unit's entrance info over the network, then refreshEnrollEntranceInfo chooses between a single
 * enroll button and a pair of payment-component child fragments for buy and add-to-cart. mUnitId,
 * targetHashCode and type are set through the setters; requestData and the event filters read
 * them. Bus events keyed on unit id plus a hash code re-query the data, end or fail the loading
 * state, or run an enroll action before paying. Each decision is also broadcast through AppFactory
 * events that carry targetHashCode.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.enroll.model.EnrollVo;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.store.ActionEnrollStore;
import com.nd.hy.android.enroll.store.EnrollEntranceInfoStore;
import com.nd.hy.android.enroll.utils.EnrollComponentUtil;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.EnrollUtil;
import com.nd.hy.android.enroll.utils.PayUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;
import com.nd.hy.android.enroll.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 报名全局按钮(新版是由本地业务判断显示)
 */

public class EnrollNewWholeBtnFragment extends BaseEnrollFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_new_whole_btn;
    }

    /**
     * Status from the last entrance info. checkEnrollStatus runs the enroll action first only when
     * it is 2, and refreshEnrollEntranceInfo shows the pay buttons directly when it is 6.
     */
    private int enrollStatus;
    /**
     * Once true, showLoadFail no longer shows the reload view, so a later failed refresh keeps the
     * buttons already shown.
     */
    private boolean isLoadSuccess;
    /**
     * Hash code of the host target. It is matched against EVENT_NAME_REFRESH_TARGET_VIEW and sent
     * out in AppFactory events, while the pay events are matched against this fragment's own
     * hashCode(), which is the value handed to PayUtil.
     */
    private int targetHashCode;
    private String mUnitId;
    private RelativeLayout mRlContainer;
    private LinearLayout mLlPayContainer;
    private FrameLayout mFlBtnAddToCart;
    private FrameLayout mFlBtnBuy;
    private View mloading;
    private View mReload;
    private Button mBtnEnroll;
    private TextView mTvPayComponentNotExist;
    /**
     * requestData does nothing until afterCreate has set this, so a refresh event that arrives
     * before the views are bound starts no request.
     */
    private boolean afterCreate;
    // enroll type
    private int type;
    /**
     * Kept so a new request or onDestroyView can unsubscribe the previous one.
     */
    private Subscription mEntranceInfoSubscription;
    private Subscription mActionEnrollSubscription;

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down stops pending network results from reaching
        // views that no longer exist.
        if (mEntranceInfoSubscription != null) {
            mEntranceInfoSubscription.unsubscribe();
        }
        if (mActionEnrollSubscription != null) {
            mActionEnrollSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Set before requestData runs, because requestData checks it.
        afterCreate = true;
        initView();
        initListener();
        requestData();
    }

    private void initView() {
        // The container starts at single-button width; showBtnPay doubles it and showBtnEnroll
        // restores it.
        mRlContainer = (RelativeLayout) findViewCall(R.id.rl_container);
        ViewGroup.LayoutParams params = mRlContainer.getLayoutParams();
        if (params != null) {
            params.width = getResources().getDimensionPixelSize(R.dimen.e_enroll_btn_width);
            mRlContainer.setLayoutParams(params);
        }
        mLlPayContainer = (LinearLayout) findViewCall(R.id.ll_pay_container);
        mFlBtnAddToCart = (FrameLayout) findViewCall(R.id.fl_btn_add_to_cart);
        mFlBtnBuy = (FrameLayout) findViewCall(R.id.fl_btn_buy);
        mloading = (View) findViewCall(R.id.e_enroll_loading);
        mReload = (View) findViewCall(R.id.e_enroll_reload);
        mBtnEnroll = (Button) findViewCall(R.id.e_enroll_btn_enroll);
        mTvPayComponentNotExist = (TextView) findViewCall(R.id.paycomponent_not_exist);
    }

    private void initListener() {
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps reload for the loading indicator before retrying; the success or failure
                // paths hide the loading indicator again.
                mReload.setVisibility(View.GONE);
                mloading.setVisibility(View.VISIBLE);
                requestData();
            }
        });
    }

    private void requestData() {
        if (afterCreate) {
            // Dropping the earlier subscription means only the latest response updates the UI.
            if (mEntranceInfoSubscription != null) {
                mEntranceInfoSubscription.unsubscribe();
            }
            mEntranceInfoSubscription = EnrollEntranceInfoStore.get(mUnitId)
                    .network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EnrollEntranceInfo>() {
                        @Override
                        public void call(EnrollEntranceInfo enrollEntranceInfo) {
                            // A null result changes nothing, so the loading indicator stays as it
                            // is.
                            if (enrollEntranceInfo != null) {
                                refreshEnrollEntranceInfo(enrollEntranceInfo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showLoadFail();
                        }
                    });
        }
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {
        // Both unit id and target hash must match, so several instances on one screen ignore each
        // other's sticky events. The sticky copy is then cleared so it is not delivered again.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == targetHashCode) {
            EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");
            setType(enrollTargetDate.getType());
            requestData();
        }
    }

    @ReceiveEvents(name = "EVENT_NAME_PAY_REQUEST_SUCCESS")
    public void refreshPayRequestSuccess(EnrollTargetDate enrollTargetDate) {
        // Payment fragments are created with this fragment's hashCode() in addBuyBtn and
        // addAddToCartBtn. Success ends the loading state that showBtnPay left on.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == hashCode()) {
            EventBus.clearStickyEvents("EVENT_NAME_PAY_REQUEST_SUCCESS");
            showLoadSuccess();
        }
    }

    @ReceiveEvents(name = "EVENT_NAME_PAY_REQUEST_FAIL")
    public void refreshPayRequestFail(EnrollTargetDate enrollTargetDate) {
        // A failure shows reload only if nothing has loaded successfully yet.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == hashCode()) {
            EventBus.clearStickyEvents("EVENT_NAME_PAY_REQUEST_FAIL");
            showLoadFail();
        }
    }

    @ReceiveEvents(name = "EVENT_NAME_CHECK_ENROLL_STATUS")
    public void checkEnrollStatus(EnrollTargetDate enrollTargetDate) {
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == hashCode()) {
            EventBus.clearStickyEvents("EVENT_NAME_CHECK_ENROLL_STATUS");
            // Without a context the fragment is detached, and no pay continuation is triggered at
            // all.
            final Context context = getContext();
            if (null != context) {
                // With status 2 the enroll action runs first. On success the entrance info is
                // reloaded and the pay continues with true; on error the pay is told false
                // together with the error message. Any other status lets the pay continue at once.
                if (enrollStatus == 2) {
                    if (mActionEnrollSubscription != null) {
                        mActionEnrollSubscription.unsubscribe();
                    }
                    mActionEnrollSubscription = ActionEnrollStore.get(mUnitId)
                            .network()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UserEnroll>() {
                                @Override
                                public void call(UserEnroll userEnroll) {
                                    requestData();
                                    TriggerEventUtil.triggerBeforePay(context, mUnitId, true, null);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    String message = throwable.getMessage();
                                    TriggerEventUtil.triggerBeforePay(context, mUnitId, false, message);
                                }
                            });
                } else {
                    TriggerEventUtil.triggerBeforePay(context, mUnitId, true, null);
                }
            }

        }
    }

    /**
     * requestData sends this id to EnrollEntranceInfoStore, and every event handler compares
     * against it.
     */
    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setTargetHashCode(int targetHashCode) {
        this.targetHashCode = targetHashCode;
    }

    /**
     * Passed to EnrollUtil.refreshBtn. The refresh-target event updates it before reloading.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 加载成功
     */
    private void showLoadSuccess() {
        isLoadSuccess = true;
        mReload.setVisibility(View.GONE);
        mloading.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     */
    private void showLoadFail() {
        if (!isLoadSuccess) {
            mReload.setVisibility(View.VISIBLE);
            mloading.setVisibility(View.GONE);
        }
    }

    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        // UI刷新
        String displayAmount = enrollEntranceInfo.getDisplayAmount();
        EnrollVo enrollVo = enrollEntranceInfo.getEnrollVo();
        // needDismissLoading stays true unless the pay buttons are shown, because the loading then
        // waits for the pay components' success or fail events. isShowPayInfo is reported to
        // listeners at the end.
        enrollStatus = enrollEntranceInfo.getStatus();
        boolean needDismissLoading = true;
        boolean isShowPayInfo = false;

        // Both areas are hidden first so that exactly one of them is made visible by the branches
        // below.
        mLlPayContainer.setVisibility(View.GONE);
        mBtnEnroll.setVisibility(View.GONE);

        // Logged-out users always get the enroll button, whatever the status or limits.
        if (!UCManagerUtil.isUserLogin()) {
            showBtnEnroll(enrollEntranceInfo);
        } else if (enrollStatus == 6) {
            showBtnPay();
            isShowPayInfo = true;
            needDismissLoading = false;
        } else {
            boolean hasEnrollNumLimit = false;
            boolean hasEnrollTimeLimit = false;
            boolean requireAudit = false;
            boolean needFillSurvey = false;
            if (enrollVo != null) {
                // 注意，空指针
                Integer enrollNumLimit = enrollVo.getEnrollNumLimit();
                // A number limit of 0 counts as no limit.
                if (enrollNumLimit != null && enrollNumLimit != 0) {
                    hasEnrollNumLimit = true;
                }
                // 注意，空指针
                Integer enrollTimeLimitType = enrollVo.getEnrollTimeLimitType();
                if (enrollTimeLimitType != null && enrollTimeLimitType == 1) {
                    hasEnrollTimeLimit = true;
                }

                // 注意，空指针
                Integer enrollAuditType = enrollVo.getEnrollAuditType();
                if (enrollAuditType != null && enrollAuditType == 1) {
                    requireAudit = true;
                }

                // 注意，空指针
                Integer enrollFormType = enrollVo.getEnrollFormType();
                if (enrollFormType != null && enrollFormType == 1) {
                    needFillSurvey = true;
                }
            }

            // Price info needs a display amount and neither a number nor a time limit, even when
            // audit or a form is required. The buy buttons additionally need no audit and no form.
            // Example: amount set, no limits, audit type 1 gives isShowPayInfo true but shows the
            // enroll button.
            if (!hasEnrollNumLimit && !hasEnrollTimeLimit && !EnrollStringUtil.isEmpty(displayAmount)) {
                isShowPayInfo = true;
            }
            boolean showBtnPay = false;
            if (
                    !hasEnrollNumLimit
                            && !hasEnrollTimeLimit
                            && !requireAudit
                            && !needFillSurvey
                            && !EnrollStringUtil.isEmpty(displayAmount)) {
                showBtnPay = true;
            }
            if (showBtnPay) {
                showBtnPay();
                needDismissLoading = false;
            } else {
                showBtnEnroll(enrollEntranceInfo);
            }
        }

        if (needDismissLoading) {
            showLoadSuccess();
        }
        // Sent on every path, including logged out, with the raw status from the response.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("KEY_ELENROLL_IS_SHOW_PAY_INFO", isShowPayInfo);
        mapScriptable.put("KEY_ELENROLL_TARGET_HASHCODE", targetHashCode);
        mapScriptable.put("KEY_ELENROLL_STATUS", enrollEntranceInfo.getStatus());
        AppFactory.instance().triggerEvent(getContext(), "ELENROLL_IS_SHOW_PAY_INFO", mapScriptable);
    }

    /**
     * Tells listeners the buy buttons are hidden, restores single width, and lets
     * EnrollUtil.refreshBtn configure mBtnEnroll from the entrance info, unit and type.
     */
    private void showBtnEnroll(EnrollEntranceInfo enrollEntranceInfo) {
        triggerShowBuyBtnEvent(false);
        mBtnEnroll.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mRlContainer.getLayoutParams();
        if (params != null) {
            params.width = getResources().getDimensionPixelSize(R.dimen.e_enroll_btn_width);
            mRlContainer.setLayoutParams(params);
        }
        EnrollUtil.refreshBtn(EnrollNewWholeBtnFragment.this, enrollEntranceInfo, mUnitId, type, mBtnEnroll);
    }

    private void showBtnPay() {
        triggerShowBuyBtnEvent(true);
        mLlPayContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mRlContainer.getLayoutParams();
        if (params != null) {
            // Two buttons side by side need twice the single-button width.
            params.width = getResources().getDimensionPixelSize(R.dimen.e_enroll_btn_width) * 2;
            mRlContainer.setLayoutParams(params);
        }
        final Context context = getContext();
        if (context != null) {
            if (EnrollComponentUtil.isPaymentComponentExist()) {
                // Child fragments are added only while their frame is empty, so repeated refreshes
                // reuse the existing ones.
                if (mFlBtnBuy.getChildCount() == 0) {
                    addBuyBtn(context);
                }
                if (mFlBtnAddToCart.getChildCount() == 0) {
                    addAddToCartBtn(context);
                }
                mTvPayComponentNotExist.setVisibility(View.GONE);
            } else {
                // Without the payment component no pay events will arrive, so the loading state is
                // ended here instead.
                mTvPayComponentNotExist.setVisibility(View.VISIBLE);
                showLoadSuccess();
            }
        }
    }

    /**
     * Broadcasts whether the buy buttons are shown, tagged with targetHashCode so listeners can
     * tell instances apart.
     */
    private void triggerShowBuyBtnEvent(boolean signal) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("KEY_ELENROLL_IS_SHOW_BUY_BTN", signal);
        mapScriptable.put("KEY_ELENROLL_TARGET_HASHCODE", targetHashCode);
        AppFactory.instance().triggerEvent(getContext(), "ELENROLL_SHOW_BUY_BTN", mapScriptable);
    }

    private void addAddToCartBtn(Context context) {
        // The fragment gets this fragment's hashCode() so its result events pass the pay event
        // filters. A null fragment leaves the frame empty, so the next showBtnPay tries again.
        Fragment fragment = PayUtil.getAddCartFragment(context, mUnitId, hashCode());
        mFlBtnAddToCart.removeAllViews();
        if (fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_btn_add_to_cart, fragment);
            transaction.commit();
        }
    }

    private void addBuyBtn(Context context) {
        // Same flow as addAddToCartBtn, for the buy frame.
        Fragment fragment = PayUtil.getBuyFragment(context, mUnitId, hashCode());
        mFlBtnBuy.removeAllViews();
        if (fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_btn_buy, fragment);
            transaction.commit();
        }
    }
}
