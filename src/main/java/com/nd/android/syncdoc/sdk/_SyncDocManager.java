/*
 * A single enum instance creates three links (sync-doc, telecom and conference) from the video
 * component's context and sends incoming text messages to them on one background thread. It also
 * forwards send and observer calls to the sync-doc link. Each message is parsed as a JSON command
 * and offered first to the conference link. Only if the conference link declines it does the
 * message go to the telecom link (P2P) or the sync-doc link (group). While caching is switched on
 * by cacheSyncDocMsg, messages are held in two parallel lists, and processCacheSyncDocMsg replays
 * them in order. Most public methods use the link fields directly and rely on the constructor
 * having already run initial.
 */
package com.nd.android.syncdoc.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.conf.sdk.comm.ConferenceLink;
import com.nd.android.conf.sdk.comm.ICnfInviteListener;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.confer.ConferenceManager;
import com.nd.android.syncdoc.sdk.msgbean.AddOrDelFilesNotify;
import com.nd.android.syncdoc.sdk.msgbean.CnfMemberCallNotify;
import com.nd.android.syncdoc.sdk.msgbean.SimpleCmd;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.call.sdk.state.observer.ICallingCallback;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.IInitSyncDocObserver_implement;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.support.SdpManager;
import com.nd.video.VideoCompHelp;
import com.nd.video.VideoComponent;
import com.nd.video.gopage.imp.AudioCalleeEvent;
import com.nd.video.gopage.imp.ConferenceCalleeEvent;
import com.nd.video.gopage.imp.VideoCalleeEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;

public enum _SyncDocManager {
	instance;

	private static final String TAG = "_SyncDocManager";

	/**
	 * A single-thread executor runs queued tasks one at a time in the order they were submitted.
	 * Messages, cache replays, execute() tasks and the connect/disconnect calls therefore never
	 * overlap and keep their order.
	 */
	private static ExecutorService         workerThreadPool       = Executors.newSingleThreadExecutor();
	private ConferenceManager              conferenceManager      = new ConferenceManager();

	/**
	 * While true, both receive methods store messages instead of dispatching them. cacheSyncDocMsg
	 * sets it; processCacheSyncDocMsg and logout clear it.
	 */
	private AtomicBoolean cacheMsgFlag  = new AtomicBoolean(false);
	/**
	 * This list and cacheMsgP2PList are parallel: index i of both describes the same message, and
	 * the Boolean records whether it arrived by the P2P path. Both lists are guarded by locking
	 * cacheMsgList.
	 */
	private ArrayList<String> cacheMsgList   = new ArrayList<String>();
	private ArrayList<Boolean> cacheMsgP2PList = new ArrayList<Boolean>();
    /**
     * Marks that initial is in progress; it also serves as the lock object inside initial.
     */
    private AtomicBoolean isInitRunning = new AtomicBoolean(false);

	private SyncDocLink    syncDocLink;
    private TelecomLink telecomLink;
	private ConferenceLink conferenceLink;

	private _SyncDocManager() {
		initial();
	}


	/**
	 * The method returns at once when any link already exists or setup is running, so after the
	 * first run the getters' calls to it do nothing. The links are created before the callbacks
	 * are registered. Inside, getTelecomLink and getSyncDocLink call initial again; that call
	 * re-enters the held locks and returns early because the links are already set. setCurrentUid
	 * comes last because it needs all three links.
	 */
	private synchronized void initial(){
        synchronized(isInitRunning){
            if(syncDocLink != null || telecomLink != null || conferenceLink != null || isInitRunning.get()){
                return;
            }
            isInitRunning.set(true);
            final Context appContext = VideoComponent.getComponentContext();

            syncDocLink = new SyncDocLink(appContext, new IInitSyncDocObserver_implement(appContext));

            telecomLink = new TelecomLink(appContext);
            //初始化会议模块的link
            conferenceLink = new ConferenceLink(appContext, new ICnfInviteListener() {
                @Override
                public void onRcvCnfInvite(String callerUri, String callerName, int gid, String gname, String authorizationToken) {
                    AppFactory.instance().goPage(appContext, ConferenceCalleeEvent.getCmp(callerUri, gname , gid, authorizationToken));
                }
            });

            getTelecomLink().setCallingCallback(new ICallingCallback() {
                @Override
                public void rcvCalling(String src_uri, String dst_uri, int type) {
                    // Type 2 opens the video callee page; any other type opens the audio callee
                    // page. Both pages are opened for dst_uri.
                    if(type == 2){
                        AppFactory.instance().goPage(appContext,
                                VideoCalleeEvent.getCmp(dst_uri));
                    }else{
                        AppFactory.instance().goPage(appContext,
                                AudioCalleeEvent.getCmp(dst_uri));
                    }
                }
            });

            // On any file-modify notification, broadcasts CHAT_FILE_LIST_ACTION with KEY_COMMAND
            // 100 through the application context.
            getSyncDocLink().addFilesModifyObserver(new Observer() {

                @Override
                public void update(Observable observable, Object o) {
                    DebugUtils.logd("ConFilesActivity", "CHAT_FILE_LIST_ACTION");
                    Intent i = new Intent("CHAT_FILE_LIST_ACTION");
                    i.putExtra("KEY_COMMAND", 100);
                    appContext.sendBroadcast(i);
                }
            });

            setCurrentUid(SdpManager.getUid(), "");

            isInitRunning.set(false);
        }
    }

	public SyncDocLink getSyncDocLink(){
		initial();
		return syncDocLink;
	}

    public TelecomLink getTelecomLink(){
        initial();
        return telecomLink;
    }

	/**
	 * Passes the user id to all three links. The telecom and conference links take it as a string,
	 * so 1234 becomes "1234".
	 */
	public void setCurrentUid(long uid, String name){
		syncDocLink.setCurrentUid(uid, name);
        telecomLink.setCurrentUid(String.valueOf(uid), name);
        conferenceLink.setCurUid(String.valueOf(uid), name);
	}

	/**
	 * The flag is read once without the lock as a fast path and again under the lock. The second
	 * check matters: if processCacheSyncDocMsg drains the lists and clears the flag in between,
	 * the message goes straight to the worker instead of sitting in a list nobody will replay.
	 */
	public void onReceiveMsg(String strMsg){
		if(cacheMsgFlag.get()){
			synchronized (cacheMsgList) {
				if (cacheMsgFlag.get()) {
					cacheMsgList.add(strMsg);
					cacheMsgP2PList.add(false);
					return;
				}
			}
		}

		workerThreadPool.execute(new MsgRunnable(strMsg, false));
	}

    /**
     * Same caching and dispatch as onReceiveMsg, but the message is marked P2P, so if the
     * conference link declines it, it goes to the telecom link.
     */
    public void onP2PReceiveMsg(String strMsg){
        if(cacheMsgFlag.get()){
            synchronized (cacheMsgList) {
                if (cacheMsgFlag.get()) {
                    cacheMsgList.add(strMsg);
                    cacheMsgP2PList.add(true);
                    return;
                }
            }
        }

        workerThreadPool.execute(new MsgRunnable(strMsg, true));
    }

	/**
	 * Null tasks are ignored. Other tasks share the message worker thread, so they run in order
	 * with message handling.
	 */
	public void execute(Runnable r){
		if(r != null){
			workerThreadPool.execute(r);
		}
	}

	public void cacheSyncDocMsg(){
		cacheMsgFlag.set(true);
	}

	/**
	 * Messages cached at this point are dropped, not replayed, and caching is switched off.
	 */
	public void logout(){
		syncDocLink.clearLinkInfo();
        conferenceManager.clearConferenceInfo();
		cacheMsgList.clear();
		cacheMsgP2PList.clear();
		cacheMsgFlag.set(false);
        telecomLink.clearLinkInfo(true);
        conferenceLink.clearLinkInfo(true);
	}

	/**
	 * Cached messages, both group and P2P, are replayed with their original origin, so P2P
	 * messages go to the telecom link and the rest to the sync-doc link.
	 */
	public void processCacheSyncDocMsg(){
		// Holding the lock while queuing means no receive call can add to the lists mid-replay.
		// Each replayed message still goes through MsgRunnable, so the conference link sees it
		// first.
		synchronized (cacheMsgList) {
			for(int i = 0; i < cacheMsgList.size(); i++){
				Runnable syncDocRunnable = new MsgRunnable(cacheMsgList.get(i), cacheMsgP2PList.get(i));
				workerThreadPool.execute(syncDocRunnable);
			}

			cacheMsgList.clear();
			cacheMsgP2PList.clear();
			cacheMsgFlag.set(false);
		}
	}

    /**
     * Returns null when the sync-doc link has no link parameter.
     */
    public Iterator getAllUserStatus(){
        LinkParameter linkParameter = syncDocLink.getLinkParameter();
		return linkParameter == null ? null : linkParameter.getAllUserStatus();
	}

	/**
	 * Recreates the manager only if the field is null; the field is otherwise set at declaration.
	 */
	public ConferenceManager getConferenceManager(){
		if(conferenceManager == null){
			conferenceManager = new ConferenceManager();
		}

		return conferenceManager;
	}

    public ConferenceLink getConferenceLink(){
        initial();
        return conferenceLink;
    }

	class MsgRunnable implements Runnable{

		private String msg;
        private boolean isP2PMsg;

		public MsgRunnable(String msg, boolean isP2PMsg){
			this.msg = msg;
            this.isP2PMsg = isP2PMsg;
		}

		@Override
		public void run() {
			try{
				Gson gson = new Gson();
				// A null parse result is logged and the message dropped. Malformed JSON throws
				// JsonSyntaxException, which is caught and logged below.
				SimpleCmd cmd = (SimpleCmd) gson.fromJson(msg, new TypeToken<SimpleCmd>(){}.getType());
                if(cmd == null){
                    DebugUtils.loges(TAG, "onReceiveMsg \u89e3\u6790\u6d88\u606f\u5931\u8d25simpleCmd is null:"+msg);
					return;
                }

				// A false return means the conference link did not take the command, and only then
				// is the message routed by where it came from.
				if(!conferenceLink.onReceiveMsg(cmd.getCmd(), msg)){
                    if(isP2PMsg){
                        telecomLink.onReceiveMsg(cmd.getCmd(), msg);
                    } else {
                        syncDocLink.onReceiveMsg(cmd.getCmd(), msg);
                    }
				}
			} catch(JsonSyntaxException e) {
				DebugUtils.loges(TAG, e);
			}
		}
	}

	public void addSyncDocObserver(ISyncDocObserver syncDocObserver){
		syncDocLink.addSyncDocObserver(syncDocObserver);
	}

	public void removeSyncDocObserver(ISyncDocObserver syncDocObserver){
		syncDocLink.removeSyncDocObserver(syncDocObserver);
	}

	public void joinSyncDoc(StartSyncDocReq startSyncDocReq){
		syncDocLink.joinSyncDoc(startSyncDocReq);
	}

	public void requestSyncDoc(StartSyncDocReq startSyncDocReq){
		syncDocLink.sendStartSyncDocQeq(startSyncDocReq);
	}

	public void acceptSyncDoc(String raw_uri, String dentryId, String md5, String sid){
		syncDocLink.sendAcceptSyncDocNtf(raw_uri, dentryId, md5, sid);
	}

	public void sendCnfMenberCallNtf(String rawUri, String srcUri, String callType){
		// The notify is built from the current uid, the link parameter and the current conference,
		// and it is sent to the group id it carries.
		CnfMemberCallNotify cmcNtf = SyncDocMsgFactory.cnfMemberCallNotify(syncDocLink.getCurrentUid(), syncDocLink.getLinkParameter(), rawUri, srcUri, callType, conferenceManager.getCurConference());
		syncDocLink.sendMsg(cmcNtf, cmcNtf.getGid());
	}

	public void sendAddOrDelFilesNtf(AddOrDelFilesNotify addDelFileNtf){
		// Nothing is sent unless there is a current conference.
		Conference curGroup = conferenceManager.getCurConference();
		if(curGroup == null){
			Log.e(TAG, "sendAddOrDelFilesNtf conference is null");
			return;
		}

		syncDocLink.sendMsg(addDelFileNtf, curGroup.getGid());
	}


	public void sendCnfSyncChange(String filename, String dentryId, String md5){
		syncDocLink.sendCnfSyncChange(filename, dentryId, md5);
	}

	public void closeSyncDoc(){
		syncDocLink.sendCloseSyncDocQeq();
	}

	public void exitSyncDoc(){
		syncDocLink.sendExitSyncDocNtf();
	}

	public void syncSyncDoc(int page){
		// A page sync is sent only when a link parameter exists, using its file dentry id.
		LinkParameter linkParameter = syncDocLink.getLinkParameter();
		if(linkParameter != null){
			syncDocLink.sendPageSyncQeq(page, linkParameter.getFileDentryId());
		}
	}


    /**
     * The call goes ahead only if all three strings are non-empty, the current user is the caller
     * or the callee, and there is a current conference. Type "1" gives an audio call; any other
     * value, such as "2", gives a video call. dst_uri's name is looked up asynchronously, then the
     * call is placed without UI; a lookup failure is only logged.
     */
    public void cnfMemberCallNotify(final String src_uri, final String dst_uri, String type){

        if(StringUtils.isEmpty(src_uri) || StringUtils.isEmpty(dst_uri) || StringUtils.isEmpty(type)){
            Log.e(TAG, "cnfMemberCallNotify parameter error");
            return;
        }

        if(!dst_uri.equals(syncDocLink.getCurrentUid())
                && !src_uri.equals(syncDocLink.getCurrentUid())){
            return;
        }

        Conference conference = conferenceManager.getCurConference();
        if(conference == null){
            Log.e(TAG, "cnfMemberCallNotify conference is null");
            return;
        }

		final boolean finalIsVideo = type.equals("1")? false : true;

        NameCache.instance.getUserNameObservable(dst_uri).subscribe(new Action1<String>() {
            @Override
            public void call(String name) {
                VideoCompHelp.callWithoutUI(dst_uri,
                        UCManager.getInstance().getCurrentUser().getUser().getNickName(),
                        name,
						finalIsVideo,
                        src_uri);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DebugUtils.loges(TAG, "cnfMemberCallNotify fail...");
            }
        });
    }

    /**
     * Runs on the worker thread, so connect and disconnect are ordered with message handling on
     * the telecom link.
     */
    public void CommConnected(){
        workerThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                telecomLink.CommConnected();
            }
        });
    }

    public void CommDisconnect(){
        workerThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                telecomLink.CommDisconnect();
            }
        });
    }
}
