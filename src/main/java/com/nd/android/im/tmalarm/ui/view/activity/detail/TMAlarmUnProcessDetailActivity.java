/*
 * Shows an incoming alarm invitation looked up by the id in the intent, and lets the user accept
 * or refuse it. onCreate hands the id and the request list from TMAlarmBusiness to a presenter,
 * which calls back loadUnProcessSuccess to fill the views. A click records the white or black user
 * list and the sender, and calls the action presenter. When actionSuccess arrives, the result is
 * set and the list is asked on an io thread whether to ask the user. If so, a dialog for adding
 * the sender to that list is shown on the main thread.
 */
package com.nd.android.im.tmalarm.ui.view.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequestList;
import com.nd.android.im.remind.sdk.domainModel.user.IUserList;
import com.nd.android.im.remind.sdk.enumConst.RemindAuthStatus;
import com.nd.android.im.remind.ui.view.dialog.user.AddBlackWhiteUserDialog;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmUnProcessDetailPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmUnProcessDetailPresenter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新的闹钟邀请详情
 */

public class TMAlarmUnProcessDetailActivity extends TMAlarmBaseDetailActivity implements
        ITMAlarmUnProcessDetailPresenter.IView {

    private static final String PARAM_UNPROCESS_ID = "PARAM_UNPROCESS_ID";

    public TMAlarmUnProcessDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String remindRequestId) {
        Intent intent = new Intent(context, TMAlarmUnProcessDetailActivity.class);
        intent.putExtra(PARAM_UNPROCESS_ID, remindRequestId);

        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String remindRequestId,
                                      int requestCode) {
        Intent intent = new Intent(activity, TMAlarmUnProcessDetailActivity.class);
        intent.putExtra(PARAM_UNPROCESS_ID, remindRequestId);
        activity.startActivityForResult(intent, requestCode);
    }


    private ITMAlarmUnProcessDetailPresenter mUnProcessDetailPresenter;

    private IRemindRequestList mRemindRequestList;
    private String mRemindRequestId;
    /**
     * White list after accept, black list after refuse; null until a button is clicked.
     */
    private IUserList mUserList;
    /**
     * Sender of the request last accepted or refused, passed to isNeedAsk and the dialog.
     */
    private long mUid;
    /**
     * Kept so onDestroy can cancel a pending isNeedAsk query.
     */
    private Subscription mAskSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLabelForCreator();
        mRemindRequestList = TMAlarmBusiness.getInstance().getRemindRequestList();
        mRemindRequestId = getIntent().getStringExtra(PARAM_UNPROCESS_ID);
        // With no id, no presenter is created, which is why onDestroy null-checks it.
        if (mRemindRequestId != null) {
            //加载数据
            mUnProcessDetailPresenter = new TMAlarmUnProcessDetailPresenter(this);
            mUnProcessDetailPresenter.getUnProcess(mRemindRequestList, mRemindRequestId);
        }
    }

    private void init(final IRemindRequest remindRequest) {
        initData(remindRequest);
        initNameWithOrgCodeForCreator(remindRequest);
        initListener(remindRequest);
    }

    private void initListener(final IRemindRequest remindRequest) {
        // Buttons are shown and wired only for the unauthorized status; for any other status this
        // method sets nothing.
        if (RemindAuthStatus.UnAuthorize.getValue().equals(remindRequest.getAuthStatus())) {
            mBtnPositive.setVisibility(View.VISIBLE);
            mBtnNegative.setVisibility(View.VISIBLE);
            mBtnPositive.setText(R.string.alarm_accept);
            mBtnNegative.setText(R.string.alarm_refuse);

            mBtnPositive.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The list and sender are stored after accept returns, and actionSuccess reads
                    // them, so they are in place only if success is reported after this handler
                    // finishes.
                    mActionPresenter.accept(remindRequest);
                    mUserList = TMAlarmBusiness.getInstance().getWhiteUserList();
                    mUid = remindRequest.getSender();
                }
            });

            mBtnNegative.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Same order as accept: refuse first, then the black list and sender that
                    // actionSuccess will read.
                    mActionPresenter.refuse(remindRequest);
                    mUserList = TMAlarmBusiness.getInstance().getBlackUserList();
                    mUid = remindRequest.getSender();
                }
            });
        }
    }

    @Override
    public void loadUnProcessSuccess(IRemindRequest remindRequest) {
        if (remindRequest != null) {
            init(remindRequest);
        }
    }

    @Override
    public void loadUnProcessFailed() {
    }

    @Override
    public void actionSuccess() {
        // Returns the launching intent, so a caller of startForResult gets the same request id
        // back with RESULT_OK.
        Intent data = getIntent();
        this.setResult(Activity.RESULT_OK, data);
        // Hiding both buttons stops a second accept or refuse on a request already handled.
        mBtnPositive.setVisibility(View.GONE);
        mBtnNegative.setVisibility(View.GONE);

        // Null when success arrives before any button click recorded a list, and then no question
        // is asked.
        if (mUserList != null) {
            mAskSubscription = mUserList.isNeedAsk(mUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean isNeedAsk) {
                            if (isNeedAsk) {
                                // Uses this activity as the context so the dialog belongs to this
                                // window.
                                showDialog(TMAlarmUnProcessDetailActivity.this, mUserList, mUid);
                            }
                        }
                    });

        }
    }

    @Override
    public void actionFailed() {
    }

    private void showDialog(Context pContext, IUserList pUserList, long pUserID) {
        AddBlackWhiteUserDialog dialog = new AddBlackWhiteUserDialog(pContext, pUserList, pUserID);
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops onNext from showing a dialog on a destroyed activity.
        if (mAskSubscription != null) {
            mAskSubscription.unsubscribe();
        }
        if (mUnProcessDetailPresenter != null) {
            mUnProcessDetailPresenter.destroy();
        }
    }
}
