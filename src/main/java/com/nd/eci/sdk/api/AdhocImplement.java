/*
 * Wraps the libadhoc calls in one shared instance that tracks whether this side runs as master, as
 * servant or as neither. It also relays events to application callbacks. Control methods are
 * synchronized on the instance: they check and update mRole, log, call the matching libadhoc
 * function and return its status. Each on* event method queues a task on one single-thread
 * executor. That task calls mCallback or mMasterCallback and, when an AdhocService was attached
 * through initOldStyleInterface, mirrors most events to that service's callback. A Context must be
 * supplied through init or initOldStyleInterface before any start call, because the default log
 * and receive paths are built from its package name.
 */
package com.nd.eci.sdk.api;

import android.content.Context;
import android.os.Environment;
import android.os.RemoteException;

import com.nd.eci.sdk.api.defaultcallback.DefaultAdhocCallback;
import com.nd.eci.sdk.api.defaultcallback.DefaultAdhocMasterCallback;
import com.nd.eci.sdk.lib.libadhoc;
import com.nd.eci.sdk.log.Log4jLogger;
import com.nd.eci.sdk.service.AdhocService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements IAdhoc as a stateful front over libadhoc. The role, the join mode and the path flags
 * below decide which calls are accepted and what a later start or connection loss does.
 */
public class AdhocImplement implements IAdhoc {

	/**
	 * These values are stored in mJoined to remember how the servant joined, and are handed to
	 * callbacks as connection types. A value of 0 in mJoined means no join is remembered.
	 */
	private static final int JOIN_LAN = 1;
	private static final int JOIN_WAN = 2;
	private static final int JOIN_ALL = 3;

	/**
	 * Static initializers run in text order, so this instance is built before libadhoc.initJNI
	 * runs. The constructor and field initializers make no libadhoc calls, so that order is
	 * harmless.
	 */
	private static AdhocImplement instance = new AdhocImplement();

	static {
		libadhoc.initJNI();
	}

	/**
	 * Returns the instance created when the class loaded; every call returns the same object.
	 */
	public static AdhocImplement getInstance() {
		return instance;
	}

	/**
	 * These defaults stand until setCallback or setMasterCallback replaces them. The executor
	 * tasks read the field when they run, not when they are queued. A task queued before
	 * setCallback but run after it therefore reaches the new callback.
	 */
	private IAdhocCallback mCallback = new DefaultAdhocCallback();
	private IAdhocMasterCallback mMasterCallback = new DefaultAdhocMasterCallback();
	/**
	 * With a single thread, event tasks run one at a time in the order they were submitted, and
	 * never on the thread that reported the event.
	 */
	private ExecutorService mCallbackExecutor = Executors.newSingleThreadExecutor();
	private String mRecvPath = null;
	private String mLogPath = null;
	/**
	 * These flags record that a caller chose a path explicitly, so checkLogAndRecvPath only fills
	 * in defaults while they are false. doStop clears both flags. A path set before one start must
	 * be set again after stop, or the next start replaces it with the default.
	 */
	private boolean mLogPathSet = false;
	private boolean mRecvPathSet = false;
	/**
	 * RoleNone until a start call succeeds in setting a role; only doStop returns it to RoleNone.
	 */
	private Role mRole = Role.RoleNone;
	private Context mContext = null;
	/**
	 * Holds 0, JOIN_LAN, JOIN_WAN, JOIN_ALL or any connection type passed to joinByConnectionType.
	 * onConnectionClosed reads it to decide whether and how to rejoin.
	 */
	private AtomicInteger mJoined = new AtomicInteger(0);
	/**
	 * When non-null, it is both the Context and the target that event tasks mirror their callbacks
	 * to.
	 */
	private AdhocService mOldStyleService = null;

	public AdhocImplement() {
		super();
	}

	/**
	 * Picks external storage, or the download cache if that is null, as the base directory. With
	 * base "/sdcard" and package "com.x", the business log goes to
	 * "/sdcard/com.x/adhoclog/adhoc_business.log". The libadhoc log directory becomes
	 * "/sdcard/com.x/adhoclog/" with name "adhoc", and received files go to
	 * "/sdcard/com.x/adhocrecv/". mContext must be non-null here. If both directories are null,
	 * nothing is changed.
	 */
	private void checkLogAndRecvPath() {
		File sd = Environment.getExternalStorageDirectory();
		if (sd == null) sd = Environment.getDownloadCacheDirectory();
		if (sd != null) {
			// The business log path is reset on every start, whatever the flags say; only the
			// libadhoc log and receive paths honour an explicit choice.
			Log4jLogger
					.setLogPath(sd + "/" + mContext.getPackageName() + "/adhoclog/adhoc_business.log");
			if (!mLogPathSet) {
				setLogPathAndName(sd + "/" + mContext.getPackageName() + "/adhoclog/", "adhoc");
			}
			if (!mRecvPathSet) {
				setRecvFilePath(sd + "/" + mContext.getPackageName() + "/adhocrecv/");
			}
		}
	}

	/**
	 * The service serves as the Context for default paths and as the mirror target for event
	 * callbacks.
	 */
	public synchronized void initOldStyleInterface(AdhocService s) {
		mContext = s;
		mOldStyleService = s;
	}

	/**
	 * Clears both fields. A start call made afterwards without init reaches checkLogAndRecvPath
	 * with a null mContext.
	 */
	public synchronized void resetOldStyleInterface() {
		mContext = null;
		mOldStyleService = null;
	}

	public synchronized void init(Context context) {
		this.mContext = context;
	}

	public synchronized void setCallback(IAdhocCallback callback) {
		mCallback = callback;
	}

	public synchronized void setMasterCallback(IAdhocMasterCallback callback) {
		mMasterCallback = callback;
	}

	/**
	 * The flag is set and the path kept before libadhoc is called, so they stay recorded even when
	 * the returned status signals a failure.
	 */
	public synchronized int setRecvFilePath(String path) {
		mRecvPath = path;
		mRecvPathSet = true;
		Log4jLogger.getLogger().info("set recv path to {}", mRecvPath);

		return libadhoc.native_setRecvFilePath(path);
	}

	/**
	 * libadhoc returns nothing here, so this method always returns 0.
	 */
	public synchronized int setLogPathAndName(String path, String name) {
		mLogPath = path;
		mLogPathSet = true;
		Log4jLogger.getLogger().info("set log path to {}", mLogPath);

		libadhoc.native_setLogPathAndName(path, name);
		return 0;
	}

	/**
	 * Wraps the single address in one-element arrays and delegates, so the synchronized overload
	 * supplies the locking.
	 */
	public int startServant(String ip, int port) {
		String[] ips = new String[] { ip };
		int[] ports = new int[] { port };
		return startServant(ips, ports);
	}

	/**
	 * Unlike startMaster, this method accepts any current role: it stops a running master or
	 * servant first and then starts as servant. ip and port are parallel arrays handed to libadhoc
	 * unchanged.
	 */
	public synchronized int startServant(String[] ip, int[] port) {
		// This runs before the doStop below, so when a role was active the path flags it sets are
		// cleared again by doStop. The next start then recomputes the defaults.
		checkLogAndRecvPath();
		Log4jLogger.getLogger().info("start servant , ip = {}, port = {}", ip,
				port);

		if (Role.RoleNone != mRole) {
			Log4jLogger.getLogger().info("already start as {} , stop it first",
					mRole);
			doStop();
		}
		// The role is set before libadhoc is called and stays RoleServant even if ret signals
		// failure, until stop is called.
		mRole = Role.RoleServant;

		int ret = libadhoc.native_startServantWithIpList(ip, port);

		Log4jLogger.getLogger().info("native_startServant ret {}", ret);
		return ret;
	}

	/**
	 * The role is only logged, not enforced; the restart reaches libadhoc whatever the current
	 * role is.
	 */
	public synchronized int restartServant(String[] ip, int[] port) {
		checkLogAndRecvPath();
		Log4jLogger.getLogger().info("re start servant , ip = {}, port = {}", ip,
				port);

		if (Role.RoleServant != mRole) {
			Log4jLogger.getLogger().info("start as {} , not servant", mRole);
		}

		int ret = libadhoc.native_restartServantWithIpList(ip, port);

		Log4jLogger.getLogger().info("native_restartServantWithIpList ret {}", ret);
		return ret;
	}

	/**
	 * Returns -1 without touching libadhoc unless no role is active. A running servant must be
	 * stopped first, since this method does not stop it itself.
	 */
	public synchronized int startMaster(String id, String ip, int port) {
		checkLogAndRecvPath();
		Log4jLogger.getLogger().info(
				"start master , id = {}, ip = {}, port = {}", id, ip, port);

		int ret = -1;
		if (Role.RoleNone != mRole) {
			Log4jLogger.getLogger().info("start master failed, already start as {}", mRole);
		} else {
			// As in startServant, the role is taken before the libadhoc result is known.
			mRole = Role.RoleMaster;
			ret = libadhoc.native_startMaster(id, ip, port);
			Log4jLogger.getLogger().info("native_startMaster ret {}", ret);
		}
		return ret;
	}

	/**
	 * No role check is made; the libadhoc boolean is returned as is.
	 */
	public synchronized boolean bindClient(String client_uuid, String client_id) {
		Log4jLogger.getLogger().info("bindClient , client_uuid = {}, client_id = {}", client_uuid,client_id);
		boolean ret = libadhoc.native_bindClient(client_uuid, client_id);
		Log4jLogger.getLogger().info("bindClient ret {}", ret);
		return ret;
	}

	/**
	 * Only a running master may restart; every other role gets -1 and libadhoc is not called.
	 */
	public synchronized int restartMaster(String id) {
		Log4jLogger.getLogger().info("restart master , id = {}", id);
		int ret;
		if (Role.RoleMaster != mRole) {
			Log4jLogger.getLogger().info("restart master failed, current role = {}", mRole);
			ret = -1;
		} else {
			ret = libadhoc.native_restartMaster(id);
			Log4jLogger.getLogger().info("native_restartMaster ret {}", ret);
		}
		return ret;
	}

	/**
	 * Requires RoleMaster, otherwise returns -1. mRole stays RoleMaster afterwards, so startMaster
	 * keeps refusing until stop resets the role.
	 */
	public synchronized int stopMaster() {
		Log4jLogger.getLogger().info("stop master ");
		int ret;
		if (Role.RoleMaster != mRole) {
			Log4jLogger.getLogger().info("restart master failed, current role = {}", mRole);
			ret = -1;
		} else {
			ret = libadhoc.native_stopMaster();
			Log4jLogger.getLogger().info("native_stopMaster ret {}", ret);
		}
		return ret;
	}

	/**
	 * data must be non-null, because its length is read for the log before the role check. Outside
	 * RoleMaster the method returns -1L without calling libadhoc.
	 */
	public synchronized long setBroadcastData(long sessionID, int duration,
											  int interval, byte[] data) {
		Log4jLogger.getLogger().info(
				"set broadcast data, sid {}, duration {}, interval {}, datalen {}",
				sessionID, duration, interval, data.length);
		long ret;
		if (Role.RoleMaster != mRole) {
			Log4jLogger.getLogger().info("set broadcast data failed, current role = {}", mRole);
			ret = -1l;
		} else {
			ret = libadhoc.native_setBroadcastData(sessionID, duration, interval,
					data, data.length);
			Log4jLogger.getLogger().info("native_setBroadcastData ret {}", ret);
		}
		return ret;
	}

	/**
	 * The port can only be set while no role is active. Since libadhoc returns nothing, success is
	 * always reported as 0.
	 */
	public synchronized int setBroadcastPort(int port) {
		Log4jLogger.getLogger().info("set broadcast port, port {}", port);
		int ret;
		if (Role.RoleNone != mRole) {
			Log4jLogger.getLogger().info("set broadcast port failed, already start as {}",
					mRole);
			ret = -1;
		} else {
			libadhoc.native_setBroadcastPort(port);
			Log4jLogger.getLogger().info("native_setBroadcastPort ret void");
			ret = 0;
		}
		return ret;
	}

	/**
	 * Returns the id libadhoc generates; the send, cancel, pause and query methods below take such
	 * an id.
	 */
	public synchronized long createSessionId() {
		return libadhoc.native_createSessionID();
	}

	/**
	 * The list is copied into an array, so an empty list sends a zero-length id array. cmd must be
	 * non-null, because its length is passed alongside it.
	 */
	public synchronized long sendCmd(long sessionId, List<String> allid,
									 byte[] cmd, int timeout) {
		Log4jLogger.getLogger().info("sendCmd sid {}", sessionId);
		long ret = libadhoc.native_sendCmd(sessionId,
				allid.toArray(new String[allid.size()]), cmd, cmd.length,
				timeout);
		Log4jLogger.getLogger().info("native_sendCmd , sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	/**
	 * Same libadhoc call as the list overload, with a one-element id array built directly.
	 */
	public synchronized long sendCmd(long sessionId, String id, byte[] cmd,
									 int timeout) {
		String[] allid = {id};
		Log4jLogger.getLogger().info("sendCmd sid {}", sessionId);
		long ret = libadhoc.native_sendCmd(sessionId, allid, cmd, cmd.length,
				timeout);
		Log4jLogger.getLogger().info("native_sendCmd sid {}, ret {}", sessionId,
				ret);
		return ret;
	}

	/**
	 * Unlike sendCmd, this method is not synchronized, so it can run while another thread holds
	 * the instance lock.
	 */
	@Override
	public long sendCmdEx(long sessionId, List<String> allid, byte[] cmd, int timeout) {
		Log4jLogger.getLogger().info("sendCmdEx sid {}", sessionId);
		long ret = libadhoc.native_sendCmdEx(sessionId,
				allid.toArray(new String[allid.size()]), cmd, cmd.length,
				timeout);
		Log4jLogger.getLogger().info("native_sendCmdEx sid {}, ret {}", sessionId,
				ret);
		return ret;
	}

	/**
	 * data and info must both be non-null, because their lengths are passed with them. The ids go
	 * to libadhoc as an array.
	 */
	public synchronized long multiSendData(long sessionId, List<String> allid,
										   byte[] data, byte[] info, int timeout) {
		Log4jLogger.getLogger().info("multiSendData sid {} ", sessionId);
		long ret = libadhoc.native_sendData(sessionId,
				allid.toArray(new String[allid.size()]), data, data.length, info,
				info.length, timeout);
		Log4jLogger.getLogger().info("native_sendData , sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	/**
	 * Uses the dedicated unicast libadhoc call rather than the multi-recipient sendData with a
	 * one-element array.
	 */
	public synchronized long sendData(long sessionId, String id, byte[] data,
									  byte[] info, int timeout) {
		Log4jLogger.getLogger().info("sendUnicastData sid {} ", sessionId);
		long ret = libadhoc.native_sendUnicastData(sessionId, id, data,
				data.length, info, info.length, timeout);
		Log4jLogger.getLogger().info("native_sendUnicast , sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	public synchronized long multiSendFile(long sessionId, List<String> allid,
										   String filepath, byte[] info, int timeout) {
		Log4jLogger.getLogger().info("multiSendFile sid {} ", sessionId);
		long ret = libadhoc.native_sendFile(sessionId,
				allid.toArray(new String[allid.size()]), filepath, info,
				info.length, timeout);
		Log4jLogger.getLogger().info("native_sendFile , sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	/**
	 * Unlike sendData, the single recipient goes through the same libadhoc file call as
	 * multiSendFile, wrapped in a one-element array.
	 */
	public synchronized long sendFile(long sessionId, String id, String filepath,
									  byte[] info, int timeout) {
		Log4jLogger.getLogger().info("sendFile sid {} ", sessionId);
		String[] allid = {id};
		long ret = libadhoc.native_sendFile(sessionId, allid, filepath, info,
				info.length, timeout);
		Log4jLogger.getLogger().info("native_sendFile , sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	/**
	 * info must be non-null, because its length is passed to libadhoc.
	 */
	public synchronized long fastTransferFile(long sessionId, String id,
											  String filepath, byte[] info, int timeout) {
		Log4jLogger.getLogger().info("FastTransferFile sid {} ", sessionId);
		long ret = libadhoc.native_FastTransferFile(sessionId, id, filepath,
				info, info.length, timeout);
		Log4jLogger.getLogger().info("native_FastTransferFile, sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	/**
	 * Direct passthrough; the meaning of key and of the returned string rests with libadhoc.
	 */
	public synchronized String getSessionInfo(long sessionId, String key) {
		return libadhoc.native_GetSessionInfo(sessionId, key);
	}

	public synchronized long getCurrentTimeStamp() {
		return libadhoc.native_getCurrentTimeStamp();
	}

	/**
	 * Public entry to doStop under the instance lock.
	 */
	public synchronized int stop() {
		return doStop();
	}

	/**
	 * Passes the session id and user id straight to libadhoc and returns its status.
	 */
	public synchronized int addMulticastReceiver(long sessionid, String id) {

		Log4jLogger.getLogger().info("addMulticastReceiver, sid {}, uid {}",
				sessionid, id);
		int ret = libadhoc.native_addMulticastReceiver(sessionid, id);

		Log4jLogger.getLogger().info("native_addMulticastReceiver , sid {}, uid {}, ret {}",
				sessionid, id, ret);

		return ret;
	}
	/**
	 * Only a servant may join. mJoined is set to JOIN_ALL before libadhoc is called, so automatic
	 * rejoin on connection loss stays armed even when native_join returns false. The boolean
	 * result is mapped to 0 or -1.
	 */
	public synchronized int join() {
		Log4jLogger.getLogger().info("join");
		int ret = -1;
		if (Role.RoleServant != mRole) {
			Log4jLogger.getLogger().info("join failed, current role is {}", mRole);
		} else {
			mJoined.set(JOIN_ALL);
			boolean retb = libadhoc.native_join();
			Log4jLogger.getLogger().info("native_join , ret {}", retb);
			ret = retb ? 0 : -1;
		}
		return ret;
	}

	/**
	 * Any int is stored in mJoined and passed on. onConnectionClosed only rejoins for JOIN_LAN,
	 * JOIN_WAN or JOIN_ALL, so other values join once and are not repeated after a loss.
	 */
	public synchronized int joinByConnectionType(int connectionType) {
		Log4jLogger.getLogger().info("joinByConnectionType {}", connectionType);
		int ret;
		if (Role.RoleServant != mRole) {
			Log4jLogger.getLogger().info("joinByConnectionType failed, current role is {}", mRole);
			ret = -1;
		} else {
			mJoined.set(connectionType);
			ret = libadhoc.native_joinByConnectionType(connectionType);
			Log4jLogger.getLogger().info("native_joinByConnectionType {} , ret {}", connectionType, ret);
		}
		return ret;
	}

	/**
	 * Setting mJoined to 0 first stops onConnectionClosed from rejoining after this call.
	 */
	public synchronized int disJoin() {
		Log4jLogger.getLogger().info("disJoin");
		int ret = -1;
		if (Role.RoleServant != mRole) {
			Log4jLogger.getLogger().info("disJoin failed, current role is {}", mRole);
		} else {
			mJoined.set(0);
			boolean retb = libadhoc.native_disJoin();
			Log4jLogger.getLogger().info("native_disJoin , ret {}", retb);
			ret = retb ? 0 : -1;
		}
		return ret;
	}

	/**
	 * libadhoc gives no result here, so this method always returns 0.
	 */
	public synchronized int cancel(long sessionId) {
		Log4jLogger.getLogger().info("cancel, sid {}", sessionId);
		libadhoc.native_cancel(sessionId);
		Log4jLogger.getLogger().info("native_cancel , sid {}, ret void",
				sessionId);
		return 0;
	}

	/**
	 * Calls the native_pauseSession2 variant and returns its status unchanged; resumeSession
	 * mirrors this.
	 */
	public synchronized int pauseSession(long sessionId) {
		Log4jLogger.getLogger().info("pauseSession, sid {}", sessionId);
		int ret = libadhoc.native_pauseSession2(sessionId);
		Log4jLogger.getLogger().info("native_pauseSession , sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	public synchronized int resumeSession(long sessionId) {
		Log4jLogger.getLogger().info("resumeSession, sid {}", sessionId);
		int ret = libadhoc.native_resumeSession2(sessionId);
		Log4jLogger.getLogger().info("native_resumeSession , sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	/**
	 * Status comes straight from libadhoc; no role check is made.
	 */
	public synchronized int cancelReceive(long sessionId) {
		Log4jLogger.getLogger().info("cancelReceive, sid {}", sessionId);
		int ret = libadhoc.native_cancelReceive(sessionId);
		Log4jLogger.getLogger().info("native_cancelReceive , sid {}, ret {}",
				sessionId, ret);
		return ret;
	}

	/**
	 * Callers hold the instance lock, since it is reached only from stop and startServant. The
	 * role is reset before native_stop, so it is RoleNone whatever ret is. mJoined is left as is;
	 * a later automatic rejoin is refused by the role checks in join and joinByConnectionType.
	 */
	private int doStop() {
		mRole = Role.RoleNone;
		Log4jLogger.getLogger().info("stop");
		int ret = libadhoc.native_stop();
		Log4jLogger.getLogger().info("native_stop , ret {}", ret);
		mLogPathSet = false;
		mRecvPathSet = false;
		return ret;
	}

	/**
	 * target must be non-null, because its length is passed with it. wndid, width, height and
	 * highestfps go to libadhoc unchanged.
	 */
	public synchronized int startReceiveScreenCast(byte[] target, long wndid,
												   int width, int height, int highestfps) {
		Log4jLogger.getLogger().info("startReceiveScreenCast");
		int ret = libadhoc.native_startReceiveScreenCast(target, target.length, wndid,
				width, height, highestfps);
		Log4jLogger.getLogger().info("startReceiveScreenCast, ret {}", ret);

		return ret;
	}

	/**
	 * Concatenating a byte array into the log message prints the array's identity string, not its
	 * contents.
	 */
	public synchronized int stopReceivingScreenCast(byte[] target) {
		Log4jLogger.getLogger().info("stopReceivingScreenCast" + target);
		int ret = libadhoc.native_stopReceivingScreenCast(target, target.length);
		Log4jLogger.getLogger().info("stopReceivingScreenCast, ret {}", ret);

		return ret;
	}

	public synchronized int stopAllReceivingScreenCast() {
		Log4jLogger.getLogger().info("stopAllReceivingScreenCast");
		// Takes no target and passes none to libadhoc; the result is returned unchanged.
		int ret = libadhoc.native_stopAllReceivingScreenCast();
		Log4jLogger.getLogger().info("stopAllReceivingScreenCast, ret {}", ret);

		return ret;
	}

	/**
	 * 多人屏幕共享 开始
	 */
	public synchronized long startMulticastScreen(long sessionId, List<String> ids,
												  int srcleft, int srctop, int srcwidth, int srcheight,
												  int targetWidth, int targetHeight, int highestfps) {
		// ids is copied into an array, and the source rectangle (left, top, width, height), target
		// size and frame-rate cap are passed to libadhoc unchanged.
		Log4jLogger.getLogger().info("startMulticastScreen, sid {}", sessionId);
		long ret = libadhoc.native_startMulticastScreen(sessionId,
				ids.toArray(new String[ids.size()]), srcleft, srctop, srcwidth,
				srcheight, targetWidth, targetHeight, highestfps);
		Log4jLogger.getLogger().info("startMulticastScreen, sid{}, ret {}",
				sessionId, ret);

		return ret;
	}

	/**
	 * 多人屏幕共享停止
	 */
	public synchronized int stopMulticastScreen() {
		Log4jLogger.getLogger().info("startMulticastScreen");
		// Takes no session id and passes none to libadhoc; the libadhoc status is returned
		// unchanged.
		int ret = libadhoc.native_stopMulticastScreen();
		Log4jLogger.getLogger().info("startMulticastScreen, ret {}", ret);

		return ret;
	}

	@Override
	public synchronized String getUserIpById(String id) {
		String ret;
		Log4jLogger.getLogger().info("getUserIpById, uid {}", id);
		// The returned string comes straight from libadhoc and is logged before being returned.
		ret = libadhoc.native_getUserIpById(id);
		Log4jLogger.getLogger().info("getUserIpById , uid {}, ret {}", id, ret);
		return ret;
	}

	@Override
	public synchronized int setTurnId(String id) {
		Log4jLogger.getLogger().info("setTurnId, id {}", id);

		// No role check is made; the id and status pass straight through.
		int ret = libadhoc.native_setTurnId(id);

		Log4jLogger.getLogger().info("setTurnId, id {}, ret {}", id, ret);
		return ret;
	}

	public synchronized int setRegion(int region) {
		Log4jLogger.getLogger().info("setRegion, region {}", region);

		// The region value is passed to libadhoc unchanged and its status returned.
		int ret = libadhoc.native_setRegion(region);

		Log4jLogger.getLogger().info("setRegion, region {}, ret {}", region, ret);
		return ret;
	}

	/**
	 * Sets the turn id to an empty string, then restarts the servant with empty address lists.
	 * Only the setTurnId status is returned; the restart result is discarded. mRole is neither
	 * checked nor changed.
	 */
	public synchronized int clearAddrsAndTurnid() {
		Log4jLogger.getLogger().info("clearAddrsAndTurnid ");

		int ret = libadhoc.native_setTurnId("");
		libadhoc.native_restartServantWithIpList(new String[0], new int[0]);

		Log4jLogger.getLogger().info("clearAddrsAndTurnid ret 0");
		return ret;
	}

	/**
	 * This event reports JOIN_LAN as the connection type to both callbacks, whereas
	 * onConnectionAvailableV3 forwards whatever type it receives.
	 */
	public void onConnectionAvaialble() {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onConnectionAvaialble");

				mCallback.onConnectionAvailable(JOIN_LAN);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onConnectionAvailable(JOIN_LAN);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onConnectionAvaialble");
			}
		});
	}

	/**
	 * Notifies the callbacks first and then, when a join is remembered, rejoins in the same mode.
	 * The rejoin runs on the executor thread and takes the instance lock through the synchronized
	 * join methods.
	 */
	public void onConnectionClosed(final int errCode) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onConnectionClosed : errCode = " + errCode);

				mCallback.onConnectionClosed(errCode);
				Log4jLogger.getLogger().info("after onConnectionClosed");

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onConnectionClosed(errCode);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				// mJoined is read twice. If disJoin clears it between the check and the switch,
				// the default branch does nothing. With JOIN_WAN stored, the task calls
				// joinByConnectionType(JOIN_WAN), which again requires RoleServant.
				if (0!=mJoined.get()){
					Log4jLogger.getLogger().info("onConnectionClosed auto join");
					switch(mJoined.get()){
						case JOIN_LAN: joinByConnectionType(JOIN_LAN);break;
						case JOIN_WAN: joinByConnectionType(JOIN_WAN);break;
						case JOIN_ALL: join();break;
						default : break;
					}
				}
			}
		});
	}

	/**
	 * Only mCallback hears this event; the old-style service is not told.
	 */
	public void onNetworkAvaialble() {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onNetworkAvaialble");

				mCallback.onNetworkAvaialble();

				Log4jLogger.getLogger().info("after onNetworkAvaialble");
			}
		});
	}

	/**
	 * status is forwarded unchanged to mCallback only.
	 */
	public void onNetworkCongestion(final int status) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onNetworkCongestion");

				mCallback.onNetworkCongestion(status);

				Log4jLogger.getLogger().info("after onNetworkCongestion");
			}
		});
	}

	/**
	 * Forwarded to mCallback only; the role and mJoined are left unchanged.
	 */
	public void onServiceClosed(final int errCode) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onServiceClosed , errCode = {}",
						errCode);

				mCallback.onServiceClosed(errCode);

				Log4jLogger.getLogger().info("after onServiceClosed");
			}
		});
	}

	/**
	 * Only logs; no callback is invoked for this event.
	 */
	public void onClientBindComplete(final String uid) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onClientBindComplete , uid = {}", uid);

				Log4jLogger.getLogger().info("before onClientBindComplete , uid = {}", uid);

			}
		});
	}

	/**
	 * Only logs; no callback is invoked for this event.
	 */
	public void onClientBindException(final String uid,final int errcode,final String errmsg) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before OnClientBindException : uid Id = " + uid + ", errcode = " + errcode + ", errmsg = " +errmsg);

				Log4jLogger.d("before OnClientBindException : uid Id = " + uid + ", errcode = " + errcode + ", errmsg = " +errmsg);

			}
		});
	}

	/**
	 * userId and progress are parallel arrays, paired up to the shorter length. With ids {"a","b"}
	 * and progress {40,70}, the map is {a=40, b=70}. A repeated id keeps its last value.
	 */
	public void onSendProgress(final long sessionId, final String[] userId,
							   final int[] progress) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onSendProgress : session Id = " + sessionId
						+ ", user Id = " + userId[0] + ", progress = "
						+ progress[0]);

				Map<String, Integer> progMap = new HashMap<String, Integer>();
				for (int i = 0; i < userId.length && i < progress.length; ++i) {
					progMap.put(userId[i], Integer.valueOf(progress[i]));
				}
				mCallback.onSendProgress(sessionId, progMap);

				// The old-style callback takes a single number, so it receives only the first
				// progress value, or 0 when the map is empty.
				if(null!=mOldStyleService){
					try {
						int firstProg = 0;
						if(progMap.size()>0)
							firstProg = progress[0];
						mOldStyleService.getCallback().onSendProgress(sessionId, firstProg);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onSendProgress");
			}
		});
	}

	/**
	 * The old-style callback has no user parameter, so userId is dropped on that path.
	 */
	public void onSendException(final long sessionId, final String userId,
								final int errCode, final String errMsg) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onSendException : session Id = "
						+ sessionId + ", user Id = " + userId + ", errCode = "
						+ errCode + ", errMsg = " + errMsg);

				mCallback.onSendException(sessionId, userId, errCode, errMsg);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onSendException(sessionId, errCode, errMsg);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onSendException");
			}
		});
	}

	/**
	 * As with exceptions, the old-style callback gets only the session id, not the user.
	 */
	public void onSendComplete(final long sessionId, final String userId) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onSendComplete : session Id = "
						+ sessionId + ", user Id = " + userId);

				mCallback.onSendComplete(sessionId, userId);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onSendComplete(sessionId);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onSendComplete");
			}
		});
	}

	/**
	 * Raw lists are forwarded unchanged. Both must be non-null, because their sizes are logged
	 * first. No old-style mirror exists for this event.
	 */
	public void onSendCompleteAll(final long sessionId, final List allidSets,  final List failedSets, final int errCode) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("onSendCompleteAll : sessionId = {},  allidSize = {}, failedSize = {}, errCode = {}" ,
						sessionId, allidSets.size(),failedSets.size(), errCode );

				mCallback.onSendCompleteAll(sessionId, allidSets, failedSets, errCode);

				Log4jLogger.getLogger().info("after onSendCompleteAll");
			}
		});
	}

	/**
	 * data must be non-null, because its length is logged. Only mCallback receives it.
	 */
	public void onBroadcastArrive(final long sessionId, final byte[] data) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onBroadcastArrive : session Id = "
						+ sessionId + ", data length = " + data.length);

				mCallback.onBroadcastArrive(sessionId, data);

				Log4jLogger.getLogger().info("after onBroadcastArrive");
			}
		});
	}

	/**
	 * The old-style mirror gets the session id and data, but not the sender.
	 */
	public void onCmdArrive(final long sessionId, final String from,
							final byte[] data) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onCmdArrive : session Id = " + sessionId
						+ ", from = " + from + ", data length = " + data.length);

				mCallback.onCmdArrive(sessionId, from, data);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onCmdArrive(sessionId, data);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onCmdArrive");
			}
		});
	}

	/**
	 * This follows the same path as onCmdArrive but uses the Ex callback methods, again without
	 * the sender on the old-style path.
	 */
	public void onCmdArriveEx(final long sessionId, final String from,
							  final byte[] data) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onCmdArriveEx : session Id = "
						+ sessionId + ", from = " + from + ", data length = "
						+ data.length);

				mCallback.onCmdArriveEx(sessionId, from, data);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onCmdArriveEx(sessionId, data);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onCmdArriveEx");
			}
		});
	}

	/**
	 * Returns 1 immediately after queuing, so the caller's result never reflects what the
	 * callbacks do, and they may not have run yet.
	 */
	public int onDataArriveBegin(final long sessionId, final String from,
								 final byte[] info, final int dataLen) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onDataArriveBegin : session Id = "
						+ sessionId + ", from = " + from + ", info length = "
						+ info.length + ", data length = " + dataLen);

				mCallback.onDataArriveBegin(sessionId, from, info, dataLen);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onDataArriveBegin(sessionId, info, dataLen);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onDataArriveBegin");
			}
		});
		return 1;
	}

	/**
	 * totalSize and recvSize are forwarded unchanged to both callbacks.
	 */
	public void onDataArriveProgress(final long sessionId,
									 final int totalSize, final int recvSize) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onDataArriveProgress : session Id = "
						+ sessionId + ", totalSize = " + totalSize
						+ ", recvSize = " + recvSize);

				mCallback.onDataArriveProgress(sessionId, totalSize, recvSize);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onDataArriveProgress(sessionId, totalSize, recvSize);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onDataArriveProgress");
			}
		});
	}

	/**
	 * data must be non-null, because its length is logged before the callbacks run.
	 */
	public void onDataArriveComplete(final long sessionId, final byte[] data) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onDataArriveComplete : session Id = "
						+ sessionId + ", data length = " + data.length);

				mCallback.onDataArriveComplete(sessionId, data);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onDataArriveComplete(sessionId, data);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onDataArriveComplete");
			}
		});
	}

	public void onDataArriveException(final long sessionId, final int errCode,
									  final String errMsg) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onDataArriveException : session Id = "
						+ sessionId + ", errCode = " + errCode + ", errMsg = "
						+ errMsg);

				mCallback.onDataArriveException(sessionId, errCode, errMsg);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onDataArriveException(sessionId, errCode, errMsg);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onDataArriveException");
			}
		});
	}

	/**
	 * Like onDataArriveBegin, this returns 1 before the callbacks run. info must be non-null,
	 * because its length is logged.
	 */
	public int onFileArriveBegin(final long sessionId, final String from,
								 final String fileName, final byte[] info, final int totalSize) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onFileArriveBegin : session Id = "
						+ sessionId + ", file name = " + fileName
						+ ", file size = " + totalSize + ",file info size = "
						+ info.length);

				mCallback.onFileArriveBegin(sessionId, from, fileName, info, totalSize);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onFileArriveBegin(sessionId, fileName, info, totalSize);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onFileArriveBegin");
			}
		});
		return 1;
	}

	public void onFileArriveProgress(final long sessionId,
									 final int totalSize, final int recvSize) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onFileArriveProgress : session Id = "
						+ sessionId + ", file size = " + totalSize
						+ ", recv size = " + recvSize);

				mCallback.onFileArriveProgress(sessionId, totalSize, recvSize);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onFileArriveProgress(sessionId, totalSize, recvSize);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onFileArriveProgress");
			}
		});
	}

	/**
	 * filePath is forwarded unchanged to both callbacks.
	 */
	public void onFileArriveComplete(final long sessionId, final String filePath) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onFileArriveComplete : session Id = "
						+ sessionId + ", file path = " + filePath
						+ ",  havn't start?");

				mCallback.onFileArriveComplete(sessionId, filePath);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onFileArriveComplete(sessionId, filePath);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onFileArriveComplete");
			}
		});
	}

	/**
	 * Forwards the session id, error code and message to both callbacks, with the same ordering as
	 * the other events.
	 */
	public void onFileArriveException(final long sessionId, final int errCode,
									  final String errMsg) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.d("before onFileArriveException : session Id = "
						+ sessionId + ", errCode = " + errCode + ", errMsg = "
						+ errMsg + ", havn't start?");

				mCallback.onFileArriveException(sessionId, errCode, errMsg);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onFileArriveException(sessionId, errCode, errMsg);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onFileArriveException");
			}
		});
	}

	/**
	 * Master-side event: it always reports JOIN_LAN as the connection type, unlike
	 * onServantConnectedV3.
	 */
	public void onServantConnected(final String uuid) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onServantConnected uuid = {}", uuid);

				mMasterCallback.onServantConnected(uuid , JOIN_LAN);

				Log4jLogger.getLogger().info("after onServantConnected");
			}
		});
	}

	/**
	 * Goes to mMasterCallback only; no old-style mirror exists for master events.
	 */
	public void onServantDisconnected(final String uid, final int errCode) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onServantDisconnected uid = {}, errCode = {}",
						uid, errCode);

				mMasterCallback.onServantDisconnected(uid, errCode);

				Log4jLogger.getLogger().info("after onServantDisconnected");
			}
		});
	}

	/**
	 * The ip and port of the other master are forwarded unchanged to mMasterCallback.
	 */
	public void onMasterDuplicate(final String ip, final int port) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onMasterDuplicate ip = {}, port = {}", ip, port);

				mMasterCallback.onMasterDuplicate(ip, port);

				Log4jLogger.getLogger().info("after onMasterDuplicate");
			}
		});
	}

	/**
	 * Pairs ids with congestion values up to the shorter array, as onSendProgress does. A repeated
	 * id keeps its last value.
	 */
	public void onServantCongestion(final String[] userId,
									final int[] congesStatus) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Map<String, Integer> congesInfo = new HashMap<String, Integer>();
				for (int i = 0; i < userId.length && i < congesStatus.length; ++i) {
					congesInfo.put(userId[i], Integer.valueOf(congesStatus[i]));
				}

				Log4jLogger.getLogger().info("before onServantCongestion ");

				mMasterCallback.onServantCongestion(congesInfo);

				Log4jLogger.getLogger().info("after onServantCongestion");
			}
		});
	}

	/**
	 * Goes to mCallback only.
	 */
	public void onTurnSuccess(final String turnid) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onTurnSuccess turnid = {}", turnid);

				mCallback.onTurnSuccess(turnid);

				Log4jLogger.getLogger().info("after onTurnSuccess");
			}
		});
	}

	/**
	 * Goes to mCallback only, with the turn id and error code unchanged.
	 */
	public void onTurnException(final String turnid, final int errCode) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onTurnException turnid = {}, errCode = {}", turnid, errCode);

				mCallback.onTurnException(turnid, errCode);

				Log4jLogger.getLogger().info("after onTurnException");
			}
		});
	}

	/**
	 * Forwards the connection type it receives to both callbacks, unlike onConnectionAvaialble,
	 * which always reports JOIN_LAN.
	 */
	public void onConnectionAvailableV3(final int connectionType) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onConnectionAvailableV3 connectionType = {}", connectionType);

				mCallback.onConnectionAvailable(connectionType);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onConnectionAvailable(connectionType);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onConnectionAvailableV3");
			}
		});
	}

	/**
	 * Both callbacks receive the new connection type; mJoined is not updated here.
	 */
	public void onConnectionChanged(final int connectionType) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onConnectionChanged connectionType = {}", connectionType);

				mCallback.onConnectionChanged(connectionType);

				if(null!=mOldStyleService){
					try {
						mOldStyleService.getCallback().onConnectionChanged(connectionType);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Log4jLogger.getLogger().info("after onConnectionChanged");
			}
		});
	}

	/**
	 * Same master callback as onServantConnected, but with the reported connection type.
	 */
	public void onServantConnectedV3(final String uuid,final int connectionType) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onServantConnectedV3 uuid = {}, connectionType = {}", uuid,connectionType);

				mMasterCallback.onServantConnected(uuid,connectionType);

				Log4jLogger.getLogger().info("after onServantConnectedV3");
			}
		});
	}

	/**
	 * Routed to mMasterCallback.onServantConnected, so the application sees a connection change as
	 * a fresh connection with the new type.
	 */
	public void onServantConnectionChanged(final String uuid,final int connectionType) {
		mCallbackExecutor.submit(new Runnable() {
			public void run() {
				Log4jLogger.getLogger().info("before onServantConnectionChanged uuid = {}, connectionType = {}", uuid,connectionType);

				mMasterCallback.onServantConnected(uuid,connectionType);

				Log4jLogger.getLogger().info("after onServantConnectionChanged");
			}
		});
	}

	/**
	 * The three states mRole can hold; only RoleNone allows startMaster and setBroadcastPort.
	 */
	public enum Role {
		RoleNone, RoleMaster, RoleServant;
	}
}
