/*
 * Joins one conference by id and then hands off to MainConferenceActivity. start stores the
 * caller's OnJoinListener in a static field before launching. onCreate reads the id, shows a
 * cancelable progress dialog and runs VideoCompHelp.connect. On connect's onNext, a join chain is
 * subscribed and kept in the static addConfSubscription: an access check, then
 * ConferenceBus.joinConference on an IO thread, with results delivered on the main thread.
 * Dismissing the dialog, by the user or in onDestroy, unsubscribes that chain and finishes. If the
 * join has not yet delivered a result, the unsubscribe hook rolls it back through cancelJoinConf.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.android.syncdoc.sdk.utils.ConfException;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.ConferenceBus;
import com.nd.conference.JusTalkManager;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.video.VideoCompHelp;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PrepareJoinConferenceActivity extends FragmentActivity {

    public static final String KEY_CID = "KEY_CID";
    private final String TAG = "PrepareJoinConferenceActivity";
    public String cid;
    private MaterialDialog mProgressDialog;
    /**
     * Static so that start can hand the listener to the instance it launches. A second start
     * before the first screen is destroyed overwrites it, and onDestroy clears it.
     */
    private static OnJoinListener listener;
    private static ConferenceBus mConferenceBus = new ConferenceBus();
    /**
     * Non-null only while a join request is in flight. Both result handlers null it first, and the
     * doOnUnsubscribe hook reads it to tell a cancel apart from normal termination.
     */
    private static Subscription addConfSubscription;

    public static void start(Context mCtx, String cid, OnJoinListener listener) {
        PrepareJoinConferenceActivity.listener = listener;
        Intent intent = new Intent(mCtx, PrepareJoinConferenceActivity.class);
        intent.putExtra(KEY_CID, cid);
        if (!(mCtx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mCtx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid = getIntent().getStringExtra(KEY_CID);
        goJoinConference(this, cid, listener);
    }

    @Override
    protected void onDestroy() {
        // Dismissing fires the dialog's dismiss listener, which unsubscribes a pending join and so
        // rolls it back.
        dismissDialog();
        super.onDestroy();
        listener = null;
        unregisterAddConfSubscription();
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void unregisterAddConfSubscription() {
        // Unsubscribe runs before the field is nulled. The doOnUnsubscribe hook returns early when
        // the field is null, so this order is what lets a cancel reach cancelJoinConf.
        if (addConfSubscription != null) {
            addConfSubscription.unsubscribe();
            addConfSubscription = null;
        }
    }

    /**
     * Indeterminate, cancelable progress dialog. Any dismissal, including a back press, stops the
     * join and closes this screen.
     */
    private void showDialog() {
        mProgressDialog = new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.conf_text_join_conference)
                .content(R.string.conf_common_join_conference_ing)
                .progress(true, 100, true)
                .cancelable(true)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        unregisterAddConfSubscription();
                        finish();
                    }
                })
                .build();
        mProgressDialog.show();
    }

    /**
     * When mCtx is null, nothing happens and the screen stays open without a dialog.
     */
    private void goJoinConference(final Context mCtx, final String cid, final OnJoinListener listener) {
        if (mCtx != null) {
            showDialog();
            VideoCompHelp.connect(mCtx, new VideoCompHelp.IConnectionListener() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A connection failure reports onCancel and closes the screen; onDestroy then
                    // dismisses the dialog.
                    if (listener != null) {
                        listener.onCancel();
                    }
                    PrepareJoinConferenceActivity.this.finish();
                }

                @Override
                public void onNext(String s) {
                    // If the dialog is already gone, the user cancelled during connect, so no join
                    // is started.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        addConfSubscription = addConf(mCtx, cid, listener);
                    } else {
                        DebugUtils.logd(TAG, "@goJoinConference cancle next");
                    }
                }
            });
        }
    }

    /**
     * Returns the subscription so the caller can store it. The local variable shadows the static
     * field, so the inner handlers reach the static field through the class name.
     */
    private Subscription addConf(final Context mCtx, final String cid, final OnJoinListener listener) {
        final Subscription addConfSubscription = VideoCompHelp.admitAccessConfPage(mCtx)
                .flatMap(new Func1<Boolean, Observable<ConferenceAllInfo>>() {
                    @Override
                    public Observable<ConferenceAllInfo> call(Boolean aBoolean) {
                        return mConferenceBus.joinConference(mCtx, cid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // In RxJava 1 the subscriber also unsubscribes after onNext or onError has
                        // run, but the handlers have nulled the static field by then. So the
                        // rollback runs only when the unsubscribe comes from a cancel while the
                        // request is still pending.
                        if (PrepareJoinConferenceActivity.addConfSubscription == null) {
                            return;
                        }
                        DebugUtils.logw(TAG, "@addConf doOnUnsubscribe cancelJoinConf");
                        cancelJoinConf(listener);
                    }
                })
                .subscribe(new Action1<ConferenceAllInfo>() {
                    @Override
                    public void call(ConferenceAllInfo conferenceAllInfo) {
                        PrepareJoinConferenceActivity.addConfSubscription = null;
                        // Success needs both the info and its Conference. If either is null, the
                        // join is treated as failed: onCancel is reported and a toast is shown.
                        if (conferenceAllInfo != null && conferenceAllInfo.getConference() != null) {
                            if (listener != null) {
                                listener.onComplete();
                            }
                            goConfActivity(mCtx, conferenceAllInfo);
                            finish();
                        } else {
                            DebugUtils.loges(TAG, "onNext 加入会议错误");
                            if (listener != null) {
                                listener.onCancel();
                            }
                            RemindUtils.instance.showMessage(mCtx, mCtx.getString(R.string.vch_conference_join_false));
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        PrepareJoinConferenceActivity.addConfSubscription = null;
                        if (listener != null) {
                            listener.onCancel();
                        }
                        // Only a ConfException produces a message: its own text if non-empty,
                        // otherwise conf_create_dialog_tip2 when the code is 2. Other throwables
                        // close the screen without a message.
                        if (throwable instanceof ConfException) {
                            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                                RemindUtils.instance.showMessage(mCtx, throwable.getMessage());
                            } else if (((ConfException) throwable).getCode() == 2) {
                                RemindUtils.instance.showMessage(mCtx, R.string.conf_create_dialog_tip2);
                            }
                        }
                        finish();
                    }
                });
        return addConfSubscription;
    }

    /**
     * Rollback for a join cancelled mid-flight. It closes the dialog and reports onComplete to the
     * listener, not onCancel.
     */
    private void cancelJoinConf(OnJoinListener listener) {
        dismissDialog();
        if (listener != null) {
            listener.onComplete();
        }
        // While float mode is on, a P2P float window is showing, or a call is active, nothing is
        // left and no notice is sent.
        if (JusTalkManager.instance.isFloatMode()) {
            DebugUtils.logd(TAG, "cancelJoinConf isFloatMode");
            //do nothing
            return;
        }
        if ((P2PFloatWindowService.isFloatShow() || VideoCompHelp.getMultimediaManager().getmTelCallManager().isCalling())) {
            //do nothing
            return;
        }
        DebugUtils.logd(TAG, "cancelJoinConf exit conference start");
        // Sends a notice for the locally held conference id and leaves the media conference. It
        // then asks the server to remove the user from the current conference, if one is recorded.
        JusTalkManager.instance.sendConfDuring(ConferenceBus.getLocalConfId());
        VideoCompHelp.getMultimediaManager().getmConfManager().leaveConf(); /// 关掉视频会议
        ConferenceManager confManager = _SyncDocManager.instance.getConferenceManager();
        Conference curConference = confManager.getCurConference();
        if (curConference == null) {
            DebugUtils.logd(TAG, "cancelJoinConf curConference == null");
            return;
        }
        confManager.outConference(curConference.getConference_id(), new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse confHttpResponse) {
                // No branch acts on the response, and the method returns before the response
                // arrives.
                if (confHttpResponse != null) {
                    if (confHttpResponse.getCode() == ConfHttpResponse.RESULT.OK) {
                        //ok
                    } else if (confHttpResponse.getCode() == ConfHttpResponse.RESULT.CANCELED) {
                        //canceled
                    } else if (confHttpResponse.getCode() == ConfHttpResponse.RESULT.ERROR) {
                        //error
                    }
                }
            }
        });
        DebugUtils.logd(TAG, "cancelJoinConf exit conference end");
    }

    private void goConfActivity(Context mCtx, ConferenceAllInfo conference) {
        // Passes the conference id as CHAT_CONVERSATION_ID and the whole ConferenceAllInfo as the
        // serializable "conferenceall". A null conference launches the screen without these
        // extras.
        Intent intent = new Intent(mCtx, MainConferenceActivity.class);
        if (conference != null) {
            intent.putExtra("CHAT_CONVERSATION_ID", conference.getConference().getConference_id());
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("conferenceall", conference);
            intent.putExtras(mBundle);
        }
        mCtx.startActivity(intent);
        finish();
    }


    /**
     * Outcome callback for start. onComplete follows a successful join or a rollback; onCancel
     * follows a failed connect or a failed join.
     */
    public interface OnJoinListener {

        void onComplete();

        void onCancel();
    }
}
