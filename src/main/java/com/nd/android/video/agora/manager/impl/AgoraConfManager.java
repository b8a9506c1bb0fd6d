/*
 * Adapts the conference interface onto an Agora RtcEngine channel. joinConf joins the channel,
 * sets up the audio and video devices and adds the local user to a participant list. The
 * MessageHandler given at construction then calls back into the on* methods to add, update or
 * remove remote participants as engine events arrive. That list is a synchronized list shared by
 * caller threads and engine callbacks, so every loop over it holds its lock. The mIsInConf flag
 * gates those callbacks, so events that arrive before a join succeeds or after leaving are logged
 * and ignored; onLeaveChannel and uninit reset the camera, mute and speaker flags to their
 * defaults.
 */
package com.nd.android.video.agora.manager.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.agora.bean.AgoraParticipantModel;
import com.nd.android.video.agora.device.impl.AgoraConfSpeakerDevice;
import com.nd.android.video.agora.device.impl.AgoraConfVideoDevice;
import com.nd.android.video.agora.event.impl.MessageHandler;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.agora.util.LogUtils;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class AgoraConfManager implements IConfManager {
    private static final String TAG = "AgoraConfManager";
    private boolean																				mIsInConf = false;
    /**
     * Shared between API calls and engine callbacks; Collections.synchronizedList locks single
     * calls but not iteration, hence the explicit synchronized blocks around each loop below.
     */
    private List<ParticipantModel> 												confMembers = Collections.synchronizedList(new ArrayList<ParticipantModel>());
	private ISpeakerDevice 																mSpeakerDev;
	private IVideoDevice 																  mVideoDevice;
	private RtcEngine 																		mRtcEngine;
	private boolean																				isVideo = true;
	private boolean																				mIsCameraAvailable = true;
	/**
	 * Kept in step with switches here, but isFrontCamera reports the static
	 * AgoraMultimediaManager.sFrontCamera instead.
	 */
	private boolean																				mIsFrontCamera = true;
	private boolean																				mIsMute	= false;
	private boolean																				mIsSpkOn = true;
	/**
	 * -1 means not yet counted; getCameraCount returns this cached value once it is 0 or more.
	 */
	private int       																		mCameraCount = -1;
	private IInitListener         														mInitListener;
	/**
	 * Channel id of the current join, set only after joinConf fully succeeds and handed back by
	 * onLeaveChannel.
	 */
	private String                                                                        mCurTempConfId = null;
	
	private MessageHandler 																mMessageHandler;

	public AgoraConfManager(MessageHandler messageHandler, RtcEngine rtcEngine){
		mRtcEngine = rtcEngine;
		mMessageHandler = messageHandler;
		// Registers this manager so the handler can route engine events back to the on* methods.
		mMessageHandler.setAgoraConfManager(this);
		mSpeakerDev = new AgoraConfSpeakerDevice(mRtcEngine);
		mVideoDevice = new AgoraConfVideoDevice(mRtcEngine);
		// During construction mCameraCount is still -1, so this call does the real system query
		// and its result becomes the cache.
		mCameraCount = getCameraCount();
	}



	@Override
	public void init(IInitListener mInitListener) {
		this.mInitListener = mInitListener;
	}


	@Override
	public void uninit() {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "uninit conf");
		// Leaves the channel first, then resets the flags; mIsInConf is cleared here even if
		// leaveChannel failed inside innerLeaveConf.
		innerLeaveConf();
		mSpeakerDev.uninitDevice();
		mIsInConf = false;
		mIsMute	= false;
		mIsSpkOn = true;
		mIsFrontCamera = true;
		mIsCameraAvailable = true;
	}

	/**
	 * Runs right after joinChannel returns without error and must set mIsInConf before returning,
	 * because createParticipantModel refuses to build a model while that flag is false. A failed
	 * enableVideo is reported through the init listener, but setup still continues.
	 */
	private void JoinConfSuccessInitDevice() {
		mSpeakerDev.initDevice(null);
		if (isVideo) {
			int ret = mRtcEngine.enableVideo();
			if (ret < 0) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "enableVideo conf Fail");
				if (mInitListener != null)
					mInitListener.result(IInitListener.Result.FAIL, "enableVideo conf Fail");
			}
			mRtcEngine.muteLocalVideoStream(false);
			mRtcEngine.muteLocalAudioStream(false);
			mRtcEngine.muteAllRemoteVideoStreams(false);
			// The device is switched only when the shared flag asks for the rear camera, and
			// mIsFrontCamera changes only if that switch succeeds.
			if(!AgoraMultimediaManager.sFrontCamera && mVideoDevice.switchDevice())
				mIsFrontCamera = false;
		} else {
			// Audio-only mode: the video engine is disabled and local and remote video muted,
			// while local audio stays on.
			mRtcEngine.disableVideo();
			mRtcEngine.muteLocalVideoStream(true);
			mRtcEngine.muteLocalAudioStream(false);
			mRtcEngine.muteAllRemoteVideoStreams(true);
		}
		mIsInConf = true;
	}
	
	@Override
	public synchronized void addConfListener(IConfEvent confListener) {
		mMessageHandler.addJusConfObserver(confListener);
	}


	@Override
	public synchronized void removeConfListener(IConfEvent confListener){
		mMessageHandler.deleteJusConfObserver(confListener);
	}
	

	
	@Override
	public int creat(String confName, String confOnwer, boolean b,
			IConfEvent.ICreatConf creatConf) {
		// Reports success with a numeric id taken from the clock, e.g. a time of 1700000123456 ms
		// mod 1000000 gives "123456"; no channel exists until joinConf.
		creatConf.onCreatConfEvent(200, confOnwer, String.valueOf((int)(System.currentTimeMillis()%1000000)));
		return 0;
	}

	public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams param, boolean toTop) {
		// Uses the static application context set by AgoraMultimediaManager.initSDK, so initSDK
		// must have run first.
		SurfaceView localView = RtcEngine.CreateRendererView(AgoraMultimediaManager.getContext());
		localView.setLayoutParams(param);
		
		if(toTop){
			// Puts this surface's layer above the other surface views in the same window.
			localView.setZOrderOnTop(true);
			localView.setZOrderMediaOverlay(true);
		}
		return localView;
	}

	public void localPreview(SurfaceView sfview, int i) {
		mRtcEngine.enableVideo();
		mRtcEngine.setupLocalVideo(new VideoCanvas(sfview));
		
	}
	
	@Override
	public void switchMode(int mode) {
		return ;
	}

	@Override
	public int joinConf(String psw, final String confId, IConfEvent.IJoinConf joinConf) {
		mRtcEngine.setVideoProfile(31, false);
        String mUid = AgoraMultimediaManager.getUserId();
        // A negative result marks an unusable user id; the method then returns -1 without calling
        // the engine.
        int selfuid = AgroaUtil.getAgoraUserId(mUid);
		int ret = -1;
		if (selfuid < 0) {
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "joinConf Uid is invalidate:" + selfuid);
			mCurTempConfId = null;
		} else {
			ret = mRtcEngine.joinChannel(AgoraMultimediaManager.vendorKey, confId, "", selfuid);
			if (ret < 0) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "joinConf Fail");
				mCurTempConfId = null;
			} else {
				JoinConfSuccessInitDevice();
				ParticipantModel ptModel = createParticipantModel(selfuid);
				// Null only when mIsInConf is false; the caller then gets -1 and the join listener
				// is not notified.
				if (ptModel == null) {
					mCurTempConfId = null;
					ret = -1;
				} else {
					confMembers.add(ptModel);
					joinConf.onJoinConfEvent(200);
					LogUtils.initConfTime();
					// Set last, so mCurTempConfId stays null on every failure path.
					mCurTempConfId = confId;
				}
			}
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.nd.android.video.sdk.manager.IConfManager#leaveConf()
	 */
	@Override
	public void leaveConf() {
		// Marks a user-requested termination before the shared leave steps; uninit calls
		// innerLeaveConf directly without this mark.
		LogUtils.setIsDidTerm(true);
		innerLeaveConf();
	}

	public void innerLeaveConf() {
		// The listener and member list are cleared even if leaveChannel below fails; mIsInConf is
		// cleared only on success, and onLeaveChannel finishes the reset when the engine confirms.
		mInitListener = null;
		confMembers.clear();
		if (mRtcEngine != null) {
			int ret = mRtcEngine.leaveChannel();
			if (ret < 0) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "leaveConf Fail");
			} else {
				mIsInConf = false;
			}
		}
	}

	@Override
	public List<ParticipantModel> getPartList() {
		// Returns the live synchronized list itself; callers iterating it need to lock on it as
		// this class does.
		return confMembers;
	}

	@Override
	public void setPartpMicVolume(int uid, String volume, int mode) {
		return ;
	}

	@Override
	public void openPartpVideo(String userUri) {
		// userUri has to be the decimal Agora uid, as createParticipantModel stores it; parseInt
		// throws NumberFormatException otherwise.
		mRtcEngine.muteRemoteVideoStream(Integer.parseInt(userUri), false);

		confUserStatusChangeReceiver(userUri);
	}

	@Override
	public void inInvite(String UserUri) {
		return ;
	}

	@Override
	public void closePartpVideo(String userUri) {
		mRtcEngine.muteRemoteVideoStream(Integer.parseInt(userUri), true);
		
		confUserStatusChangeReceiver(userUri);
	}

	/* (non-Javadoc)
	 * @see com.nd.android.video.sdk.manager.IConfManager#startVideo(boolean)
	 */
	@Override
	public boolean startVideo(boolean start) {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "startVideo");
		boolean ret = false;
		// The local member is updated only when the device call succeeded; the method returns true
		// in both cases.
		if(start)
			ret = mVideoDevice.startDevice();
		else
			ret = mVideoDevice.stopDevice();
		if(ret){
            synchronized (confMembers) {
                for(ParticipantModel partModel:confMembers){
                    if (AgroaUtil.isMyOwn(partModel.getUserUri())) {
                        partModel.setmVideoState(start);
                        partModel.setmVideoAvailable(start);
                        break;
                    }
                }
            }
			confUserStatusChangeReceiver(AgoraMultimediaManager.getUserId());
			mIsCameraAvailable = start;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.nd.android.video.sdk.manager.IConfManager#cameraSwitch()
	 */
	@Override
	public boolean cameraSwitch() {
		boolean ret = false;
		ret = mVideoDevice.switchDevice();
		if (ret) {
			// Both the static flag read by isFrontCamera and the local flag flip only after the
			// device switch succeeded.
			AgoraMultimediaManager.sFrontCamera = !AgoraMultimediaManager.sFrontCamera;
			if(mIsFrontCamera)
				mIsFrontCamera = false;
			else
				mIsFrontCamera = true;
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.nd.android.video.sdk.manager.IConfManager#setMute(boolean)
	 */
	@Override
	public boolean setMute(boolean bMute) {
		mIsMute = bMute;
		return mSpeakerDev.setMute(bMute);
	}

	/* (non-Javadoc)
	 * @see com.nd.android.video.sdk.manager.IConfManager#setSpeaker(boolean)
	 */
	@Override
	public boolean setSpeaker(boolean status) {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "setSpeaker status:" + status);
		mIsSpkOn = status;
		// On failure mIsSpkOn is read back from the engine, so isSpeakerOn reports the actual
		// speakerphone state.
		boolean ret = mSpeakerDev.setSpeaker(status);
		if(!ret)
			mIsSpkOn = mRtcEngine.isSpeakerphoneEnabled();
		return ret;
	}

	/**
     * 调用推送接口,所有视频状态变化由此接口支持
     * @param userUri 需要推送状态的编号
     */
    public void confUserStatusChangeReceiver(String userUri) {
        // Sends the first member whose uri equals userUri to observers; an unknown uri produces no
        // event.
        synchronized (confMembers) {
            for(ParticipantModel partModel:confMembers){
                if (partModel.getUserUri().equals(userUri)) {
                    mMessageHandler.onPartpStatusChangedEvent(partModel);
                    break;
                }
            }
        }
    }

    /**
     * Returns the new model, or null when not in a conference or when the uid is already listed,
     * so a repeated join event adds no second entry.
     */
    public ParticipantModel onUserJoined(int uid) {
    	if (!mIsInConf) {
    		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserJoined not in conf");
    		return null;
    	}
        synchronized (confMembers) {
            for(ParticipantModel partModel:confMembers){
                if (partModel.getUserUri().equals(String.valueOf(uid))) {
					DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "join already:" + uid);
                    return null;//joined
                }
            }
        }
        ParticipantModel pModel = createParticipantModel(uid);
        confMembers.add(pModel);
        return pModel;
    }

    /**
     * Lookup only: returns the listed model for the uid without changing it, or null if absent or
     * not in a conference.
     */
    public ParticipantModel onFirstRemoteVideoDecoded(int uid) {
    	if (!mIsInConf) {
    		DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "onFirstRemoteVideoDecoded not in conf");
    		return null;
    	}
        synchronized (confMembers) {
            for(ParticipantModel partModel:confMembers){
                if (partModel.getUserUri().equals(String.valueOf(uid))) {
                    return partModel;
                }
            }
        }
        return null;
    }

    /**
     * Returns true whenever a conference is active, whether or not the uid was found.
     */
    public boolean onUserOffline(int uid) {
    	if (!mIsInConf) {
    		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserOffline not in conf");
    		return false;
    	}
        synchronized (confMembers) {
            for(ParticipantModel partModel:confMembers){
                if (partModel.getUserUri().equals(String.valueOf(uid))) {
                	// The immediate break keeps the iterator from advancing after the removal,
                	// which would otherwise throw ConcurrentModificationException.
                	confMembers.remove(partModel);
                    break;
                }
            }
        }
        return true;
    }

	@Override
	/* (non-Javadoc)
	 * @see com.nd.android.video.sdk.manager.IConfManager#isInConference()
	 */
	public boolean isInConference() {
		return mIsInConf;
	}

	@Override
	public void requestVideo(ParticipantModel model, boolean bVideo) {
        // Own uid is derived the same way as in joinConf, so it matches the uri stored for the
        // local member.
        int curUid = AgroaUtil.getAgoraUserId(AgoraMultimediaManager.getUserId());
		// The local participant is skipped, because muting a remote stream applies only to others.
		if(!model.getUserUri().equals(String.valueOf(curUid))){
			if(bVideo){
				openPartpVideo(model.getUserUri());
				model.setmVideoState(true);
				model.setmVideoAvailable(true);
			}else{
				closePartpVideo(model.getUserUri());
				model.setmVideoState(false);
				// Closing sets the state to false but leaves availability true, unlike
				// onUserMuteVideo, which clears both.
				model.setmVideoAvailable(true);
			}
		}
	}

	@Override
	public void requestVideo(ParticipantModel model) {
        requestVideo(model, model.isVideo());
    }

	@Override
	public String getConfID() {
		// Always "0"; the id of the joined channel is kept only in mCurTempConfId.
		return String.valueOf(0);
	}
	@Override
	public boolean isMute(){
		return mIsMute;
	}
	@Override
	public boolean isSpeakerOn(){
		return mIsSpkOn;
	}
	@Override
	public boolean isFrontCamera(){
		return AgoraMultimediaManager.sFrontCamera;
	}
	@Override
	public boolean isCameraAvailable(){
		return mIsCameraAvailable;
	}
	
	@Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public int getCameraCount(){
    	if (mCameraCount > -1) {
			return mCameraCount;
		}
    	int cameraCount = -1;
		// Lollipop and later ask CameraManager for its id list and fall back to the older Camera
		// API if that throws CameraAccessException; if every query fails, the result stays -1 and
		// is not cached.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
	        CameraManager manager = (CameraManager) AgoraMultimediaManager.getContext().getSystemService(Context.CAMERA_SERVICE);  
	        try {  
	            String[] CameraIdList = manager.getCameraIdList();
	            if(CameraIdList != null)
	            	cameraCount = CameraIdList.length;  
	        } catch (CameraAccessException e) {  
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:CameraAccessException");
				e.printStackTrace();
				try {
					cameraCount = Camera.getNumberOfCameras();
				} catch (Exception e1) {
					DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:getNumberOfCameras");
					e1.printStackTrace();
				}
	        }
		}else{
			try {
				cameraCount = Camera.getNumberOfCameras();
			} catch (Exception e) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:getNumberOfCameras");
				e.printStackTrace();
			}
		}
		return cameraCount;
    }
	
	private boolean isNumeric(String str) {
		// The whole string has to consist of digits, since matches() tests the full input.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	
	public ParticipantModel onUserMuteVideo(int uid, boolean isMuted) {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserMuteVideo not in conf");
			return null;
		}
        synchronized (confMembers) {
            for(ParticipantModel partModel:confMembers){
                if (partModel.getUserUri().equals(String.valueOf(uid))) {
                	// Mirrors the remote mute into both fields, e.g. isMuted true sets available
                	// and state to false.
                	partModel.setmVideoAvailable(!isMuted);;
                	partModel.setmVideoState(!isMuted);;
                    return partModel;
                }
            }
        }
		return null;
	}
	
	public ParticipantModel createParticipantModel(int uid) {
		// Returns null outside a conference. The uri and the display name are both the decimal
		// uid, e.g. uid 42 gives "42".
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "createParticipantModel not in conf");
			return null;
		}
        ParticipantModel pModel = new AgoraParticipantModel(this);
        pModel.setmVideoAvailable(true);
		pModel.setmVideoState(true);
		pModel.setUserUri(String.valueOf(uid));
		pModel.setUsername(String.valueOf(uid));
		if (isVideo) {
			pModel.setVideo(true);
		} else {
			pModel.setVideo(false);
		}
		return pModel;
	}
	
	public void remotePreview(final SurfaceView sfview, int i, final int peerUid) {
		// A negative uid cannot name a remote stream, so nothing is set up.
		if (peerUid < 0) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview when peerUid<0");
			return;
		}
		mRtcEngine.enableVideo();
		int ret = mRtcEngine.setupRemoteVideo(new VideoCanvas(sfview,VideoCanvas.RENDER_MODE_HIDDEN, peerUid));
        // The result of the retry is not checked; invalidate asks the view to redraw after the
        // canvas is rebound.
        if (ret < 0) {
        	// retry once on the main thread after a short delay
        	Handler mainHand = new Handler(Looper.getMainLooper());
        	mainHand.postDelayed(new Runnable() {
				@Override
				public void run() {
					mRtcEngine.setupRemoteVideo(new VideoCanvas(sfview, VideoCanvas.RENDER_MODE_HIDDEN, peerUid));
					sfview.invalidate();
				}
			}, 500);
        }
	}
	
	/**
	 * Engine-side end of a leave: returns the channel id of the join and resets the state. Outside
	 * a conference it changes nothing and still returns the stored id, which is null after a
	 * failed join.
	 */
	public String onLeaveChannel() {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onLeaveChannel not in conf");
			return mCurTempConfId;
		}
		LogUtils.leaveConfTime();
		String ret = mCurTempConfId;
		confMembers.clear();
		mIsInConf = false;
		mIsMute = false;
		mIsSpkOn = true;
		mIsFrontCamera = true;
		mIsCameraAvailable = true;
		return ret;
	}
	
	/**
	 * Speaker routing is turned on from the main thread once the engine confirms the join; the
	 * call is ignored if joinConf has not yet marked the conference active.
	 */
	public void onJoinChannelSuccess() {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onJoinChannelSuccess not in conf");
			return;
		}
		Handler el = new Handler(Looper.getMainLooper());
        el.post(new Runnable() {
            @Override
            public void run() {
            	setSpeaker(true);
            }
        });
	}
}
