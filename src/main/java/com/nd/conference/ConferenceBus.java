/*
 * Joins a conference through a chain of RxJava stages: an HTTP add request, a check of its
 * response that registers the member list, creation and binding of a video conference when none
 * exists yet, and finally the video join. Each stage is a flatMap over the previous emission, so a
 * ConfException raised by any stage ends the chain and skips the later stages. A successful join
 * stores the conference id in the static localConfId and records the start time in JusTalkManager,
 * which sendConfDuring later uses to report the duration. The class also opens the
 * create-conference screen after an access check, passing digit-only ids taken from a parameter
 * map.
 */
package com.nd.conference;

import android.content.Context;
import android.content.Intent;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfException;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.filesystem.bean.BindingBean;
import com.nd.filesystem.bean.ViewMember;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConferenceBus {

    /**
     * Shared by all instances; it holds "-1" until a join succeeds while a current conference
     * exists, and each later successful join overwrites it.
     */
    private static String localConfId = "-1";
    private final String TAG = "ConferenceBus";

    /**
     * 两种情况，1 创建新的会议 2 加入现有会议
     *
     * @param cid 会议id
     */
    public Observable<ConferenceAllInfo> joinConference(final Context ctx,final String cid) {
        DebugUtils.logd(TAG, "joinConference-->");
        // Nothing is sent until the returned Observable is subscribed, and the work runs on the io
        // scheduler, so a caller that touches UI has to switch threads itself. ctx is only handed
        // to the response stage, which does not use it.
        return _SyncDocManager.instance.getConferenceManager()
                .addConference(cid)//通过http请求添加会议
                .flatMap(new Func1<ConfHttpResponse, Observable<? extends ConferenceAllInfo>>() {
                    @Override
                    public Observable<? extends ConferenceAllInfo> call(ConfHttpResponse confHttpResponse) {
                        // Turns the raw HTTP response into either one ConferenceAllInfo emission
                        // or an error.
                        return getDealResponseObservable(ctx,confHttpResponse);
                    }
                })
                .flatMap(new Func1<ConferenceAllInfo, Observable<ConferenceAllInfo>>() {
                    @Override
                    public Observable<ConferenceAllInfo> call(ConferenceAllInfo conferenceAllInfo) {
                        // Passes the same info on, after creating and binding a video conference
                        // only when it has no vconf URI.
                        return getSdkCreateObservable(conferenceAllInfo);
                    }
                })
                .flatMap(new Func1<ConferenceAllInfo, Observable<ConferenceAllInfo>>() {
                    @Override
                    public Observable<ConferenceAllInfo> call(ConferenceAllInfo conferenceAllInfo) {
                        // Runs last because the join needs the vconf URI that the previous stage
                        // may have just set.
                        return getSdkJoinObservable(conferenceAllInfo);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public void cancleJoinConference() {
    }

    public void leaveConference() {
    }


    /**
     * 处理添加会议请求回传的response
     */
    private Observable<ConferenceAllInfo> getDealResponseObservable(final Context ctx, final ConfHttpResponse response) {
        // The checks run in order: null response, CANCELED code, any other non-OK code, then a
        // null payload. CANCELED maps to ConfException(1) and the other three failures to
        // ConfException(2).
        return Observable.create(new Observable.OnSubscribe<ConferenceAllInfo>() {
            @Override
            public void call(Subscriber<? super ConferenceAllInfo> subscriber) {
                if (subscriber != null) {
                    // If the chain was already unsubscribed, it returns without emitting, so no
                    // later stage runs.
                    if (subscriber.isUnsubscribed()) {
                        DebugUtils.logd(TAG, "getDealResponseObservable --> subscriber.isUnsubscribed()");
                        return;
                    }
                    if (response == null) {
                        DebugUtils.logd(TAG, "getDealResponseObservable-->response == null");
                        subscriber.onError(new ConfException(2));
                    } else if (response.getCode() == ConfHttpResponse.RESULT.CANCELED) {
                        DebugUtils.logd(TAG, "getDealResponseObservable-->ConfHttpResponse.RESULT.CANCELED");
                        subscriber.onError(new ConfException(1));
                    } else if (response.getCode() != ConfHttpResponse.RESULT.OK) {
                        DebugUtils.loges(TAG, "getDealResponseObservable--> http 请求失败，errormsg = " + response.getErrMsg());
                        subscriber.onError(new ConfException(2));
                    } else {
                        // The cast relies on a successful addConference response carrying a
                        // ConferenceAllInfo payload.
                        ConferenceAllInfo conferenceAllInfo = (ConferenceAllInfo) response.getResp();
                        if (conferenceAllInfo == null) {
                            DebugUtils.loges(TAG, "getDealResponseObservable--> ConferenceAllInfo is null");
                            subscriber.onError(new ConfException(2));
                        } else {
                            //获取会议列表人名单
                            List<ViewMember> memberList = conferenceAllInfo.getUserList();
                            // The roster is added to the conference link before the info is
                            // emitted, so later stages run with the members already registered.
                            _SyncDocManager.instance.getConferenceLink().addMembers(memberList);

                            for (ViewMember vm : memberList){
                                // Called for each member with a null callback, so nothing here
                                // waits for or uses its result.
                                ConfAccountManager.getUserTelNo(vm.getUserId(), vm.getPlat(), null);
                            }
                            // Emits without onCompleted; the downstream flatMap still receives the
                            // value and starts the next stage.
                            subscriber.onNext(conferenceAllInfo);
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 按需创建视频会议
     */
    private Observable<ConferenceAllInfo> getSdkCreateObservable(final ConferenceAllInfo confInfo) {
        return Observable.create(new Observable.OnSubscribe<ConferenceAllInfo>() {
            @Override
            public void call(final Subscriber<? super ConferenceAllInfo> subscriber) {
                if (subscriber != null) {
                    // Name and cid are read before the unsubscribe check, so they are logged even
                    // when the stage is abandoned.
                    final String newName = confInfo.getConference().getName();
                    final String cid = confInfo.getConference().getConference_id();
                    DebugUtils.loges(TAG, "getSdkCreateObservable --> @start : newName = " + newName + ",cid = " + cid);
                    if (subscriber.isUnsubscribed()) {
                        DebugUtils.loges(TAG, "getSdkCreateObservable --> subscriber.isUnsubscribed() ");
                        return;
                    }
                    //获取会议uri,如果没有则创建
                    final String xvconf_uri = confInfo.getConference().getVconf_uri();
                    DebugUtils.logd(TAG, "getSdkCreateObservable--> xvconf_uri = " + xvconf_uri);
                    // A null or empty URI means no video conference exists yet. For example, a
                    // freshly added conference without vconf_uri goes through creation and
                    // binding, while one that already has a URI is emitted unchanged.
                    if (StringUtils.isEmpty(xvconf_uri)) {
                        //创建视频会议
                        DebugUtils.logd(TAG, "getSdkCreateObservable-->create sdk conference start");
                        if (subscriber.isUnsubscribed()) {
                            DebugUtils.loges(TAG, "getSdkCreateObservable --> subscriber.isUnsubscribed() ");
                            return;
                        }
                        // Creation is asynchronous: the callback arrives later and emits through
                        // the captured subscriber, after this call has already returned.
                        VideoCompHelp.getMultimediaManager().getmConfManager().creat(newName, confInfo.getConference().getConference_id(), true, new IConfEvent.ICreatConf() {
                            @Override
                            public void onCreatConfEvent(int resultCode, String uri, String confNum) {
                                // Any result other than 200 ends the chain with ConfException(4)
                                // and skips the binding.
                                if (resultCode != 200) {
                                    subscriber.onError(new ConfException(4));
                                    return;
                                }
                                DebugUtils.logd(TAG, "getSdkCreateObservable-->sdk会议的confUri:" + uri);
                                //绑定会议id
                                _SyncDocManager.instance.getConferenceManager().binding(uri, confNum, cid, new ConfHttpListener() {
                                    @Override
                                    public void onResponse(ConfHttpResponse response) {
                                        if (!response.getCode().equals(ConfHttpResponse.RESULT.OK)) {
                                            DebugUtils.logd(TAG, "getSdkCreateObservable-->绑定视频会议失败" + response.getErrMsg());
                                            subscriber.onError(new ConfException(4));
                                            return;
                                        }
                                        BindingBean binding = (BindingBean) response.getResp();
                                        // This is the same object as confInfo, so the caller's
                                        // instance also receives the new vconf id and URI.
                                        ConferenceAllInfo conferenceAllInfo = confInfo;
                                        conferenceAllInfo.getConference().setVconf_id(binding.getVconf_id());
                                        conferenceAllInfo.getConference().setVconf_uri(binding.getVconf_uri());
                                        subscriber.onNext(conferenceAllInfo);
                                        subscriber.onCompleted();
                                        //success
                                    }
                                });
                            }
                        });
                        // Logged as soon as the create request is issued, before its callback has
                        // reported a result.
                        DebugUtils.logd(TAG, "getSdkCreateObservable-->create juscall conference end");
                    } else {
                        //不需要创建会议
                        subscriber.onNext(confInfo);
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 加入视频会议
     */
    private Observable<ConferenceAllInfo> getSdkJoinObservable(final ConferenceAllInfo conferenceAllInfo) {
        return Observable.create(new Observable.OnSubscribe<ConferenceAllInfo>() {
            @Override
            public void call(final Subscriber<? super ConferenceAllInfo> subscriber) {
                DebugUtils.loges(TAG, "getSdkJoinObservable --> @start");
                if (subscriber != null) {
                    if (subscriber.isUnsubscribed()) {
                        DebugUtils.loges(TAG, "getSdkJoinObservable --> subscriber.isUnsubscribed() ");
                        return;
                    }
                    // Joins with the vconf URI from the previous stage plus the server conference
                    // id; the outcome arrives only in the callback.
                    VideoCompHelp.getMultimediaManager().getmConfManager().joinConf(conferenceAllInfo.getConference().getVconf_uri(), conferenceAllInfo.getConference().getConference_id(), new IConfEvent.IJoinConf() {
                        @Override
                        public void onJoinConfEvent(int result) {
                            // Any result other than 200 fails the chain with ConfException(2).
                            if (result != 200) {
                                DebugUtils.loges(TAG, "getSdkJoinObservable-->sdk join fail");
                                subscriber.onError(new ConfException(2));
                                return;
                            }
                            // If the subscriber went away during the join, the conference just
                            // joined is left at once and ConfException(3) is raised, so no
                            // conference stays open without a listener.
                            if (subscriber.isUnsubscribed()) {
                                DebugUtils.loges(TAG, "getSdkJoinObservable-->subscriber.isUnsubscribed() , begin leave conference");
                                VideoCompHelp.getMultimediaManager().getmConfManager().leaveConf();
                                subscriber.onError(new ConfException(3));
                                return;
                            }
                            //success
                            if (_SyncDocManager.instance.getConferenceManager().getCurConference() != null) {
                                localConfId = _SyncDocManager.instance.getConferenceManager().getCurConference().getConference_id();
                            }
                            DebugUtils.loges(TAG, "getSdkJoinObservable--> join conference success ,localConfId = " + localConfId);
                            // Records the start time and id that sendConfDuring compares against
                            // when it reports the duration.
                            JusTalkManager.instance.saveConfInfo(System.currentTimeMillis(), localConfId);
                            subscriber.onNext(conferenceAllInfo);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Returns the id from the last successful join, or "-1" if none has been recorded.
     */
    public static String getLocalConfId() {
        return localConfId;
    }

    public void goCreateConferenceActivity(final Context ctx, final Map params) {
        // The screen opens only when the access check emits true; an error from the check shows
        // its message to the user instead.
        VideoCompHelp.admitAccessConfPage(ctx).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(aBoolean){
                    String gid = null;
                    String convid = null;
                    String peeruid = null;
                    try {
                        Object ogid = params.get("gid");
                        if (ogid != null) {
                            // Every run of non-digits is removed; for example "g-123 45" becomes
                            // "12345". A key missing from the map leaves its value null, and that
                            // null is still put into the intent.
                            gid = String.valueOf(ogid).replaceAll("\\D+","");
                        }
                        Object oconvid = params.get("convid");

                        if (oconvid != null) {
                            convid = String.valueOf(oconvid).trim().replaceAll("\\D+","");
                        }
                        Object opid = params.get("peerUid");
                        if (opid != null) {
                            peeruid = String.valueOf(opid).trim().replaceAll("\\D+","");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the map, such as a null params, is logged
                        // and the navigation is abandoned.
                        DebugUtils.loges(TAG, e);
                        return;
                    }
                    Intent intent = new Intent(ctx, CreateConferenceActivity.class);
                    // convid goes under the "confid" key, gid under "confgid" and peerUid under
                    // "confpid".
                    intent.putExtra("confid", convid);
                    intent.putExtra("confgid", gid);
                    intent.putExtra("confpid", peeruid);
                    // NEW_TASK is required because ctx may not be an Activity, and starting an
                    // activity from a non-activity context without it throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(throwable != null){
                    RemindUtils.instance.showMessage(ctx,throwable.getMessage());
                }
            }
        });

    }
}
