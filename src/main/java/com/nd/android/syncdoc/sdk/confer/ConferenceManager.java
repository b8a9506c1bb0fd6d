/*
 * Wraps the conference server's REST API for joining, leaving and querying conferences, plus file,
 * invitation, reminder and device heartbeat calls. Nearly every request method builds a request
 * body, calls the inherited post/get/delete, and wraps the result or the DaoException in a
 * ConfHttpResponse that goes through ConfHttpUtils.excuteAction to a listener;
 * addConference(String) and createHeartbeat return an Rx Observable instead. The one piece of
 * shared state is curConference: a successful join sets it, mirrors its id into the sync doc link
 * and starts a repeating online ping on mHeartBeatTimer. outConference or clearConferenceInfo
 * clears it, and that stops the ping. While a join request is in flight, incoming sync doc
 * messages are cached and then replayed.
 */
package com.nd.android.syncdoc.sdk.confer;

import android.content.Context;

import com.nd.android.smartcan.network.exception.NullReturnException;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.ConfInvitation;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.conference.bean.ConferenceId;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.conference.bean.StrongNetBean;
import com.nd.conference.bean.UpdateCallParaInfo;
import com.nd.filesystem.bean.AssistConferenceEnd;
import com.nd.filesystem.bean.AssistConferenceStart;
import com.nd.filesystem.bean.BindingBean;
import com.nd.filesystem.bean.ConfAdd;
import com.nd.filesystem.bean.ConfCSSession;
import com.nd.filesystem.bean.ConfSeqno;
import com.nd.filesystem.bean.ConfViewUserList;
import com.nd.filesystem.bean.ConferenceDatas;
import com.nd.filesystem.bean.ConferenceLogDatas;
import com.nd.filesystem.bean.PdfTransferFile;
import com.nd.filesystem.bean.PdfTransferResult;
import com.nd.p2pcomm.bean.HeartbeatsCreateBean;
import com.nd.p2pcomm.bean.HeartbeatsKeepBean;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.ConferenceEnvironment;
import com.nd.video.receiveevent.impl.ReceiveEvent_RcvSyncDocMsg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The inherited post, get and delete take a URL, an optional body and a result class, and throw
 * DaoException on failure; the methods below catch it and turn it into an ERROR response rather
 * than letting it escape.
 */
public class ConferenceManager extends BaseDao<ConferenceId> {

	private static final String TAG = "ConferenceManager";


	/**
	 * @return weburl
	 */
	public static String getBASE(){
		// Has no trailing slash, so a query string can follow directly: getBASE() + "?$offset=0"
		// gives ".../api/conferences?$offset=0".
		return  ConferenceEnvironment.getConfServer()+"/api/conferences";
	}

	/**
	 * @return weburl
	 */
	public static String getBASE_URL(){
		// Has a trailing slash so a conference id can be appended: getBASE_URL() + "42" + "/add"
		// gives ".../api/conferences/42/add".
		return ConferenceEnvironment.getConfServer()+"/api/conferences/";
	}

	/**
	 * @return weburl
	 */
	public static String getBASE_FILE_URL(){
		// One level above the conferences path; used for calls, onlines, heartbeats and for
		// conferences/... paths built by hand.
		return ConferenceEnvironment.getConfServer()+"/api/";
	}

	/**
	 * @return weburl
	 */
	public static String getConferenceQRCodePath(String conferenceID){
		// For id "42" this gives ".../api/conferences/42/qrcode"; String.valueOf turns a null id
		// into the text "null" in the path.
		return getBASE_URL() + String.valueOf(conferenceID) + "/qrcode";
	}

	/**
	 * Set only by addConference after a successful join and cleared by outConference or
	 * clearConferenceInfo, always through setCurConference so the sync doc link's conference id
	 * stays in step. The heartbeat task and isMeeting read it.
	 */
	private Conference			curConference;		// 当前会议的信息

	/**
	 * 创建会议
	 * @param name
	 * @param notify_gid
	 * @param notify_convid
	 * @param listener
	 */
	public void createConference(final String name,final String notify_gid,final String notify_convid,final ConfHttpListener listener) {
		DebugUtils.logd(TAG, "createConference:"+name+"-"+notify_gid+"-"+notify_convid+"-" );
		// Posts a Conference with only the name and the two notify ids set; the listener gets just
		// the new conference id string, not the full conference.
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> resp = null;
				try {
					Conference conference = new Conference();
					conference.setName(name);
					conference.setNotify_convid(notify_convid);
					conference.setNotify_gid(notify_gid);
					ConferenceId retdata = post(getBASE_URL(), conference, null, ConferenceId.class);

					String cid = retdata.getConference_id();
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, cid);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "createConference", e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, listener);
	}

	/**
	 * 更新呼叫参数
	 * @param cid				会议号
	 * @param from_user			邀请人ID
	 * @param to_user			会被邀请人ID
	 * @param from_device		邀请人设备编号
	 * @param type				会被邀请人被呼的结果
	 * @param duration			会被邀请人设备被呼的时长(秒)
	 * @param to_device			会被邀请人设备编号
	 * @param listener			回调
	 */
	public void updateCallPara(final int cid,final String from_user,final String to_user,final int from_device,
							   final int type,final long duration,final int reason,final int to_device,final ConfHttpListener listener) {

		DebugUtils.logw(TAG, "updateCallPara  reason:" + reason + "   to_device:" + to_device);
		// The server's reply to the calls POST is handed to the listener as a raw string, without
		// parsing.
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> resp = null;
				// Each argument is copied one-to-one into the public fields of the request body;
				// reason is the only value sent that the log line above also shows.
				UpdateCallParaInfo info = new UpdateCallParaInfo();
				info.from_user = from_user;
				info.conference_id = cid;
				info.to_user = to_user;
				info.from_device = from_device;
				info.type = type;
				info.duration = duration;
				info.to_device = to_device;
				info.reason = reason;
				try {
					String retStr = post(getBASE_FILE_URL()+"calls", info, null, String.class);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, retStr);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "updateCallPara", e);
				}
				return resp;
			}
		}, listener);

	}

	/**
	 * 加入会议
	 * @param cid
	 * @param listener
	 */
	public synchronized boolean addConference(final String cid, final ConfHttpListener listener) {
		DebugUtils.logd(TAG, "createConference:"+cid);

		// A second join for the conference already held returns false at once: no request is sent
		// and the listener is never called.
		if (curConference != null && curConference.getConference_id().equals(cid)){
			return false;
		}

		// The held conference is checked again when the action runs. If any conference is held at
		// that point, the action answers CANCELED with that conference and sends no request, so
		// joining another conference requires leaving the current one first.
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceAllInfo>() {
			@Override
			public ConfHttpResponse<ConferenceAllInfo> doAction() {
				ConfHttpResponse<ConferenceAllInfo> resp = null;
				if (curConference != null){
					resp = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.CANCELED, null, new ConferenceAllInfo(curConference));
					return resp;
				}

				// Each join request carries a fresh sequence number taken from SyncDocMsgFactory,
				// the same source used by onLines and outConference.
				ConfAdd confAdd = new ConfAdd(SyncDocMsgFactory.getSeqNo());

				// Sync doc caching begins before the POST, and the finally block replays the cache
				// whether the join succeeds, returns no conference or throws, so messages that
				// arrive during the join are always processed afterwards.
				try {
					// 请求期间先缓存同步文档消息
					_SyncDocManager.instance.cacheSyncDocMsg();

					ConferenceAllInfo confAllInfo = post(getBASE_URL() + cid + "/add", confAdd, null, ConferenceAllInfo.class);
					// When the server returns nothing, or returns no conference, resp stays null,
					// no conference is recorded and no heartbeat is scheduled.
					if (confAllInfo != null && confAllInfo.getConference() != null){

						// The conference is stored before the timer is scheduled, because the
						// first run fires with zero delay and must see a non-null curConference.
						setCurConference(confAllInfo.getConference());

						resp = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.OK, null, confAllInfo);

						// set timer task
						mHeartBeatTimerTask = new TimerTask() {

							@Override
							public void run() {
								// The field is read once into a local, so the null check and
								// getConference_id work on the same value even if another thread
								// clears the field between them.
								Conference curConference = ConferenceManager.this.curConference;
								if (curConference == null){
									// Once no conference is held, the task cancels itself and
									// drops its reference. This is how the ping stops after
									// clearConferenceInfo, which does not touch the timer.
									cancel();
									mHeartBeatTimerTask = null;
								}else {
									onLines(curConference.getConference_id());
								}

							}
						};
						// The first ping runs immediately and then every
						// CONF_HEARTBEAT_TIMER_VALUE ms (20 s). mHeartBeatTimerTask is replaced
						// with this new task.
						mHeartBeatTimer.schedule(mHeartBeatTimerTask, 0, CONF_HEARTBEAT_TIMER_VALUE);
					}


				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "addConference", e);
					resp = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				finally {
					//处理缓冲区中的信息
					_SyncDocManager.instance.processCacheSyncDocMsg();
				}

				return resp;
			}
		}, listener);

		// True only means a join action was dispatched; success or failure reaches the listener.
		return true;
	}

	/**
	 * 加入会议
	 * @param cid
	 */
	public synchronized Observable<ConfHttpResponse> addConference(final String cid) {
		// The synchronized keyword guards only the creation of the Observable. The checks and the
		// POST run later, when it is subscribed, on the io scheduler, and they run again on each
		// new subscription.
		DebugUtils.logd(TAG, "addConference:" + cid);

		return Observable.create(new Observable.OnSubscribe<ConfHttpResponse>() {
			@Override
			public void call(Subscriber<? super ConfHttpResponse> subscriber) {
				// Unlike the callback version, which returns false, joining the held conference
				// emits a null response followed by completion.
				if (curConference != null && curConference.getConference_id().equals(cid)){
					subscriber.onNext(null);
					subscriber.onCompleted();
				}else if (curConference != null){
					// Another conference is already held, so CANCELED is emitted with that
					// conference and no request is sent.
					subscriber.onNext(new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.CANCELED, null, new ConferenceAllInfo(curConference)));
					subscriber.onCompleted();
				}else {

					ConfAdd confAdd = new ConfAdd(SyncDocMsgFactory.getSeqNo());
					ConfHttpResponse<ConferenceAllInfo> resp;
					try {
						// 请求期间先缓存同步文档消息
						_SyncDocManager.instance.cacheSyncDocMsg();

						ConferenceAllInfo confAllInfo = post(getBASE_URL() + cid + "/add", confAdd, null, ConferenceAllInfo.class);
						if (confAllInfo != null && confAllInfo.getConference() != null){

							setCurConference(confAllInfo.getConference());

							resp = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.OK, null, confAllInfo);

							// set timer task
							mHeartBeatTimerTask = new TimerTask() {

								@Override
								public void run() {
									Conference curConference = ConferenceManager.this.curConference;
									if (null == curConference){
										cancel();
										mHeartBeatTimerTask = null;
									}else {
										onLines(curConference.getConference_id());
									}
								}
							};
							mHeartBeatTimer.schedule(mHeartBeatTimerTask, 0, CONF_HEARTBEAT_TIMER_VALUE);

						}else {
							// An empty reply becomes onError here, although a DaoException becomes
							// an ERROR value below. The return still passes through finally, so
							// cached messages are replayed.
							subscriber.onError(new NullReturnException(""));
							return;
						}

					} catch (DaoException e) {
						//其他网络异常
						DebugUtils.loges(TAG, "addConference", e);
						resp = new ConfHttpResponse<ConferenceAllInfo>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
					}
					finally {
						//处理缓冲区中的信息
						_SyncDocManager.instance.processCacheSyncDocMsg();
					}

					// This point is reached on success and on DaoException; both cases emit a
					// response value followed by completion.
					subscriber.onNext(resp);
					subscriber.onCompleted();

				}
			}
		}).subscribeOn(Schedulers.io());
	}

    /**
     * The period in milliseconds for the online ping scheduled by addConference, giving one ping
     * every 20 seconds.
     */
    private static final long CONF_HEARTBEAT_TIMER_VALUE = 20000;

    /**
     * 发送在线状态
     */    
    public synchronized void onLines(final String cid) {
    	DebugUtils.logd(TAG, "onLines cid:"+cid);
    	// A null or empty id returns without a request. The heartbeat task passes the held
    	// conference's id here.
    	if (StringUtils.isEmpty(cid)){
    		return;
    	}

		// No listener is passed, so the ping's result is only logged on failure and reaches no
		// caller.
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> resp = null;

				ConfSeqno seqnobj = new ConfSeqno();
				// Each ping takes its own sequence number, so consecutive pings never reuse one.
				seqnobj.setSeqno(SyncDocMsgFactory.getSeqNo());

				try {
					String retCid = post(getBASE_FILE_URL()+"onlines/"+cid, seqnobj, null, String.class);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, retCid);

				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "onLines", e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}finally {
					// Every ping, whether it succeeds or fails, also replays any cached sync doc
					// messages.
					_SyncDocManager.instance.processCacheSyncDocMsg();
				}

				return resp;
			}
		}, null);
    }
    
    
    /**
     * 退出会议
     * @param cid
     * @param listener
     */
    public synchronized void outConference(final String cid, final ConfHttpListener listener) {

		// A null id does nothing, and the listener is not called.
		if (cid != null){
			ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
				@Override
				public ConfHttpResponse<String> doAction() {
					ConfHttpResponse<String> resp = null;
					try {

						Conference held = curConference;
						// leavingHeld is true when no conference is held or the id matches the
						// held one. Leaving some other conference while one is held keeps the
						// heartbeat and link info of the held one.
						boolean leavingHeld = held == null || cid.equals(held.getConference_id());
						//取消心跳任务
						if (leavingHeld && mHeartBeatTimerTask != null) {
							// Cancelling here stops the ping at once instead of waiting for the
							// task to notice a null conference on its next run.
							mHeartBeatTimerTask.cancel();
							mHeartBeatTimerTask = null;
						}
						// With no current conference the leave request is still sent.
						DebugUtils.logd("VideoCompHelp", "1.cid = "+cid+";curConference.getConference_id()="+(held == null ? null : held.getConference_id()));
						// The held conference is cleared only when the ids match;
						// setCurConference(null) also clears the conference id on the sync doc
						// link.
						if (held != null && cid.equals(held.getConference_id())){
							DebugUtils.logd("VideoCompHelp", "2.会议相同");
							setCurConference(null);
						}else {
							DebugUtils.logd("VideoCompHelp", "2.会议不相同");
						}

						//清理会议引用
						if (leavingHeld) {
							// Link info is cleared under the same condition as the heartbeat
							// cancel.
							_SyncDocManager.instance.getConferenceLink().clearLinkInfo(false);
						}

						// Local state is already cleared before this DELETE, so a failed request
						// still leaves the client out of the conference locally. The path ends in
						// a fresh sequence number, for example ".../conferences/42/out/7".
						ConferenceId retdata = delete(getBASE_URL() + cid + "/out/" + SyncDocMsgFactory.getSeqNo(), null,
								ConferenceId.class);

						String retCid = retdata.getConference_id();
						DebugUtils.logd("VideoCompHelp", "3."+retCid);
						resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, retCid);
						
					} catch (DaoException e) {
						//其他网络异常
						DebugUtils.loges(TAG, "outConference", e);
						resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
					}
					
					return resp;
				}
			}, listener);
		}
    	
    }
    
    
    /**
     * 是否有在开会议
     * @return 
     */
    public synchronized boolean isMeeting() {
    	// True from a successful join until the matching outConference or clearConferenceInfo.
    	return curConference != null;
    }
    
    
    /**
     * 取得会议成员
     * @param cid
     * @param listener
     */
    public void getMembers(final String cid,final ConfHttpListener listener) {
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfViewUserList>() {
			@Override
			public ConfHttpResponse<ConfViewUserList> doAction() {
				ConfHttpResponse<ConfViewUserList> resp = null;
				try {
					
					// A GET of ".../conferences/<cid>/members". The result goes to the listener
					// unchanged, including null.
					ConfViewUserList retData = (ConfViewUserList)get(getBASE_URL()+cid+"/members", null, ConfViewUserList.class);
		            
					resp = new ConfHttpResponse<ConfViewUserList>(ConfHttpResponse.RESULT.OK, null, retData);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "getMembers", e);
					resp = new ConfHttpResponse<ConfViewUserList>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, listener);
    	
    }
    
    
    
    /**
     * 取得会议信息
     * @param cid
     * @param listener
     */
    public void getConferenceDetail(final String cid,final ConfHttpListener listener) {
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<Conference>() {
			@Override
			public ConfHttpResponse<Conference> doAction() {
				ConfHttpResponse<Conference> resp = null;
				try {
					
					// A GET of the conference resource itself, ".../conferences/<cid>", with no
					// suffix.
					Conference retData = (Conference)get(getBASE_URL()+cid, null, Conference.class);
		            
					resp = new ConfHttpResponse<Conference>(ConfHttpResponse.RESULT.OK, null, retData);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "getConferenceDetail", e);
					resp = new ConfHttpResponse<Conference>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, listener);
    	
    }
    
    
    /**
     * 搜索会议信息
     * @param offset
     * @param limit
     * @param name
     * @param listener
     */
    public void searchConference(final int offset,final int limit,final String name,final ConfHttpListener listener) {
    
    	// Offset and limit are written as decimals, so offset 0, limit 20 and name "ab" request
    	// ".../conferences?$offset=0&$limit=20&$name=ab".
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceDatas>() {
			@Override
			public ConfHttpResponse<ConferenceDatas> doAction() {
				
				ConfHttpResponse<ConferenceDatas> resp = null;
				try {
					// The name is URL-encoded as UTF-8 in the query; a null name is sent as the text
					// "null".
					ConferenceDatas retdata = ((ConferenceDatas)get(getBASE() + "?$offset="+offset+"&$limit="+limit+"&$name="+URLEncoder.encode(String.valueOf(name), "utf-8"), null, ConferenceDatas.class));
					resp = new ConfHttpResponse<ConferenceDatas>(ConfHttpResponse.RESULT.OK, null, retdata);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "searchConference", e);
					resp = new ConfHttpResponse<ConferenceDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				} catch (UnsupportedEncodingException e) {
					DebugUtils.loges(TAG, "searchConference", e);
					resp = new ConfHttpResponse<ConferenceDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				
				return resp;
			}
		}, listener);
    	
    }

    /**
     * 转换pdf文件
     */
	public void getPdfTransferFile(final PdfTransferFile pdfTransferFile,final ConfHttpListener  listener) {

		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<PdfTransferResult>() {
			@Override
			public ConfHttpResponse<PdfTransferResult> doAction() {

				ConfHttpResponse<PdfTransferResult> resp = null;
				try {
					// The caller's PdfTransferFile is posted unchanged as the body; the listener
					// gets the PdfTransferResult.
					PdfTransferResult retdata = ((PdfTransferResult)post(getBASE_FILE_URL()+"conferences/actions/convert",pdfTransferFile,  null,PdfTransferResult.class));
					resp = new ConfHttpResponse<PdfTransferResult>(ConfHttpResponse.RESULT.OK, null, retdata);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "getPdfTransferFile", e);
					resp = new ConfHttpResponse<PdfTransferResult>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}

				return resp;
			}
		}, listener);
	}
    
    /**
     * 获取视频会议日志
     * @param cid
     * @param limit
     * @param offset
     * @param listener
     */
    public void getConferenceLog(final String cid,final int limit,final int offset,final ConfHttpListener listener) {
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceLogDatas>() {
			@Override
			public ConfHttpResponse<ConferenceLogDatas> doAction() {
				ConfHttpResponse<ConferenceLogDatas> resp = null;
				try {
					
					// The arguments come as limit then offset, but the query puts offset first:
					// limit 10 and offset 30 give "42/logs?$offset=30&$limit=10".
					ConferenceLogDatas retData = (ConferenceLogDatas)get(getBASE_URL()+cid+"/logs?$offset="+offset+"&$limit="+limit, null, ConferenceLogDatas.class);
		            
					resp = new ConfHttpResponse<ConferenceLogDatas>(ConfHttpResponse.RESULT.OK, null, retData);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "getConferenceLog", e);
					resp = new ConfHttpResponse<ConferenceLogDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, listener);
	
    }
    
    
    /**
     * 协助会议开始
     * @param assistConferenceStart
     * @param cid
     * @param listener
     */
    public void assistConferenceStart(final AssistConferenceStart assistConferenceStart, final String cid, final ConfHttpListener listener) {
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> resp = null;
				try {
					// Posts the caller's start bean to ".../conferences/<cid>/assist"; the reply
					// is passed on as a raw string.
					String retData = (String)post(getBASE_URL()+cid+"/assist", assistConferenceStart, null, String.class);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, retData);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "assistConferenceStart", e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, listener);
    	
    }
    
    
    /**
     * 协助会议结束
     * @param assistConferenceEnd
     * @param cid
     * @param listener
     */
    public void assistConferenceEnd(final AssistConferenceEnd assistConferenceEnd , final String cid, final ConfHttpListener listener) {
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> resp = null;
				try {
					DebugUtils.logd(TAG, "assistConferenceEnd cid:"+cid);
					// The end request goes to "/quitassist" under the same conference path as the
					// assist start request.
					String retData = (String)post(getBASE_URL()+cid+"/quitassist",assistConferenceEnd, null, String.class);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, retData);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "assistConferenceEnd", e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, listener);
    
    }

    /**
     * 切换会议文件
     * @param assistConferenceStart
     * @param listener
     */
    public void changeConferenceFile(final AssistConferenceStart assistConferenceStart , final ConfHttpListener listener) {
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				// The conference id comes from the bean, not from a separate argument, so the bean
				// must already carry it.
				String cid = assistConferenceStart.getConference_id();
				ConfHttpResponse<String> resp = null;
				try {
					String retData = (String)post(getBASE_URL()+cid+"/changefile",assistConferenceStart, null, String.class);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, retData);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "changeConferenceFile", e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, listener);
    }
    
    
    /**
     * 按MD5秒传文件到会议的内容服务目录
     * @param fileName
     * @param md5
     * @param cid
     * @param listener
     */
    public void uploadFileToCnf(final String fileName, final String md5, final String cid, final ConfHttpListener listener) {
    	
    	ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<Dentry>() {
			@Override
			public ConfHttpResponse<Dentry> doAction() {
				ConfHttpResponse<Dentry> resp = null;
				try {
					// Two steps: a GET of cs_sessions supplies the target directory path and
					// session, then an MD5 quick upload goes into that path. This code passes only
					// the name, path, md5 and session and reads no local file.
					ConfCSSession csSession = get(getBASE_URL()+cid+"/cs_sessions", null, ConfCSSession.class);
					Dentry dentry = new Dentry.DentryBuilder().setName(fileName).setPath(csSession.getPath()).setScope(1).build();
					// The 0 and the setScope(1) above are passed through as they stand.
					Dentry uploadDentry = dentry.quickUploadByMd5(md5, 0, csSession.getSessionbyUUID() );
					resp = new ConfHttpResponse<Dentry>(ConfHttpResponse.RESULT.OK, null, uploadDentry);
				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "uploadFileToCnf", e);
					resp = new ConfHttpResponse<Dentry>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}catch (NullPointerException e ) {
					DebugUtils.loges(TAG, "uploadFileToCnf", e);
					resp = new ConfHttpResponse<Dentry>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);	
				}
				return resp;
			}
		}, listener);
    	
    }

    /**
     * Posts the video conference id and uri to ".../conferences/<cid>/binding" and hands the
     * server's BindingBean to the listener.
     */
    public void binding(final String vconf_uri, final String vconf_id, final String cid, final ConfHttpListener listener) {

        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<BindingBean>() {
            @Override
            public ConfHttpResponse<BindingBean> doAction() {
                ConfHttpResponse<BindingBean> response = null;
                try {
                    BindingBean bindingBeanOut = new BindingBean();
                    bindingBeanOut.setVconf_id(vconf_id);
                    bindingBeanOut.setVconf_uri(vconf_uri);

                    BindingBean bindingBeanIn = (BindingBean) post(getBASE_URL() + cid + "/binding", bindingBeanOut, null, BindingBean.class);

                    response = new ConfHttpResponse<BindingBean>(ConfHttpResponse.RESULT.OK, null, bindingBeanIn);
                } catch (DaoException e) {
                    //其他网络异常
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<BindingBean>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<BindingBean>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);

    }
    
    /**
     * APP通知 服务器邀请 以及 服务器推送的到APP的通知
     * @param cid
     * @param user_id
     * @param org_id
     * @param result
     * @param listener
     */
    public void inviteConference(final String cid, final String user_id, final long org_id, final int result, final ConfHttpListener listener) {

        DebugUtils.logd(TAG, "" + cid);
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfInvitation>() {
            @Override
            public ConfHttpResponse<ConfInvitation> doAction() {
                ConfHttpResponse<ConfInvitation> response = null;
                try {
                    //参数
                    ConfInvitation confInvitationOut = new ConfInvitation();
                    confInvitationOut.setUser_id(user_id);
                    confInvitationOut.setOrg_id(org_id);
                    confInvitationOut.setResult(result);
                    // The answer result code is forwarded as given; the server's ConfInvitation
                    // reply goes to the listener.
                    ConfInvitation bindingBean = (ConfInvitation) post(getBASE_URL() + cid + "/invitation", confInvitationOut, null, ConfInvitation.class);
                    response = new ConfHttpResponse<>(ConfHttpResponse.RESULT.OK, null, bindingBean);
                } catch (DaoException e) {
                    //其他网络异常
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return response;
            }
        }, listener);
    }

    /**
     * 通讯录 多选
     */
    public void selectInviteMember(String[] uids, ICallBackListener onResult) {
        // A null callback throws before any contact page opens.
        if (onResult == null) {
            throw new NullPointerException();
        }

        // max_size is the slot budget: each non-empty uid uses one slot, and empty or null uids
        // are skipped.
        int max_size = 4;
        StringBuilder sb = null;
        if (uids != null) {
            for (String uid : uids) {
                if(!StringUtils.isEmpty(uid)) {
                    if(sb == null) {
                        sb = new StringBuilder();
                        sb.append(uid);
                    } else {
                        // Ids are joined with commas, so {"a", "", "b"} becomes "a,b" and leaves
                        // max_size at 2.
                        sb.append("," + uid);
                    }
                    --max_size;
                }
            }
        }

        // With four or more non-empty uids the budget drops to 0 or below, no page opens and
        // onResult is never called.
        if(max_size >= 1) {

            //通讯录 多选
            PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
            Map<String, String> param = new HashMap<>();
            if (sb != null && sb.length() > 0) {
                param.put("selUids", sb.toString());
            }
            // The remaining budget goes as text, so the example above sends limitSize "2" together
            // with selUids "a,b".
            param.put("limitSize", "" + max_size);
            pageUri.setParam(param);
            // The picker's result is delivered to onResult through AppFactory.
            AppFactory.instance().goPageForResult(pageUri, onResult);

        }
    }

    /**
     * 我的会议列表
     *
     * @param name      按会议名搜索，不传则表示全部
     * @param size      查询数量
     * @param offset    偏移量
     * @param listener  listener
     */
    public void getMyConferenceList(String name, int size, int offset, final ConfHttpListener listener) {

        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<MyConferenceDatas>() {
            @Override
            public ConfHttpResponse<MyConferenceDatas> doAction() {
                //中文编码
                String paramNameStr = "";
                try {
                    // A null or empty name leaves paramNameStr empty, and the $name parameter is
                    // then left out of the URL.
                    if(name != null && name.length() > 0) {
                        paramNameStr = URLEncoder.encode(name, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the stack trace is printed and the search runs without a
                    // name filter.
                    e.printStackTrace();
                }

                ConfHttpResponse<MyConferenceDatas> response = null;
                try {
                    // With offset 0, size 20 and no name this requests
                    // ".../conferences/my?$offset=0&$limit=20".
                    String url = getBASE_URL() + "my"
                            + "?$offset=" + offset
                            + "&$limit=" + size
                            + (paramNameStr.length() > 0 ? "&$name=" + paramNameStr : "");

                    MyConferenceDatas responseData =  get(url, null, MyConferenceDatas.class);
                    response = new ConfHttpResponse<>(ConfHttpResponse.RESULT.OK, null, responseData);
                } catch (DaoException e) {
                    //其他网络异常
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<MyConferenceDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<MyConferenceDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }

                return response;
            }
        }, listener);
    }

    /**
     * 会议列表
     *
     * @param name      按会议名搜索，不传则表示全部
     * @param size      查询数量
     * @param offset    偏移量
     * @param listener  listener
     */
    public void searchConference(String name, int size, int offset, final ConfHttpListener listener) {

        // This overload differs from the other searchConference by its parameter types (String,
        // int, int). It queries ".../conferences/?...", leaves out an empty name instead of
        // sending "null", and decodes the reply as ConferenceLogDatas.
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConferenceLogDatas>() {
            @Override
            public ConfHttpResponse<ConferenceLogDatas> doAction() {
                //中文编码
                String paramNameStr = "";
                try {
                    if(name != null && name.length() > 0) {
                        paramNameStr = URLEncoder.encode(name, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                ConfHttpResponse<ConferenceLogDatas> response = null;
                try {
                    // Because getBASE_URL ends in a slash, the query follows it directly:
                    // ".../conferences/?$offset=0&$limit=20".
                    String url = getBASE_URL()
                            + "?$offset=" + offset
                            + "&$limit=" + size
                            + (paramNameStr.length() > 0 ? "&$name=" + paramNameStr : "");

                    ConferenceLogDatas responseData =  get(url, null, ConferenceLogDatas.class);
                    DebugUtils.logd(TAG, "getMyConferenceList ==== " + responseData);
                    response = new ConfHttpResponse<>(ConfHttpResponse.RESULT.OK, null, responseData);
                } catch (DaoException e) {
                    //其他网络异常
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<ConferenceLogDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                } catch (NullPointerException e) {
                    DebugUtils.loges(TAG, "uploadFileToCnf", e);
                    response = new ConfHttpResponse<ConferenceLogDatas>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }

                return response;
            }
        }, listener);
    }
    
    
    public void sendSocialCmd(Context ctx, String conversationId, String uid, String cid, String gid, int action) {
    	// The command payload uses fixed values for cmd, fromtype and seqno. If a put fails, the
    	// error is logged and the partly filled JSON is still sent.
    	JSONObject contentJson = new JSONObject();
    	try {
			contentJson.put("cmd", "CNF_SOCIAL_ACTION_NTF");
			contentJson.put("from", uid);
			contentJson.put("fromtype", "1");
			contentJson.put("cid", cid);
			contentJson.put("seqno", 1);
			contentJson.put("action", action);
		} catch (JSONException e) {
			DebugUtils.loges(TAG, "sendSocialCmd",e);
		}
    	
    	DebugUtils.logd(getClass().getSimpleName(), "conversationId==="+conversationId+",content==="+contentJson.toString());
    	// The JSON text is sent as an IM message to the given conversation and gid; no HTTP
    	// request or listener is involved.
    	ReceiveEvent_RcvSyncDocMsg.sendIMMsg(
				ctx, conversationId, gid, contentJson.toString() );

    }

	/**
	 * 请求服务器发送语音提醒
	 */
	public void callVoiceMessage(final String cid, StrongNetBean strongNetBean) {
		// No listener is passed; the outcome of the reminder is visible only in the log.
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> resp = null;
				try {
					String retStr = post(getBASE_FILE_URL()+"conferences/"+cid+"/remind", strongNetBean, null, String.class);
					// OK is set before parsing. A reply that is not JSON replaces it with ERROR,
					// while an error_response field is only logged and the response stays OK.
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, retStr);
					JSONObject j = new JSONObject(retStr);
					if(j.has("error_response")) {
						DebugUtils.loges(TAG,j.getString("error_response") );
					}

				} catch (DaoException e) {
					DebugUtils.loges(TAG, "uploadFileToCnf",e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}catch (NullPointerException e) {
					DebugUtils.loges(TAG, "uploadFileToCnf",e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				} catch (JSONException e) {
					DebugUtils.loges(TAG, "callVoiceMessage",e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, null);
	}

	/**
	 * 校验是否为空
	 * @param mParam
	 * @return
     */
	public boolean parmVerify(String mParam){
		// True only for a non-null, non-empty string; the heartbeat methods use it to reject a
		// missing hid.
		return mParam != null  &&  mParam.length() > 0 ;
	}

	/**
	 * 请求服务器发送短信提醒
	 */
	public void callGSMMessage(final String cid, StrongNetBean strongNetBean) {
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
			@Override
			public ConfHttpResponse<String> doAction() {
				ConfHttpResponse<String> resp = null;
				try {
					// Both reminder calls end under the same conference path: this gives
					// ".../conferences/42/sms", and callVoiceMessage builds
					// ".../conferences/42/remind" from getBASE_FILE_URL.
					String retStr = post(getBASE_URL()+cid+"/sms", strongNetBean, null, String.class);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.OK, null, retStr);
					JSONObject j = new JSONObject(retStr);
					if(j.has("error_response")) {
						DebugUtils.loges(TAG,j.getString("error_response") );
					}

				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "callGSMMessage",e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				} catch (JSONException e) {
					DebugUtils.loges(TAG, "callGSMMessage",e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return resp;
			}
		}, null);
	}

	public Conference getCurConference() {
		return curConference;
	}

	public void setCurConference(Conference curConference) {
		// The field is written first, then the sync doc link gets the new conference id, or null
		// when the conference is cleared.
		this.curConference = curConference;
		if (curConference == null){
			_SyncDocManager.instance.getSyncDocLink().setConferenceID(null);
		}else {
			_SyncDocManager.instance.getSyncDocLink().setConferenceID(this.curConference.getConference_id());
		}
	}

	public void clearConferenceInfo() {
		// Does not cancel the heartbeat directly; the running task sees the null conference on its
		// next tick, at most 20 s later, and cancels itself.
		setCurConference(null);
	}

    /******************** vconf 上线下线等信息 BEGIN ************************************************************************/

	private Timer	  		mHeartBeatTimer = new Timer();// 设置定时发送在线状态
	/**
	 * Holds the most recently scheduled ping task so outConference can cancel it. It is set by a
	 * successful join and set to null by outConference or by the task itself.
	 */
	private TimerTask       mHeartBeatTimerTask;

    /**
     * 创建心跳
     * @param pid  messageid
     */
    public Observable<String> createHeartbeat(final int pid, final String from_device, final String from_device_detail, final String to_user ,
                              final  String to_device, final  String to_device_detail){
        // Nothing is sent until subscription. The POST to heartbeats must return JSON containing
        // "hid", and that value is the only item emitted.
        return   Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    //参数
                    HeartbeatsCreateBean postbean = new HeartbeatsCreateBean();
                    postbean.setPid(pid);
                    postbean.setFrom_device(from_device);
                    postbean.setFrom_device_detail(from_device_detail);
                    postbean.setTo_user(to_user);
                    postbean.setTo_device(to_device);
                    postbean.setTo_device_detail(to_device_detail);
                    String rsp = post(getBASE_FILE_URL()+"heartbeats", postbean, null, String.class);
                    JSONObject jo = new JSONObject(rsp);
                    String rspHid = jo.getString("hid");
                    subscriber.onNext(rspHid);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any failure, including a reply without "hid", goes to onError, which
                    // triggers the retry predicate below and a full repeat of the POST.
                    subscriber.onError(e);
                }
            }
        }).retry(new Func2<Integer, Throwable, Boolean>() {
			@Override
			public Boolean call(Integer integer, Throwable throwable) {
				DebugUtils.loges(TAG, "创建点重试中，次数 = :" + integer);
				// The count starts at 1 on the first failure, and retries continue while it is 3
				// or less, so the POST runs at most four times before the error reaches the
				// subscriber.
				if(integer > 3) {
					return false;
				} else {
					return true;
				}
			}
		}).subscribeOn(Schedulers.io());

    }
    /**
     * 保持心跳
     * @param hid  心跳标识符，创建心跳的时候返回
     * @param listener
     */
    public void keepHeartbeat(final String hid, final ConfHttpListener listener){
        // A null or empty hid is logged and the method returns without calling the listener.
        if(!parmVerify(hid)) {
			DebugUtils.loges(TAG, "keepHeartbeat parmVerify error");
			return;
		}
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                //参数
				HeartbeatsKeepBean postbean = new HeartbeatsKeepBean();
				postbean.setHid(hid);
                ConfHttpResponse<String> resp = null;
                try {
					// The hid is sent both in the path and in the body; the listener gets the hid
					// echoed back in the server's JSON reply.
					String rsp = post(getBASE_FILE_URL()+"heartbeats/"+hid, postbean, null, String.class);
					JSONObject jo = new JSONObject(rsp);
					String rspHid = jo.getString("hid");
					resp = new ConfHttpResponse<>(ConfHttpResponse.RESULT.OK, null, rspHid);

                } catch (DaoException e) {
                    //其他网络异常
                    DebugUtils.loges(TAG, "keepHeartbeat",e);
                    resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                } catch (JSONException e) {
                    DebugUtils.loges(TAG, "keepHeartbeat",e);
                    resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                }
                return resp;
            }
        }, listener);
    }

    /**
     * 结束心跳
     * @param hid  心跳标识符，创建心跳的时候返回
     * @param listener
     */
    public void finishHeartbeat(final String hid, final ConfHttpListener listener){
		// The same guard as keepHeartbeat: without a hid, no request is made and the listener is
		// not called.
		if(!parmVerify(hid)) {
			DebugUtils.loges(TAG, "finishHeartbeat parmVerify error");
			return;
		}
        ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<String>() {
            @Override
            public ConfHttpResponse<String> doAction() {
                ConfHttpResponse<String> resp = null;
                try {
					// A DELETE of ".../heartbeats/<hid>". The reply body is handed on raw, without
					// JSON parsing.
					String rsp = delete(getBASE_FILE_URL()+"heartbeats/"+hid, null, String.class);
					resp = new ConfHttpResponse<>(ConfHttpResponse.RESULT.OK, null, rsp);

				} catch (DaoException e) {
					//其他网络异常
					DebugUtils.loges(TAG, "finishHeartbeat",e);
					resp = new ConfHttpResponse<String>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
                return resp;
            }
        }, listener);
    }

    /******************** vconf 上线下线等信息 END ************************************************************************/
}
