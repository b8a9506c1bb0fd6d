/*
 * Shows the introduction tab of a training: title, enrolment count, rating, course and exam
 * summary, pass rule, enrolment and study windows, an HTML description, unlock conditions with
 * prerequisite trainings, a lecturer panel, progress, and pay or enrolment panels hosted as child
 * fragments. Data arrives in three ways: the host pushes it through setTrainInfoIntro,
 * setTrainProgress and setModuleSettings; the fragment loads it itself through
 * TrainInfoIntroStore; or a sticky bus event carries enrolment state. Every path keeps its latest
 * intro in mTrainInfoIntro and redraws from it through populateView. Views must be bound by init,
 * via afterCreate or lazily by a setter, before any populate method runs. RxJava loads run on the
 * io scheduler and deliver results on the main thread.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.e.train.certification.library.utils.BizViewUtil;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.PayUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainTraineeActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.RingProgressBar;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.StarView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.PreTrainDetail;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener itself and routes clicks by view id, so each clickable view in
 * initEvents must also appear as a branch in onClick.
 */
public class EleEtcTrainIntroSubFragment extends BaseEleEtcTrainFragment implements View.OnClickListener {
    private TextView mTvTrainTitle;
    private TextView mTvEnrollAmount;
    private LinearLayout mLlScore;
    private StarView mSvScore;
    private TextView mTvEvaluateCount;
    private TextView mTvLearnSituation;
    private View mVPassWayDivision;
    private TextView mTvPassWayTab;
    private TextView mTvPassWayDescription;
    private TextView mTvEnrollDuration;
    private TextView mTvStudyDuration;
    private WebView mTvDescription;
    private TextView mTvExpandCollapse;

    private LinearLayout mLlUnlockCondition;
    private TextView mTvUnlockContent;

    private LinearLayout mLlPreTrains;

    /**
     * Whether the description section is in its expanded state; toggleExpandCollapse flips it and
     * picks the label and arrow from the new value.
     */
    private boolean isExpanded = false;
    private FrameLayout mFlPlaceHolderOne;
    private LinearLayout mLlDetail;
    private FrameLayout mFlDiscountInfoContainer;
    private FrameLayout mFlPriceContainer;
    private FrameLayout mFlPrice;
    private TextView mTvFree;
    private FrameLayout mFlDiscountAndVipContainer;

    /**
     * Latest enrolment payload taken from the bus event. It stays null until an event for this
     * activity arrives, and refreshPayInfoView shows the pay panels and status tip only once it is
     * set.
     */
    private MapScriptable mEnrollInfo;

    /**
     * Most recent training intro. All populate methods read it, so anything that calls them needs
     * this set to a non-null value first.
     */
    private TrainInfoIntro mTrainInfoIntro;

    private FrameLayout mFlEnrollInfoContainer;
    private RingProgressBar mRpbProgress;
    private TextView mTvProgressPercent;
    private TextView mTvProgress;

    /**
     * Set once views are bound and listeners attached. The public setters check it so that data
     * pushed before afterCreate still finds bound views.
     */
    private boolean hasInit = false;
    /**
     * 排行榜是否开启
     */
    public static final int RANK_OPEN = 1;
    /**
     * 培训排行榜
     */
    public static final String TRAIN_RANK_TYPE = "train";
    /**
     * cmp
     */
    public static final int URL_TYPE_CMP = 1;

    /**
     * Training id, restored under the "train_id" key and overwritten by initData from the activity
     * intent extra of the same name. Store queries, child fragments and the click targets all use
     * it.
     */
    @Restore("train_id")
    private String mTrainId;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_trian_intro_sub_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters: the id must be read before views are bound, and views must be bound
     * before listeners are attached. The flag is set last, so a setter only skips init after all
     * three steps have run.
     */
    private void init() {
        initData();
        initView();
        initEvents();
        hasInit = true;
    }

    /**
     * Entry point for an intro pushed by the host. It does nothing while the fragment is detached.
     * A null intro leaves the current view unchanged, and any other intro replaces mTrainInfoIntro
     * and redraws unlock conditions and all content.
     */
    public void setTrainInfoIntro(TrainInfoIntro trainInfoIntro){
        if (isAdded()) {
            if (!hasInit) {
                init();
            }
            if (trainInfoIntro != null) {
                mTrainInfoIntro = trainInfoIntro;
                showUnlockCondition();
                populateView();
            }
        }
    }

    /**
     * Stores the given intro without a null check, but only when progress is non-null.
     * populateProgressView then returns early if that stored intro is null, so a null intro means
     * nothing is drawn.
     */
    public void setTrainProgress(TrainProgress trainProgress , TrainInfoIntro trainInfoIntro){
        if (isAdded()) {
            if (!hasInit) {
                init();
            }
            if (trainProgress != null) {
                mTrainInfoIntro = trainInfoIntro;
                populateProgressView(trainProgress);
            }
        }
    }

    /**
     * 本地获得的培训详情进度部分显示与更新
     */
    private void populateProgressView(TrainProgress trainProgress){
        // Progress display needs the intro's registration type and display type, so without an
        // intro nothing changes.
        if(mTrainInfoIntro == null){
            return;
        }
        // The demand course hour total decides, further down, whether the ring progress bar is
        // shown, whatever display type is chosen.
        double totalPeriod = trainProgress.getDemandCourseHour();
        double learnedPeriod = trainProgress.getFinishDemandCourseHour();
        ForegroundColorSpan color4Span = new ForegroundColorSpan(getResources().getColor(R.color.ele_etc_color_4));
        ForegroundColorSpan color14Span = new ForegroundColorSpan(getResources().getColor(R.color.ele_etc_color_14));
        // Progress appears when registration status is 2 or the registration type is 0; otherwise
        // the ring and percentage are hidden and mTvProgress keeps whatever text it had.
        if(trainProgress.getRegistStatus() == 2 || mTrainInfoIntro.getRegistType() == 0){
            // 报名状态或报名方式满足条件时显示进度
            if(mTrainInfoIntro.getPeriodDisplayType() == 0) {
                //学时
                mTvProgress.setVisibility(View.VISIBLE);
                // Builds "prefix learned / total unit". The prefix and its trailing space get
                // color 4, the learned value gets color 14, and the remainder gets color 4 again.
                // For learned 2 and total 10, that is prefix, then "2" highlighted, then " / 10
                // hours" style text, with the numbers passed through TextUtil.formatDecimal.
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.ele_etc_progress_desc_prefix));
                builder.append(" ");
                int start = builder.length();
                // Spans are applied after each append, using the length captured before it, so
                // each color covers only the segment just added.
                builder.setSpan(color4Span, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(TextUtil.formatDecimal(learnedPeriod));
                builder.setSpan(color14Span, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = builder.length();
                //例如 2 / 10.0 小时
                builder.append(" ").append("/").append(" ").append(TextUtil.formatDecimal(totalPeriod)).
                        append(" ").append(getString(R.string.ele_etc_progress_desc_unit));
                builder.setSpan(color4Span, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvProgress.setText(builder);
            } else if(mTrainInfoIntro.getPeriodDisplayType() == 1) {
                //百分比
                mTvProgress.setVisibility(View.VISIBLE);
                // Percentage mode: the highlighted part is the progress value with a percent sign,
                // for example "prefix 45%", with 45 in color 14. No total is appended.
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.ele_etc_progress_desc_prefix));
                builder.append(" ");
                int start = builder.length();
                builder.setSpan(color4Span, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(String.valueOf(trainProgress.getProgress())).append("%");
                builder.setSpan(color14Span, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvProgress.setText(builder);
            }else if(mTrainInfoIntro.getPeriodDisplayType() == 2) {
                //资源
                mTvProgress.setVisibility(View.VISIBLE);
                // Resource mode follows the hour layout but uses finished and total resource
                // counts as plain integers, for example "prefix 3 / 8" plus the resource unit
                // string.
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.ele_etc_progress_desc_prefix));
                builder.append(" ");
                int start = builder.length();
                builder.setSpan(color4Span, 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(String.valueOf(trainProgress.getFinishResourceCount()));
                builder.setSpan(color14Span, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append(" ").append("/").append(" ").append(String.valueOf(trainProgress.getResourceTotalCount())).
                        append(" ").append(getString(R.string.ele_etc_progress_desc_resource_unit));
                builder.setSpan(color4Span, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvProgress.setText(builder);
            } else {
                // For any other display type the text is hidden. The ring's visibility is set
                // again by the check below, so the GONE set here lasts only when totalPeriod is
                // not positive.
                mTvProgress.setVisibility(View.GONE);
                mRpbProgress.setVisibility(View.GONE);
            }

            // The ring and its percent label depend only on a positive hour total, not on the
            // display type. For example, total 0.0 hides both even in percentage mode.
            if(totalPeriod > 0.0){
                mRpbProgress.setVisibility(View.VISIBLE);
                mRpbProgress.setPerCent(trainProgress.getProgress());
                mTvProgressPercent.setVisibility(View.VISIBLE);
                mTvProgressPercent.setText(trainProgress.getProgress() + "%");
            } else {
                mRpbProgress.setVisibility(View.GONE);
                mTvProgressPercent.setVisibility(View.GONE);
            }
        } else {
            mRpbProgress.setVisibility(View.GONE);
            mTvProgressPercent.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the biz view config from mTrainInfoIntro, so an intro must already be set when the
     * host calls this. The rating row and the enrolled-classmates count each show or hide
     * according to their own switch.
     */
    public void setModuleSettings(ModuleSettings moduleSettings){
        if (isAdded()) {
            if (BizViewUtil.evaluateEnabled(mTrainInfoIntro.getBizViewConfig())) {
                mLlScore.setVisibility(View.VISIBLE);
            } else {
                mLlScore.setVisibility(View.GONE);
            }

            // The "classmate" module status controls the enrolment count, which is also the click
            // target that opens the trainee list.
            if (moduleSettings.isTypeStatusOpen("classmate")) {
                mTvEnrollAmount.setVisibility(View.VISIBLE);
            } else {
                mTvEnrollAmount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only these three views react to clicks; onClick tells them apart by id.
     */
    private void initEvents(){
        mTvExpandCollapse.setOnClickListener(this);
        mLlScore.setOnClickListener(this);
        mTvEnrollAmount.setOnClickListener(this);
    }

    /**
     * Fetches the intro from the network for the current train id; bindData is the local-query
     * counterpart. Both share the same subscriber, differing only in the isNetwork flag.
     */
    private void requestData() {
        // 获取信息详情
        getTrainInfoIntro(TrainInfoIntroStore.get(mTrainId).network(mTrainId), true);
    }

    private void bindData(){
        // 获取信息详情
        getTrainInfoIntro(TrainInfoIntroStore.get(mTrainId).query(), false);
    }

    /**
     * Without an attached activity the id is left as restored, which may be null until restoration
     * fills it.
     */
    private void initData() {
        Activity activity = getActivity();
        if (activity != null) {
            mTrainId = activity.getIntent().getStringExtra("train_id");
        }
    }

    /**
     * Subscribes on io and observes on main, so the view updates in the success callback run on
     * the UI thread. A null emission is ignored, and errors are only logged with their message,
     * leaving the current content in place.
     */
    private void getTrainInfoIntro(Observable<TrainInfoIntro> trainInfoIntroObservable, final boolean isNetwork) {
        trainInfoIntroObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<TrainInfoIntro>() {
            @Override
            public void call(TrainInfoIntro trainInfoIntro) {
                Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro success ");
                if (isNetwork) {
                }
                if (trainInfoIntro != null) {
                    mTrainInfoIntro = trainInfoIntro;
                    showUnlockCondition();
                    populateView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro fail " + throwable.getMessage());
            }
        });
    }

    /**
     * Maps unlock criteria to the condition row: 0 hides it; 1 shows the coin-only text; 2 and 3
     * show the "coin or prerequisite" and "coin and prerequisite" texts and also load the
     * prerequisite list. Any other value leaves the row as it was.
     */
    private void showUnlockCondition() {
        int unlockType = mTrainInfoIntro.getUnlockCriteria();
        switch (unlockType) {
        case 0:
            mLlUnlockCondition.setVisibility(View.GONE);
            break;
        case 1:
            mLlUnlockCondition.setVisibility(View.VISIBLE);
            mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin);
            break;
        case 2:
            mLlUnlockCondition.setVisibility(View.VISIBLE);
            mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_or_pretrain);
            getPreTrains();
            break;
        case 3:
            mLlUnlockCondition.setVisibility(View.VISIBLE);
            mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_and_pretrain);
            getPreTrains();
            break;
        default:
            break;
        }
    }

    /**
     * Loads prerequisite trainings from the network on io. The isAdded check in the callback skips
     * view work if the fragment was detached while the request was running.
     */
    private void getPreTrains() {
        PreTrainsStore.get(mTrainId)
            .network(mTrainId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<UserPreTrainInfo>>() {
                @Override
                public void call(List<UserPreTrainInfo> userPreTrainInfos) {
                    if (userPreTrainInfos != null && isAdded()) {
                        showPreTrains(userPreTrainInfos);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Logger.write(6, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                }
            });
    }

    /**
     * Clears old rows first, so repeated intro loads replace the list instead of appending
     * duplicates. Null entries give no view and are skipped.
     */
    private void showPreTrains(List<UserPreTrainInfo> userPreTrainInfos) {
        mLlPreTrains.removeAllViews();
        for (UserPreTrainInfo userPreTrainInfo : userPreTrainInfos) {
            View view = getPreTrainView(userPreTrainInfo);
            if (view != null) {
                mLlPreTrains.addView(view);
            }
        }
    }

    /**
     * Builds one prerequisite row. The state icon's image level is set straight from the user's
     * training status, and the content description reads "not finished" only for status 0; any
     * other status counts as finished.
     */
    private View getPreTrainView(UserPreTrainInfo userPreTrainInfo) {
        View rootView = null;
        if (userPreTrainInfo != null) {
            final PreTrainDetail preTainDetail = userPreTrainInfo.getPreTainDetail();
            // Inflating with a null parent gives a detached view that showPreTrains adds to the
            // list afterwards.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.ele_etc_train_pre_train_item, null);
            ImageView ivState = (ImageView) rootView.findViewById(R.id.iv_ele_etc_pre_train_state);
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_ele_etc_pre_train_course_title);

            ivState.setImageLevel(userPreTrainInfo.getUserTrainStatus());
            if(userPreTrainInfo.getUserTrainStatus() == 0){
                ivState.setContentDescription(getString(R.string.ele_etc_train_not_finished));
            }else{
                ivState.setContentDescription(getString(R.string.ele_etc_train_finished));
            }
            if (preTainDetail != null) {
                tvTitle.setText(preTainDetail.getTitle());
            }
            // The listener is attached even when the detail is null. The click is then a no-op,
            // because both the detail and an attached activity are checked before opening the
            // prerequisite's own intro screen.
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (preTainDetail != null && activity != null) {
                        Intent intent= new Intent(activity, EleTrainCertificationTrainIntroActivity.class);
                        intent.putExtra("train_id", preTainDetail.getId());
                        intent.putExtra("train_title", preTainDetail.getTitle());
                        activity.startActivity(intent);
                        TrainAnalysisUtil.ele2TrainPrecourse(getContext());
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * Redraws everything that comes from the intro: header, rating, course summary, pass rule, the
     * detail block, lecturers and pay panels. It ends with refreshPayInfoView so enrolment state
     * saved earlier from the bus is applied to the new intro.
     */
    private void populateView() {
        mTvTrainTitle.setText(mTrainInfoIntro.getTitle());
        mTvEnrollAmount.setText(String.format(getString(R.string.ele_etc_train_user_count), String.valueOf(mTrainInfoIntro.getUserCount())));
        mTvEnrollAmount.setContentDescription(getString(R.string.ele_etc_study_person, mTrainInfoIntro.getUserCount()));
        if (mTrainInfoIntro.getAppraiseStatInfo() != null) {
            mSvScore.setScore(mTrainInfoIntro.getAppraiseStatInfo().getAvgStar());
            int total = mTrainInfoIntro.getAppraiseStatInfo().getTotal();
            // Counts above 999 are capped in the text, for example 1200 shows "999+" while 42
            // shows "42". The accessibility description still gets the exact total.
            if(total > 999){
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, "999+")));
            } else {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, String.valueOf(total))));
            }
            mLlScore.setContentDescription(getString(R.string.ele_etc_score_comment,
                    mTrainInfoIntro.getAppraiseStatInfo().getAvgStar(), total));
        }
        // The course count adds required and optional courses, so 3 required and 2 optional show
        // as 5.
        int totalCourseCount = mTrainInfoIntro.getRequireCourseCount() + mTrainInfoIntro.getOptionCourseCount();
        double totalHour = mTrainInfoIntro.getCourseHour();
        int periodType = mTrainInfoIntro.getPeriodDisplayType();
        // Picks one of four summary formats: with or without an exam count, and with hours only
        // when the period display type is 0, matching showPassWayDescription.
        if (mTrainInfoIntro.getExamCount() == 0) {
            if(periodType != 0){
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_period_no_exam), String.valueOf(totalCourseCount)));
            } else {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_exam), String.valueOf(totalCourseCount), TextUtil.formatDecimal(totalHour)));
            }
        } else {
            if(periodType != 0){
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_period), String.valueOf(totalCourseCount), String.valueOf(mTrainInfoIntro.getExamCount())));
            } else {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource), String.valueOf(totalCourseCount), TextUtil.formatDecimal(totalHour), String.valueOf(mTrainInfoIntro.getExamCount())));
            }
        }
        //满足条件才显示
        showPassWayDescription();

        // The whole detail block is hidden only when there is no registration start or end, the
        // study time limit type is 2, and the description is empty. Type 2 is also a type that
        // showStudyDuration hides, so in that case none of the three children would have content.
        if(TextUtils.isEmpty(mTrainInfoIntro.getRegistStartTime()) && TextUtils.isEmpty(mTrainInfoIntro.getRegistEndTime())
                 && mTrainInfoIntro.getStudyTimeLimitType() == 2 && TextUtils.isEmpty(mTrainInfoIntro.getAttention())){
            mLlDetail.setVisibility(View.GONE);
        }else{
            mLlDetail.setVisibility(View.VISIBLE);
            showEnrollDuration();
            showStudyDuration();
            showTrainDescription();
        }
        refreshLecturerList();

        refreshPayInfoView(mTrainInfoIntro);
    }

    /**
     * Receives the enrolment payload on the bus. Since the event is sticky it can arrive before
     * the intro, in which case the payload is stored and applied when populateView later calls
     * refreshPayInfoView.
     */
    @ReceiveEvents(name = "ele.train.EVENT_IS_SHOW_PAY_INFO")
    private void showPayInfoView(MapScriptable enrollInfo) {
        if (enrollInfo == null || !enrollInfo.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            return;
        }
        int targetCode = (int) enrollInfo.get("KEY_ELENROLL_TARGET_HASHCODE");
        Activity activity = getActivity();

        // The payload carries the hash code of the activity it targets; payloads for other screens
        // are ignored. Clearing the sticky event after a match keeps it from being delivered
        // again.
        if (activity != null && targetCode == activity.hashCode()) {
            EventBus.clearStickyEvents("ele.train.EVENT_IS_SHOW_PAY_INFO");

            mEnrollInfo = enrollInfo;
            if (mTrainInfoIntro != null) {
                refreshPayInfoView(mTrainInfoIntro);
            }
        }
    }

    /**
     * Decides the pay area from training status, registration type and access flag. Every panel is
     * hidden first and then the needed ones are shown again, so a change of state never leaves a
     * panel from the previous state visible.
     */
    private void refreshPayInfoView(TrainInfoIntro trainInfo) {
        if (trainInfo != null) {
            int status = trainInfo.getTrainStatus();
            int registType = trainInfo.getRegistType();
            Boolean accessed = trainInfo.getIsAccessed();
            if (TrainEnrollUtil.isShowEnrollContainer(accessed, registType, status)) {
                hidePriceInfoView();
                hideDisCountInfoView();
                hideDiscountAndOpenVipView();

                if (mEnrollInfo != null) {

                    // The flag is unboxed straight from the map, so the enrolment payload has to
                    // contain this key whenever mEnrollInfo is non-null.
                    boolean isShowPayInfo = (boolean) mEnrollInfo.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");
                    if (isShowPayInfo) {
                        // Inside this branch isShowPayInfo is true, so the price view always
                        // receives isFree false here and loads the paid price fragment.
                        showPriceInfoView(!isShowPayInfo);
                        showDiscountInfoView();
                        showDiscountAndOpenVipView();
                    }

                    // The status tip shares mTvProgress with populateProgressView, so whichever of
                    // the two runs last decides that line's text and visibility.
                    String statusTip = TrainEnrollUtil.getStatusTip(mEnrollInfo);
                    if (TextUtils.isEmpty(statusTip)) {
                        mTvProgress.setVisibility(View.GONE);
                    } else {
                        mTvProgress.setVisibility(View.VISIBLE);
                        mTvProgress.setText(statusTip);
                    }

                }

                // The enrolment panel is shown whenever the container condition holds, even before
                // any bus payload has arrived.
                showEnrollInfoView();
            } else {
                hidePriceInfoView();
                hideDisCountInfoView();
                hideDiscountAndOpenVipView();
                hideEnrollInfoView();
            }
        }

    }

    /**
     * 展示通过方式文字描述：仅当总进度是学时显示
     */
    private void showPassWayDescription(){
        // Period display type 0 means hours; only then does the pass rule, built from required and
        // elective demand hours, make sense. Its divider, tab and text are hidden together
        // otherwise.
        int periodType = mTrainInfoIntro.getPeriodDisplayType();
        if (periodType == 0) {
            mVPassWayDivision.setVisibility(View.VISIBLE);
            mTvPassWayTab.setVisibility(View.VISIBLE);
            mTvPassWayDescription.setVisibility(View.VISIBLE);
            mTvPassWayDescription.setText(String.format(getString(R.string.ele_etc_train_intro_pass_way),
                    TextUtil.formatDecimal(mTrainInfoIntro.getDemandRequireHour()), TextUtil.formatDecimal(mTrainInfoIntro.getDemandOptionHour())));
        }else {
            mVPassWayDivision.setVisibility(View.GONE);
            mTvPassWayTab.setVisibility(View.GONE);
            mTvPassWayDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the intro's attention text into the WebView through TextUtil. It needs an attached
     * activity, so a detached fragment leaves the previous content.
     */
    private void showTrainDescription() {
        final Activity activity = getActivity();
        if (mTvDescription != null && activity != null) {
            String trainIntro = mTrainInfoIntro.getAttention();
            TextUtil.setWebView(activity, mTvDescription, trainIntro);
        }
    }

    /**
     * Compares the laid-out heights of two text views and returns true only when the long one is
     * strictly taller. Both heights are 0 before layout, which gives false.
     */
    private boolean isLongTextView(TextView shortDescTextView, TextView longDescTextView) {
        int shortTextViewHeight = shortDescTextView.getHeight();
        int longTextViewHeight = longDescTextView.getHeight();

        return (longTextViewHeight > shortTextViewHeight);
    }

    private void displayCollapsedView() {
    }

    private void displayExpandedView() {
    }

    /**
     * Study window by limit type. Type 0 shows dates, type 1 shows a day count, and any other type
     * hides the line.
     */
    private void showStudyDuration() {
        Activity activity = getActivity();
        if (activity != null) {

            int durationType = mTrainInfoIntro.getStudyTimeLimitType();
            if (durationType != 0 && durationType != 1) {
                mTvStudyDuration.setVisibility(View.GONE);
            } else if (durationType == 0){
                String trainingOpenTime = mTrainInfoIntro.getStudyStartTime();
                String trainingClosedTime = mTrainInfoIntro.getStudyEndTime();
                // With neither date, the line is hidden. With both dates, it reads "prefix start
                // to end"; with one date, that date plus a "start" or "end" suffix. Dates are
                // parsed by DateUtil and printed as yyyy-MM-dd.
                if (TextUtils.isEmpty(trainingOpenTime) && TextUtils.isEmpty(trainingClosedTime)) {
                    mTvStudyDuration.setVisibility(View.GONE);
                } else {
                    mTvStudyDuration.setVisibility(View.VISIBLE);
                    StringBuilder durationStringBuilder = new StringBuilder(activity.getString(R.string.ele_etc_train_intro_study_length_prefix));
                    if (!TextUtils.isEmpty(trainingOpenTime) && !TextUtils.isEmpty(trainingClosedTime)) {
                        durationStringBuilder.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(trainingOpenTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(activity.getString(R.string.ele_etc_train_intro_to))
                                .append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(trainingClosedTime), "yyyy-MM-dd"));
                    } else if (!TextUtils.isEmpty(trainingOpenTime)) {
                        durationStringBuilder.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(trainingOpenTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(activity.getString(R.string.ele_etc_train_intro_start));
                    } else {
                        durationStringBuilder.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(trainingClosedTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(activity.getString(R.string.ele_etc_train_intro_end));
                    }
                    TextUtil.setTextView(activity, mTvStudyDuration, durationStringBuilder.toString());
                }
            } else {
                int trainingDuration = mTrainInfoIntro.getStudyDays();
                // A day count of zero or less hides the line. Exactly 1 uses the singular day
                // string and larger counts the plural, for example 30 gives "prefix 30" plus the
                // plural string.
                if (trainingDuration > 0) {
                    mTvStudyDuration.setVisibility(View.VISIBLE);
                    StringBuilder durationBuilder = new StringBuilder(activity.getString(R.string.ele_etc_train_intro_study_length_prefix));
                    if (trainingDuration == 1) {
                        durationBuilder.append(" ")
                                .append(trainingDuration)
                                .append(" ")
                                .append(activity.getString(R.string.ele_etc_train_intro_study_length_day));
                    } else {
                        durationBuilder.append(" ")
                                .append(trainingDuration)
                                .append(" ")
                                .append(activity.getString(R.string.ele_etc_train_intro_study_length_days));
                    }
                    TextUtil.setTextView(activity, mTvStudyDuration, durationBuilder.toString());
                } else {
                    mTvStudyDuration.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Same three-way date formatting as the study window, using the registration start and end.
     * The line is hidden only when both are empty.
     */
    private void showEnrollDuration() {
        Activity activity = getActivity();
        if (activity != null) {
            String enrollStartTime = mTrainInfoIntro.getRegistStartTime();
            String enrollEndTime = mTrainInfoIntro.getRegistEndTime();

            if (TextUtils.isEmpty(enrollStartTime) && TextUtils.isEmpty(enrollEndTime)) {
                mTvEnrollDuration.setVisibility(View.GONE);
            } else {
                mTvEnrollDuration.setVisibility(View.VISIBLE);
                StringBuilder durationStringBuilder = new StringBuilder(activity.getString(R.string.ele_etc_train_intro_enroll_duration_prefix));
                if (!TextUtils.isEmpty(enrollStartTime) && !TextUtils.isEmpty(enrollEndTime)) {
                    durationStringBuilder.append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(enrollStartTime), "yyyy-MM-dd"))
                            .append(" ")
                            .append(activity.getString(R.string.ele_etc_train_intro_to))
                            .append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(enrollEndTime), "yyyy-MM-dd"));
                } else if (!TextUtils.isEmpty(enrollStartTime)) {
                    durationStringBuilder.append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(enrollStartTime), "yyyy-MM-dd"))
                            .append(" ")
                            .append(activity.getString(R.string.ele_etc_train_intro_start));
                } else {
                    durationStringBuilder.append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(enrollEndTime), "yyyy-MM-dd"))
                            .append(" ")
                            .append(activity.getString(R.string.ele_etc_train_intro_end));
                }
                TextUtil.setTextView(activity, mTvEnrollDuration, durationStringBuilder.toString());
            }
        }
    }

    /**
     * Binds every view by id; each must exist in the layout from getLayoutId, since the casts
     * assume the declared widget types.
     */
    private void initView() {
        mTvTrainTitle = (TextView) findView(R.id.tv_ele_etc_trian_intro_tab_train_title);
        mTvEnrollAmount = (TextView) findView(R.id.tv_ele_etc_train_intro_tab_enroll_amount);
        mLlScore = (LinearLayout) findView(R.id.ll_ele_etc_score);
        mSvScore = (StarView) findView(R.id.sv_ele_etc_score);
        mTvEvaluateCount = (TextView) findView(R.id.tv_ele_etc_evaluate_count);
        mTvLearnSituation = (TextView) findView(R.id.tv_ele_etc_train_intro_include_learn);
        mVPassWayDivision = (View) findView(R.id.v_ele_etc_train_intro_pass_way);
        mTvPassWayTab = (TextView) findView(R.id.tv_ele_etc_train_intro_pass_way_tab);
        mTvPassWayDescription = (TextView) findView(R.id.tv_ele_etc_train_intro_pass_way_description);
        mTvEnrollDuration = (TextView) findView(R.id.tv_train_intro_enroll_duration);
        mTvStudyDuration = (TextView) findView(R.id.tv_train_intro_study_duration);
        mTvDescription = (WebView) findView(R.id.tv_train_intro_detail);
        mTvExpandCollapse = (TextView) findView(R.id.tv_train_intro_expand_collapse);
        mLlUnlockCondition = (LinearLayout) findView(R.id.ll_ele_trc_train_unlock_condition);
        mTvUnlockContent = (TextView) findView(R.id.tv_ele_etc_train_unlock_content);
        mLlPreTrains = (LinearLayout) findView(R.id.ll_ele_trc_pre_trains);
        mLlDetail = (LinearLayout) findView(R.id.ll_ele_etc_detail);
        mFlPlaceHolderOne = (FrameLayout) findView(R.id.fl_placeholder_one);
        mFlDiscountInfoContainer = (FrameLayout) findView(R.id.fl_discount_info_container);
        mFlPriceContainer = (FrameLayout) findView(R.id.fl_price_container);
        mFlPrice = (FrameLayout) findView(R.id.fl_price);
        mTvFree = (TextView) findView(R.id.tv_free);
        mFlDiscountAndVipContainer = (FrameLayout) findView(R.id.fl_discount_and_vip_container);
        mFlEnrollInfoContainer = (FrameLayout) findView(R.id.fl_enroll_info_container);
        //一定要在设置数据前设置
        // 自适应屏幕
        WebSettings webSettings = mTvDescription.getSettings();
        // WebView settings are applied here, before showTrainDescription ever loads content, as
        // the existing note requires. SINGLE_COLUMN fits the HTML to the screen width, and the
        // scroll bars are disabled.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mTvDescription.setHorizontalScrollBarEnabled(false);
        mTvDescription.setVerticalScrollBarEnabled(false);

        mRpbProgress = (RingProgressBar) findView(R.id.rpb_progress);
        mTvProgressPercent = (TextView) findView(R.id.tv_progress_percent);
        mTvProgress = (TextView)findView(R.id.tv_progress);
    }

    @Override
    public void onClick(View v) {
        // Three click targets: the expand toggle, the rating row that opens evaluation, and the
        // enrolment count that opens the trainee list. Any other view is ignored.
        int id = v.getId();
        if (id == R.id.tv_train_intro_expand_collapse) {
            toggleExpandCollapse();
        } else if (id == R.id.ll_ele_etc_score) {
            // 评价
            Bundle bundle = new Bundle();
            bundle.putString("target_id", mTrainId);
            bundle.putString("custom_id", mTrainId);
            bundle.putString("custom_type", "auxo-train");

            // Whether the user may comment is read from a private preferences file named per user
            // and training, and defaults to false when it was never written. It is pushed into the
            // evaluation config before the evaluation screen opens, so that screen reads the
            // current value.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR"
                    + UcManagerUtil.getUserId() + mTrainId, Context.MODE_PRIVATE);
            EleEvaluationConfig.getInstance().setCanUserEvaluate(sharedPreferences.getBoolean("user_can_comment", false));
            ContainerActivity.start(getContext(), MenuFragmentTag.EvaluationFragment, bundle);

            TrainAnalysisUtil.ele2TrainEvacheck(getContext());
        } else if (id == R.id.tv_ele_etc_train_intro_tab_enroll_amount) {
            // 显示已报名的同学
            Bundle bundle = new Bundle();
            bundle.putString("train_id", mTrainId);
            // Opens the trainee list for this training through the base class navigator, passing
            // the same "train_id" key this fragment itself reads.
            nav().to(ETrainTraineeActivity.class)
                 .with(bundle)
                 .go();
            TrainAnalysisUtil.ele2TrainClassmate(getContext());
        }
    }

    /**
     * Does nothing without an attached activity, because the arrow drawables come from the
     * activity's resources. Otherwise it flips the state and sets the label and a left-side up or
     * down arrow to match.
     */
    private void toggleExpandCollapse() {
        Activity activity = getActivity();
        if (activity != null) {
        isExpanded = !isExpanded;
        if (isExpanded) {
            displayExpandedView();
            mTvExpandCollapse.setText(R.string.ele_etc_train_intro_collapse);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(
                    activity.getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_up), null, null, null);
        } else {
            displayCollapsedView();
            mTvExpandCollapse.setText(R.string.ele_etc_train_intro_expand);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(
                    activity.getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_down), null, null, null);
            }
        }
    }

    /**
     * 讲师
     */
    private void refreshLecturerList() {
        // Asks the app factory event "onGetLectureListView" for a lecturer view, passing course id
        // and title. The synchronous call runs on io, and the returned view is attached on the
        // main thread.
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                final MapScriptable<String, Object> parma = new MapScriptable<>();
                parma.put("courseId", mTrainId);
                parma.put("courseName", mTrainInfoIntro.getTitle());
                MapScriptable[] result = AppFactory.instance().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView", parma);
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MapScriptable[]>() {
            @Override
            public void call(MapScriptable[] mapScriptables) {
                //未取得讲师视图时隐藏讲师区域
                if (mapScriptables == null || mapScriptables[0].get("lecturersView") == null) {
                    mFlPlaceHolderOne.removeAllViews();
                    mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                } else {
                    // The returned view is tagged so a later refresh can find and replace it at
                    // the same child index instead of stacking a second copy.
                    View view = (View) mapScriptables[0].get("lecturersView");
                    view.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                    view.setTag("lecturer");
                    boolean isAlreadyInView = false;
                    if (mFlPlaceHolderOne.getChildCount() > 0) {

                        for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                            if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                mFlPlaceHolderOne.removeViewAt(i);
                                mFlPlaceHolderOne.addView(view, i);
                                // Either path applies the same padding, 10dp left and 18dp top,
                                // converted through dpToPx, whenever a lecturer view is present.
                                mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10), ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                isAlreadyInView = true;
                                break;
                            }
                        }
                    }
                    if (!isAlreadyInView) {
                        mFlPlaceHolderOne.addView(view);
                        mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10), ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                    }
                }
            }
        });

}

    /**
     * The child fragment is added only while the container is empty, so repeated pay refreshes
     * only toggle visibility. This fragment's hashCode is passed to PayUtil with the train id when
     * the fragment is built.
     */
    private void showDiscountInfoView() {
        if (mFlDiscountInfoContainer != null) {
            if (mFlDiscountInfoContainer.getChildCount() <= 0) {
                Fragment discountInfoFragment = PayUtil.getDiscountInfoFragment(getContext(), mTrainId, hashCode());
                if (discountInfoFragment != null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_discount_info_container, discountInfoFragment);
                    transaction.commit();
                }
            }
            mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the discount container without removing its child fragment, so showing it again reuses
     * that fragment.
     */
    private void hideDisCountInfoView() {
        mFlDiscountInfoContainer.setVisibility(View.GONE);
    }

    /**
     * When isFree is true only the free label shows. Otherwise the price and VIP fragment is added
     * once into its slot, and the outer container is made visible in both cases.
     */
    private void showPriceInfoView(boolean isFree) {
        if (mFlPrice != null && mTvFree != null && mFlPriceContainer != null) {
            if (isFree) {
                mTvFree.setVisibility(View.VISIBLE);
                mFlPrice.setVisibility(View.GONE);
            } else {
                if (mFlPrice.getChildCount() <= 0) {
                    Fragment fragment = PayUtil.getPriceAndVIPInfoFragment(getContext(), mTrainId, hashCode());
                    if (fragment != null) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_price, fragment);
                        transaction.commit();
                    }
                }

                mTvFree.setVisibility(View.GONE);
                mFlPrice.setVisibility(View.VISIBLE);
            }

            mFlPriceContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hidePriceInfoView() {
        mFlPriceContainer.setVisibility(View.GONE);
    }

    /**
     * Same add-once pattern for the discount-and-open-VIP panel, keyed by train id and this
     * fragment's hash code.
     */
    private void showDiscountAndOpenVipView() {
        if (mFlDiscountAndVipContainer != null) {
            if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
                Fragment discountInfoFragment = PayUtil.getDiscountAndOpenVipFragment(getContext(), mTrainId,hashCode());
                if (discountInfoFragment != null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_discount_and_vip_container, discountInfoFragment);
                    transaction.commit();
                }
            }

            mFlDiscountAndVipContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideDiscountAndOpenVipView() {
        mFlDiscountAndVipContainer.setVisibility(View.GONE);
    }

    /**
     * Adds the enrolment fragment once through TrainEnrollUtil, passing this fragment's hash code,
     * then shows the container.
     */
    private void showEnrollInfoView() {
        if (mFlEnrollInfoContainer != null) {
            if (mFlEnrollInfoContainer.getChildCount() <= 0) {
                Fragment enrollInfoFragment = TrainEnrollUtil.getEnrollInfoFragment(getContext(), mTrainId, hashCode());
                if (enrollInfoFragment != null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_enroll_info_container, enrollInfoFragment);
                    transaction.commit();
                }
            }

            mFlEnrollInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the visibility changes; the hosted enrolment fragment stays attached for the next time
     * the panel is shown.
     */
    private void hideEnrollInfoView() {
        mFlEnrollInfoContainer.setVisibility(View.GONE);
    }
}
