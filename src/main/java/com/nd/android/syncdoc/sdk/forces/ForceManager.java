/*
 * Reports call records to the conference server's mediarecords API and acts on pending records the
 * server returns. The create and modify requests each run through ConfHttpUtils.excuteAction,
 * which calls BaseDao post or put and wraps the body or the DaoException message in a
 * ConfHttpResponse for the listener. doNetMediarecords parses a record list on an RxJava io
 * thread. It answers the first recent record by injecting a forged P2P call request into the
 * telecom link or by opening CalleeActivity, and it replies busy to the others.
 * createMediarecord4doCall stores the server's record_id in the TeleLinkParameter, which
 * modifyMediaRecord4P2P later reads, so that creation response has to arrive before the status
 * update is sent.
 */
package com.nd.android.syncdoc.sdk.forces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallReq;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.TimeUtils;
import com.nd.conference.activity.CalleeActivity;
import com.nd.conference.bean.MediaExtro;
import com.nd.conference.bean.MediaRecordRsp;
import com.nd.conference.bean.MediaRecordsState;
import com.nd.conference.bean.Mediarecords;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.ConferenceEnvironment;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 音视频信令协议
 */
public class ForceManager extends BaseDao<Object>{
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_CONF = 2;
    public static final int DEVICE_TYPE = 1;

    /**
     * Lazily created single instance, shared by every caller of getInstance.
     */
    private static ForceManager mManager;
    public  String TAG = "ForceManager";

    private ForceManager()
    {
        super();
    }

    /**
     * Double-checked creation: the inner null check stops two threads that both passed the outer
     * check from each building an instance.
     */
    public static ForceManager getInstance() {
        if(mManager==null){
            synchronized(ForceManager.class){
                if(mManager==null)
                    mManager =  new ForceManager();
            }
        }
        return mManager;
    }

    /**
     * Built on each call from ConferenceEnvironment, so requests follow whatever conference server
     * is configured at that moment.
     */
    public static String getBASE_FILE_URL(){
        return  ConferenceEnvironment.getConfServer()+"/api/";
    }

    /**
     * 创建音视频通话记录:
     */
    public void createMediarecord(final Mediarecords.Mediarecord mediarecord, ConfHttpListener responseListener) {
        // doAction performs the blocking POST of the record object and returns the raw response
        // body as a String; a DaoException is logged and turned into an ERROR response with its
        // message instead of propagating.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response = null;
                try {
                    String responseStr = post(ForceManager.getBASE_FILE_URL()+"/mediarecords",
                            mediarecord,null, String.class);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, responseStr);
                } catch (DaoException e) {
                    DebugUtils.loges(getClass().getSimpleName(), e);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, responseListener);

    }

    /**
     * Posts the whole Mediarecords object in one request to the batch endpoint and passes the body
     * back unparsed, with the same OK/ERROR wrapping as the single create.
     */
    public void createMediarecords(final Mediarecords mediarecords, ConfHttpListener responseListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response = null;
                try {
                    Type listType = new TypeToken<ArrayList<MediaRecordsState>>(){}.getType();
                    String responseStr = post(ForceManager.getBASE_FILE_URL()+"/mediarecords/batch",
                            mediarecords,null, String.class);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, responseStr);
                } catch (DaoException e) {
                    DebugUtils.loges(getClass().getSimpleName(), e);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, responseListener);
    }

    /**
     * Every status change in this class goes through here: a PUT to /mediarecords/{record_id} with
     * the body {"new_status": record}.
     */
    private void modifyMediarecord(final int record_id, final int record, ConfHttpListener responseListener) {
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> response = null;
                try {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("new_status", record);
                    String responseStr = put(ForceManager.getBASE_FILE_URL()+"/mediarecords/"+record_id,
                            param,null, String.class);

                    DebugUtils.logd(TAG,"modifyMediarecord:"+responseStr +"   "+record);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, responseStr);
                } catch (DaoException e) {
                    DebugUtils.loges(getClass().getSimpleName(), e);
                    response = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, responseListener);
    }

    /**
     * Sends status 4 for every entry's record id, one request each with no listener, so the
     * results are not observed; map keys are ignored and a null map does nothing.
     */
    public void modifyMediarecords(HashMap<String,MediaRecordsState> recordsStatesMap) {
        if(recordsStatesMap != null){
            for (Iterator<Map.Entry<String,MediaRecordsState>> it = recordsStatesMap.entrySet().iterator(); it.hasNext();){
                Map.Entry<String,MediaRecordsState> entry = it.next();
                modifyMediarecord(entry.getValue().getRecord_id(), 4, null);
            }
        }
    }

    /**
     * Holds the parse currently running in doNetMediarecords; it is shared across calls and reset
     * by the subscriber when the parse finishes.
     */
    private Subscription doNetMediaRecordsSubscription = null;
    /**
     * 解析通话记录：一分钟内的第一条发起呼叫，其余回复忙
     */
    public void doNetMediarecords(final Context context, final String responseStr) {
        // While a previous parse is still running, a new response is dropped rather than queued;
        // the field is cleared in onNext or onError, or treated as free once its subscription has
        // ended, so the next response can be handled.
        if(doNetMediaRecordsSubscription == null || doNetMediaRecordsSubscription.isUnsubscribed()) {
            doNetMediaRecordsSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        DebugUtils.logd(TAG, responseStr);
                        Gson gson = new Gson();
                        MediaRecordRsp model = gson.fromJson(responseStr, MediaRecordRsp.class);
                        // When Gson returns null (for example on empty input) nothing is parsed,
                        // but onNext is still emitted so the field is cleared.
                        if (model != null) {
                            // Server time from cur_time is the reference for aging each record; an
                            // unparseable date raises ParseException, which goes to onError and so
                            // also frees the field.
                            long serverTime = TimeUtils.getMillis(model.cur_time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                            if (model.items != null && model.items.size() != 0) {
                                Gson gson1 = new Gson();
                                Boolean doCall = true;
                                for (int i=0; i<model.items.size(); i++) {
                                    Mediarecords.Mediarecord mRecord = model.items.get(i);
                                    if(mRecord != null) {
                                        MediaExtro mExtro = gson1.fromJson(mRecord.getExt_info(), MediaExtro.class);
                                        // Records whose ext_info has no sessionid are skipped
                                        // completely: they are neither answered nor told busy.
                                        if(mExtro != null && !StringUtils.isEmpty(mExtro.sessionid)) {
                                            long localTime = TimeUtils.getMillis(mRecord.getCall_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                                            // Example: server time 10:02:00 and call time 10:00:30
                                            // differ by 90000 ms, more than 60000, so the caller
                                            // gets a busy reply; a gap of exactly 60000 ms still
                                            // counts as recent.
                                            if(serverTime - localTime > 60 * 1000) {
                                                sendBusyMessage(mRecord.getType(), mRecord.getFrom_user(), mExtro.sessionid, mExtro.conference_id);
                                            } else {
                                                // The flag lets only the first recent record in list
                                                // order be answered; later recent records in the
                                                // same response get busy replies.
                                                if (doCall){
                                                    doCall(context, mRecord.getType(), mRecord.getFrom_user(), mRecord.getFrom_device(), mRecord.getTo_user(),  mExtro);
                                                    doCall = false;
                                                } else {
                                                    sendBusyMessage(mRecord.getType(), mRecord.getFrom_user(), mExtro.sessionid, mExtro.conference_id);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Emitted whether or not anything was parsed, because onNext is what
                        // clears the field for the next response.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } catch (ParseException e) {
                        subscriber.onError(e);
                    } catch (NullPointerException e) {
                        subscriber.onError(e);
                    }
                }
            }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>(){

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    doNetMediaRecordsSubscription = null;
                }
                @Override
                public void onNext(Boolean aBoolean) {
                    doNetMediaRecordsSubscription = null;
                }
            });
        }
    }

    /**
     * Video and audio records are replayed as an incoming call request with media value 2 or 1;
     * conference records open CalleeActivity only when a conference id is present; any other type
     * does nothing.
     */
    private void doCall(Context context, int type, String from_user, int from_device, String to_user, MediaExtro mExtro) {
        switch(type){
            case TYPE_VIDEO:
                forgeryMsg(to_user, from_user, from_device, mExtro.sessionid, 2);
                break;

            case TYPE_AUDIO:
                forgeryMsg(to_user, from_user, from_device, mExtro.sessionid, 1);
                break;

            case TYPE_CONF:
                if(mExtro.conference_id != 0) {
                    CalleeActivity.startCalleeActivity(context, from_user, mExtro.name, mExtro.conference_id, mExtro.sessionid);
                }
                break;
        }
    }
    /**
     * 无法接听的通话，回复忙消息
     */
    private void sendBusyMessage(int type, String from_user, String sessionid, int conference_id) {
        // Video and audio callers get a call response with code 2 through the telecom link;
        // conference inviters get an invite result with code 3, only when the conference id is
        // non-zero.
        switch (type) {
            case TYPE_VIDEO:
            case TYPE_AUDIO:
                TeleP2PCallRsp callRsp = TelecomMsgFactory.createCallRsp(new TeleUser(from_user), sessionid, 2);
                _SyncDocManager.instance.getTelecomLink().sendMsg(callRsp);
                break;

            case TYPE_CONF:
                if(conference_id != 0) {
                    _SyncDocManager.instance.getConferenceLink().doInviteResult(from_user, sessionid, 3, "用户忙", String.valueOf(conference_id));
                }
                break;
        }
    }

    /**
     * Maps the session's VideoTYPE to a status number for its record; a type not listed keeps 0.
     * The listener reads the body and discards it.
     */
    public void modifyMediaRecord4P2P(TeleLinkParameter parameter, TelecomLink.VideoTYPE videoTYPE) {
        int value = 0;
        switch (videoTYPE) {
            case AUDIO_C2C:
                value = 4;
                break;

            case AUDIO_RECCEIVING:
                value = 5;
                break;

            case AUDIO_SENDING:
                value = 1;
                break;

            case VIDEO_C2C:
                value = 5;
                break;

            case VIDEO_RECCEIVING:
                value = 6;
                break;

            case VIDEO_SENDING:
                value = 0;
                break;

            case VIDEO_START:
                value = 5;
                break;
        }
        modifyMediarecord(parameter.getRecord_id(), value, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse resp) {
                String str = (String) resp.getResp();
            }
        });
    }

    /**
     * 发起呼叫前，创建通话记录
     * @param parameter
     * @param type 2：视频通话，其它：音频通话
     */
    public void createMediarecord4doCall(final TeleLinkParameter parameter, int type) {
        // A null parameter skips record creation entirely.
        if(parameter != null) {
            DebugUtils.logd(getClass().getSimpleName(), "createMediarecord4doCall:");
            Mediarecords.Mediarecord mediarecord = new Mediarecords.Mediarecord();
            mediarecord.setFrom_user(_SyncDocManager.instance.getTelecomLink().getCurrentUid());
            mediarecord.setFrom_device(DEVICE_TYPE);
            mediarecord.setTo_user(parameter.getPeerUser().getUid());
            // The caller's type 2 becomes TYPE_VIDEO (0); every other value becomes TYPE_AUDIO
            // (1), so the stored type differs from the argument's numbering.
            if(2 == type){
                mediarecord.setType(TYPE_VIDEO);
            } else {
                mediarecord.setType(TYPE_AUDIO);
            }
            try {
                // ext_info carries the session id as JSON, the same field doNetMediarecords reads
                // back through MediaExtro.
                JSONObject Jobject = new JSONObject();
                Jobject.put("sessionid",parameter.getSessionid());
                mediarecord.setExt_info(Jobject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            createMediarecord(mediarecord, new ConfHttpListener() {
                @Override
                public void onResponse(ConfHttpResponse resp) {
                    try {
                        String str = (String) resp.getResp();
                        DebugUtils.logd(getClass().getSimpleName(), "createMediarecord:"+str);
                        // A null body is skipped and a non-JSON body throws JSONException here and
                        // is only logged, so the record id stays unset.
                        if (str == null) {
                            return;
                        }
                        JSONObject mJson = new JSONObject(str);
                        // The id is written into the shared parameter so later status updates for
                        // this call can address the record; a missing record_id key throws
                        // JSONException and leaves it unset.
                        parameter.setRecord_id(mJson.getInt("record_id"));
                    } catch (JSONException e) {
                        DebugUtils.loges(getClass().getSimpleName(),e);
                    }

                }
            });
        }
    }

    /**
     * @param videoRecordId 通话记录id
     * @param code 码类型 00未接听 01接听 02拒绝 03忙 99未确定错误
     */
    public void modifyMediaRecord(int videoRecordId, int code) {
        // Codes 0 to 3 pass through unchanged, -1 becomes 6, and 99 or any unknown code becomes 7.
        int value = 0;
        switch (code){
            case -1:
                value = 6;
                break;
            case 0:
                //未接听
                value = 0;
                break;
            case 1:
                //接听
                value = 1;
                break;
            case 2:
                //拒绝
                value = 2;
                break;
            case 3:
                //忙
                value = 3;
                break;
            case 99:
                //未确定错误
                value = 7;
                break;

            default:
                //其它
                value = 7;
                break;
        }
        // The response is only logged; failures are not retried.
        modifyMediarecord(videoRecordId, value, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse resp) {
                DebugUtils.logd(TAG, "sendBoxMessage modifyMediarecord");
            }
        });
    }

    /**
     * 伪造收到的呼叫请求消息
     */
    private void forgeryMsg (String toUser, String fromUser, int fromDevice, String sessionid, int value) {
        // Builds a call request addressed to toUser, overwrites the sender uid and device type,
        // and feeds it as JSON to the telecom link's receive handler as TELE_P2P_CALL_REQ, so the
        // link treats it like a call request received from fromUser.
        TeleP2PCallReq req = TelecomMsgFactory.createCallReq(value, toUser, sessionid);
        req.getFrom().setUid(fromUser);
        req.getFrom().setType(fromDevice);
        String msg = new Gson().toJson(req);
        _SyncDocManager instance = _SyncDocManager.instance;
        instance.getTelecomLink().onReceiveMsg("TELE_P2P_CALL_REQ",msg);

    }

}
