/*
 * Renders the enroll entry block for one unit: info rows for time, count and cost, plus either an
 * enroll button or pay views supplied by a separate payment component. requestData fetches
 * EnrollEntranceInfo, and refreshEnrollEntranceInfo then chooses the views from login state,
 * status and the EnrollVo limits. Pay views are placed into this fragment's containers through
 * TriggerEventUtil. The payment component answers with bus events tagged with this fragment's
 * hashCode and unit id, and those events switch between the loading, reload and main panels. The
 * unit id must be set before the fragment is created, because afterCreate requests data at once.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nd.hy.android.enroll.utils.TimeUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;
import com.nd.hy.android.enroll.utils.UCManagerUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrollWholeBtnFragment extends BaseEnrollFragment {

    /**
     * Read once per instance from the app context; getDimension yields pixels, which are truncated
     * to int. Used as the top margin of each info row after the first visible one.
     */
    private final int SPACE = (int) AppContextUtil.getContext().getResources().getDimension(R.dimen.e_enroll_info_space);

    /**
     * Guards requestData so that a call arriving before afterCreate, for example from
     * refreshTargetView, does nothing while the views are still unset.
     */
    private boolean afterCreate;

    /**
     * Whether the collapsible info block is expanded. It survives refreshes, so showEnrollInfo
     * keeps the user's last toggle unless only one row is shown.
     */
    private boolean mIsSignOpen;
    /**
     * Once true it is never reset here, so later failures no longer swap the main panel for the
     * reload view.
     */
    private boolean isLoadSuccess;

    private String mUnitId;
    /**
     * Value set by the owner; only refreshTargetView compares against it, while pay events are
     * compared with this fragment's own hashCode().
     */
    private int targetHashCode;
    private int type;
    /**
     * Last status from the entrance info; refreshEnrollEntranceInfo treats 6 specially, and
     * checkEnrollStatus performs an enroll action only when it is 2.
     */
    private int enrollStatus;

    private View mMain;
    private View mloading;
    private View mReload;

    private FrameLayout mInfoPay;
    private FrameLayout mAddPrice;
    private View mInfoEnroll;

    private FrameLayout mBtnPay;
    private Button mBtnEnroll;

    private TextView mTime;
    private TextView mAmount;
    private TextView mCost;
    private TextView mTvPayComponentNotExist;

    private ImageView mSign;
    private LinearLayout mInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_whole_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Set first so the requestData call below is not skipped.
        afterCreate = true;
        initView();
        initListener();
        setView();
        requestData();

    }

    private void initView() {
        mMain = findViewCall(R.id.e_enroll_main);
        mloading = findViewCall(R.id.e_enroll_loading);
        mReload = findViewCall(R.id.e_enroll_reload);

        mInfoPay = findViewCall(R.id.e_enroll_info_pay);
        mAddPrice = findViewCall(R.id.e_enroll_add_price);
        mInfoEnroll = findViewCall(R.id.e_enroll_info_enroll);

        mBtnPay = findViewCall(R.id.e_enroll_btn_pay);
        mBtnEnroll = findViewCall(R.id.e_enroll_btn_enroll);

        mTime = findViewCall(R.id.e_enroll_time);
        mAmount = findViewCall(R.id.e_enroll_enroll_amount);
        mCost = findViewCall(R.id.e_enroll_cost);

        mSign = findViewCall(R.id.e_enroll_sign);
        mInfo = findViewCall(R.id.e_enroll_info);

        mTvPayComponentNotExist =findViewCall(R.id.paycomponent_not_exist);
    }

    private void initListener() {
        mSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips the current state; sign updates the icon, the description and
                // the info visibility together.
                sign(!mIsSignOpen);
            }
        });

        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry returns the panels to the loading state before the new request.
                mReload.setVisibility(View.GONE);
                mloading.setVisibility(View.VISIBLE);
                mMain.setVisibility(View.GONE);
                requestData();
            }
        });
    }

    private void setView() {
        // The info block starts expanded.
        mIsSignOpen = true;

    }

    private void requestData() {
        if (afterCreate) {
            // A null result or a detached fragment is ignored, which leaves the loading panel as
            // it was. A failure shows reload only if nothing has loaded yet.
            EnrollEntranceInfoStore.get(mUnitId)
                    .network()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EnrollEntranceInfo>() {
                        @Override
                        public void call(EnrollEntranceInfo enrollEntranceInfo) {
                            if (enrollEntranceInfo != null && getContext() != null) {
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

    /**
     * 刷新目标视图
     */
    @ReceiveEvents(name = "EVENT_NAME_REFRESH_TARGET_VIEW")
    public void refreshTargetView(EnrollTargetDate enrollTargetDate) {
        // Both the unit id and the target hash must match, so other instances on the same screen
        // ignore the event. The event is cleared by name before the type update and the reload.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == targetHashCode) {

            EventBus.clearStickyEvents("EVENT_NAME_REFRESH_TARGET_VIEW");

            setType(enrollTargetDate.getType());
            requestData();

        }
    }

    /**
     * 支付组件发送刷新完成的消息
     */
    @ReceiveEvents(name = "EVENT_NAME_PAY_REQUEST_SUCCESS")
    public void refreshPayRequestSuccess(EnrollTargetDate enrollTargetDate) {
        // Pay events are matched against hashCode(), the value handed to the payment component in
        // addPay and triggerRefreshPay. A match marks the load as succeeded and shows the main
        // panel.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == hashCode()) {

            EventBus.clearStickyEvents("EVENT_NAME_PAY_REQUEST_SUCCESS");
            showLoadSuccess();

        }
    }

    /**
     * 支付组件发送刷新失败的消息
     */
    @ReceiveEvents(name = "EVENT_NAME_PAY_REQUEST_FAIL")
    public void refreshPayRequestFail(EnrollTargetDate enrollTargetDate) {
        // After any earlier success this has no visible effect, because showLoadFail checks
        // isLoadSuccess.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == hashCode()) {

            EventBus.clearStickyEvents("EVENT_NAME_PAY_REQUEST_FAIL");
            showLoadFail();

        }
    }

    /**
     * 付费组件查询报名状态
     */
    @ReceiveEvents(name = "EVENT_NAME_CHECK_ENROLL_STATUS")
    public void checkEnrollStatus(EnrollTargetDate enrollTargetDate) {
        // When the status is 2, an enroll action runs first. On success the entry data is
        // re-requested and triggerBeforePay receives true; on error it receives false with the
        // throwable's message. Every other status reports true at once with no request.
        if (enrollTargetDate.getUnitId().equals(mUnitId) && enrollTargetDate.getTargetHashCode() == hashCode()) {

            EventBus.clearStickyEvents("EVENT_NAME_CHECK_ENROLL_STATUS");

            // Captured once so both async callbacks use the same context even if the fragment
            // detaches in between.
            final Context context = getContext();
            if (context != null) {
                if (enrollStatus == 2) {
                    ActionEnrollStore.get(mUnitId).network()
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
                                    String errorMessage = throwable.getMessage();
                                    TriggerEventUtil.triggerBeforePay(context, mUnitId, false, errorMessage);
                                }
                            });

                } else {
                    TriggerEventUtil.triggerBeforePay(context, mUnitId, true, null);
                }
            }

        }
    }

    /**
     * Must be called before afterCreate, since requestData reads mUnitId immediately.
     */
    public void setUnitId(String unitId) {
        this.mUnitId = unitId;
    }

    public void setTargetHashCode(int targetHashCode) {
        this.targetHashCode = targetHashCode;
    }

    /**
     * Passed to EnrollUtil.refreshBtn when the enroll button is drawn; refreshTargetView also
     * overwrites it.
     */
    public void setType(int type) {
        this.type = type;
    }

    private void showLoadSuccess() {
        isLoadSuccess = true;
        mReload.setVisibility(View.GONE);
        mloading.setVisibility(View.GONE);
        mMain.setVisibility(View.VISIBLE);
    }

    /**
     * Failures only reach the screen before the first success, so a loaded view is never replaced
     * by the reload panel.
     */
    private void showLoadFail() {
        if (!isLoadSuccess) {
            mReload.setVisibility(View.VISIBLE);
            mloading.setVisibility(View.GONE);
            mMain.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the enroll and pay layouts. isJustShowEnroll stays true only when no pay
     * view is shown; otherwise the main panel waits for a pay success event or a missing
     * component. Example: logged in, status 4, no count or time limit, audit type 1, form type 0,
     * non-empty display amount. Pay info is then shown, the pay button is not, so showBtnEnroll
     * runs at wrap width and showPayInfo(false) attaches or refreshes the pay views.
     */
    private void refreshEnrollEntranceInfo(EnrollEntranceInfo enrollEntranceInfo) {
        boolean isJustShowEnroll = true;
        boolean isShowInfoPay = false;
        boolean isShowBtnPay = false;

        String displayAmount = enrollEntranceInfo.getDisplayAmount();
        EnrollVo enrollVo = enrollEntranceInfo.getEnrollVo();
        enrollStatus = enrollEntranceInfo.getStatus();

        //先全部隐藏
        mInfoPay.setVisibility(View.GONE);
        // Everything is hidden first so views from a previous refresh do not linger when the
        // layout changes.
        mAddPrice.setVisibility(View.GONE);
        mInfoEnroll.setVisibility(View.GONE);
        mBtnPay.setVisibility(View.GONE);
        mBtnEnroll.setVisibility(View.GONE);

        // Logged-out users always get the info rows and a full-width enroll button, never pay
        // views.
        if (!UCManagerUtil.isUserLogin()) {
            //展示报名信息
            showEnrollInfo(enrollEntranceInfo);

            boolean isShowInfo = false;
            //展示按钮
            showBtnEnroll(enrollEntranceInfo, isShowInfo);
        } else {

            //获取当前报名状态
            switch (enrollStatus) {
                case 6:
                    //显示按钮
                    isShowBtnPay = true;
                    // Status 6 shows both the pay button and the pay info. showPayInfo(true) then
                    // skips attaching, because showBtnPay has already attached or refreshed the
                    // pay views.
                    showBtnPay();

                    //显示支付信息
                    isShowInfoPay = true;
                    showPayInfo(isShowInfoPay);
                    isJustShowEnroll = false;
                    break;
                default:
                    //报名人数限制
                    //需要审核
                    //需要填写报名表单
                    //时间限制
                    boolean enrollNumberLimit = false;
                    boolean timeLimit = false;
                    boolean isAutiting = false;
                    boolean isNeedForm = false;

                    if (enrollVo != null) {
                        //报名人数限制
                        Integer limitCount = enrollVo.getEnrollNumLimit();
                        // A limit of 0 counts the same as no limit.
                        if (limitCount != null && limitCount != 0) {
                            enrollNumberLimit = true;
                        }

                        //时间限制
                        Integer timeLimitType = enrollVo.getEnrollTimeLimitType();
                        if (timeLimitType != null && timeLimitType == 1) {
                            timeLimit = true;
                        }

                        //是否需要审核
                        Integer isApproval = enrollVo.getEnrollAuditType();
                        if (isApproval != null && isApproval == 1) {
                            isAutiting = true;
                        }

                        //是否需要填写报名表单
                        Integer enrollForm = enrollVo.getEnrollFormType();
                        if (enrollForm != null && enrollForm == 1) {
                            isNeedForm = true;
                        }
                    }

                    // Pay info needs no count limit, no time limit and a non-empty display amount.
                    // The pay button additionally needs no audit and no form, so audited or form
                    // cases pair pay info with the enroll button.
                    if (!enrollNumberLimit && !timeLimit && !EnrollStringUtil.isEmpty(displayAmount)) {
                        //显示付费信息
                        isShowInfoPay = true;
                    }


                    if (!enrollNumberLimit && !timeLimit && !isAutiting && !isNeedForm && !EnrollStringUtil.isEmpty(displayAmount)) {
                        //显示按钮
                        isShowBtnPay = true;
                    }

                    if (isShowBtnPay) {
                        showBtnPay();
                        isJustShowEnroll = false;
                    } else {
                        // The enroll button shrinks to wrap width when pay info sits beside it.
                        showBtnEnroll(enrollEntranceInfo, isShowInfoPay);
                    }

                    if (isShowInfoPay) {
                        isJustShowEnroll = false;
                        showPayInfo(isShowBtnPay);
                    } else {
                        showEnrollInfo(enrollEntranceInfo);
                    }
                    break;
            }

        }

        // Only the pure enroll layout shows the main panel here; pay layouts wait for the payment
        // component's event.
        if (isJustShowEnroll) {
            showLoadSuccess();
        }
    }

    /**
     * 显示报名信息
     */
    private void showEnrollInfo(EnrollEntranceInfo enrollEntranceInfo) {
        mInfoEnroll.setVisibility(View.VISIBLE);
        // The context is not null-checked here; the callers run it only while attached, after
        // requestData's getContext check.
        Context context = getContext();
        //统计显示几条参数
        int size = 0;
        //是否已显示第一条
        boolean isHasFirst = false;

        Date start = enrollEntranceInfo.getStart();
        Date end = enrollEntranceInfo.getEnd();
        mTime.setVisibility(View.GONE);
        if (start != null && end != null) {
            String startStr = TimeUtil.timeToSimpleStr2(start);
            String endStr = TimeUtil.timeToSimpleStr2(end);
            // The time row appears only when both dates are present, and it then becomes the first
            // row.
            mTime.setText(context.getString(R.string.e_enroll_time_info, startStr, endStr));
            mTime.setVisibility(View.VISIBLE);
            size++;
            isHasFirst = true;
        }

        //此时第2个肯定显示
        int enrolledCount = enrollEntranceInfo.getEnrolledCount();
        int limit = enrollEntranceInfo.getLimit();
        StringBuffer buffer = new StringBuffer();
        buffer.append(context.getString(R.string.e_enroll_amount_enrolled, enrolledCount));
        if (limit > 0) {
            buffer.append("/");
            buffer.append(context.getString(R.string.e_enroll_amount_limit, limit));
        }
        mAmount.setText(buffer.toString());
        mAmount.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAmount.getLayoutParams();
        //首位间隔不一样
        if (isHasFirst) {
            lp.topMargin = SPACE;
        } else {
            lp.topMargin = 0;
        }

        size++;

        String displayAmount = enrollEntranceInfo.getDisplayAmount();
        mCost.setVisibility(View.GONE);
        if (!EnrollStringUtil.isEmpty(displayAmount)) {
            mCost.setText(displayAmount);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) mCost.getLayoutParams();
            // The cost row is never first, since the count row always precedes it, so it always
            // gets SPACE.
            lp2.topMargin = SPACE;
            mCost.setVisibility(View.VISIBLE);
            size++;
        }

        // size counts the visible rows. With only the count row, size is 1: the toggle is hidden
        // and the block is forced open. With time and count, size is 2: the toggle shows and mInfo
        // follows mIsSignOpen.
        if (size <= 1) {
            mIsSignOpen = true;
            mSign.setImageResource(R.drawable.e_enroll_sign_pack);
            mSign.setVisibility(View.GONE);
            mInfo.setVisibility(View.VISIBLE);
        } else {
            mSign.setVisibility(View.VISIBLE);
            if (mIsSignOpen) {
                mInfo.setVisibility(View.VISIBLE);
            } else {
                mInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示支付信息
     */
    private void showPayInfo(boolean isShowBtnPay) {
        mInfoPay.setVisibility(View.VISIBLE);
        // Both pay containers are made visible even when the payment component is absent.
        mAddPrice.setVisibility(View.VISIBLE);


        final Context context = getContext();
        if(context!=null){
            if (EnrollComponentUtil.isPaymentComponentExist()) {

                // When the pay button is also shown, showBtnPay has already handled attach or
                // refresh, so nothing is repeated here. If children exist, only a refresh event is
                // sent; otherwise the views are attached afresh.
                if (!isShowBtnPay) {
                    if (mInfoPay.getChildCount() != 0) {
                        TriggerEventUtil.triggerRefreshPay(context, mUnitId, hashCode());
                    } else {
                        addPay(context);
                    }
                }

                mTvPayComponentNotExist.setVisibility(View.GONE);

            } else {
                // Without the payment component a notice is shown and the main panel appears at
                // once instead of waiting for a pay event.
                mTvPayComponentNotExist.setVisibility(View.VISIBLE);
                showLoadSuccess();
            }
        }


    }

    /**
     * 显示报名按钮
     */
    private void showBtnEnroll(EnrollEntranceInfo enrollEntranceInfo, boolean isShowInfoPay) {
        mBtnEnroll.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = mBtnEnroll.getLayoutParams();
        // If the button has no layout params yet, its width is left unchanged.
        if (lp != null) {
            if (isShowInfoPay) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        EnrollUtil.refreshBtn(this, enrollEntranceInfo, mUnitId, type, mBtnEnroll);
    }

    /**
     * 显示付款按钮
     */
    private void showBtnPay() {
        mBtnPay.setVisibility(View.VISIBLE);

        final Context context = getContext();
        if(context != null) {
            if (EnrollComponentUtil.isPaymentComponentExist()) {

                // Existing children mean the pay views are already attached, so only a refresh
                // request keyed by hashCode() is sent.
                if (mBtnPay.getChildCount() != 0) {
                    TriggerEventUtil.triggerRefreshPay(context, mUnitId, hashCode());
                } else {
                    addPay(context);
                }

                mTvPayComponentNotExist.setVisibility(View.GONE);

            } else {
                mTvPayComponentNotExist.setVisibility(View.VISIBLE);
                showLoadSuccess();
            }
        }
    }

    private void addPay(Context context) {
        FragmentActivity activity = null;
        // The pay views are placed by container id in this fragment's own manager; if the context
        // is not a FragmentActivity, nothing is attached.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        } else {
            return;
        }
        // All three containers are emptied before the pay views are requested again, so the same
        // view is not added twice. hashCode() travels with each request and is later used to match
        // the payment component's events.
        int hashCode = this.hashCode();
        mInfoPay.removeAllViews();
        mAddPrice.removeAllViews();
        mBtnPay.removeAllViews();
        TriggerEventUtil.triggerPayInfo(this, mUnitId, hashCode, R.id.e_enroll_info_pay);
        TriggerEventUtil.triggerAddPrice(this, mUnitId, hashCode, R.id.e_enroll_add_price);
        TriggerEventUtil.triggerBtnPay(this, mUnitId, hashCode, R.id.e_enroll_btn_pay);
    }

    /**
     * The content description switches between the collapse and expand strings, so accessibility
     * services announce the action the next tap will take.
     */
    private void sign(boolean isOpen) {
        mIsSignOpen = isOpen;
        if (mIsSignOpen) {
            mSign.setImageResource(R.drawable.e_enroll_sign_pack);
            mSign.setContentDescription(getString(R.string.e_enroll_narrow));
            mInfo.setVisibility(View.VISIBLE);
        } else {
            mSign.setImageResource(R.drawable.e_enroll_sign_open);
            mSign.setContentDescription(getString(R.string.e_enroll_expand));
            mInfo.setVisibility(View.GONE);
        }
    }
}
