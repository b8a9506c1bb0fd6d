/*
 * Keeps one IM connection over a Trantor Session and reports its state to the base class's status
 * and packet observer. startIM queues a connect loop on a single-thread executor. Each attempt in
 * connect() opens a new session, connects to the server and sends an auth packet, then blocks on
 * mLoginLock until a login callback notifies it or the login timeout passes. Session-listener
 * callbacks (login result, session closed, heartbeats, send failure) tear down through
 * disconnect() and sometimes ask the notification operator to restart IM. session, mNormalDown,
 * mHeartBeatTimerOverCounter and the connection status are shared between the executor thread and
 * the callback threads.
 */
package com.nd.sdp.im.transportlayer.TransLibTrantor;

import android.util.Log;

import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.trantor.core.session.connector.DefaultConnector;
import com.nd.sdp.trantor.core.session.ISessionListener;
import com.nd.sdp.trantor.core.session.Session;
import com.nd.sdp.trantor.core.session.IConnector;
import com.nd.sdp.trantor.core.log.LogUtil;
import com.nd.sdp.im.transportlayer.BaseTransportLayerManager;
import com.nd.sdp.im.transportlayer.IMessageTransportOperator;
import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.send.AuthRequestPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrantorTransportLayerManager extends BaseTransportLayerManager implements ISessionListener, ITransportOperator {
	static final String TAG = TrantorTransportLayerManager.class.getSimpleName();
	private ExecutorService executor;
	private Session session;
	private IConnector connector;
   /**
    * Index of the connect attempt in progress; connectToServer reads it to tell the final attempt
    * from earlier ones.
    */
   int retryCount ;
	private SDPPacketProcessor packetProcessor = new SDPPacketProcessor(this);


	public TrantorTransportLayerManager() {
		super();
      retryCount = 0;
      connector = new DefaultConnector();
		// One worker thread runs connect loops, queued stops and session-closed handling one at a
		// time, in the order they were submitted.
		executor =  Executors.newSingleThreadExecutor();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

   @Override
   public boolean startIM(final long mCurrentUid) {
      if(mCurrentUid <= 0)  {
         throw  new IllegalArgumentException("Can not startIM for inValid userID:" + mCurrentUid);
      }
      LogUtil.log("startIM From Up layer, userid:" + mCurrentUid);
      // Clears the normal-down flag before queueing, so a previous kick-off does not end the new
      // connect loop at once.
      mNormalDown = false;
      // Same uid: a new loop is queued only if the link is neither connected nor connecting. New
      // uid: the uid is recorded and a loop is always queued.
      if(mCurrentUid == this.mCurrentUid) {
         if(!isConnected() && getConnectionStatus() != IMConnectionLayerStatus.Connecting) {
            startConnectTask();
         }
      }else {
         this.mCurrentUid = mCurrentUid;
         startConnectTask();
      }

      return true;

   }


   @Override
   public boolean stopIM() {
      // Connecting: the session is closed at once on the caller's thread. Disconnected: nothing
      // happens. Otherwise a logout is sent, the overtime executor is shut down, the uid is
      // cleared and the disconnect is queued.
      if(getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
         TransportLogUtils.UploadLogE(TAG,"stopIM returns because connecting");
         disconnect();
      }else if(getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
         TransportLogUtils.UploadLogE(TAG,"stopIM returns because Disconnected");
      }else {
         IMessageTransportOperator messageTransportOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
         if(messageTransportOperator != null) {
            messageTransportOperator.sendLogoutMessage();
         }
         TransportLayerInnerFactory.getInstance().getCheckPacketOvertTimeExecutor().shutdown();
         mCurrentUid = 0;
         sequenceStopIM();
      }
      return true;
   }


   /**
    * Queuing the disconnect on the executor puts it after any connect loop already queued.
    */
   public void sequenceStopIM() {
      executor.execute(new Runnable() {
         @Override
         public void run() {
            disconnect();
         }
      });
   }

	private void startConnectTask() {
      executor.execute(new Runnable() {
         @Override
         public void run() {
            // Makes getMaxReconnectTimes()+1 attempts. With a max of 3 and a span of 2000 ms,
            // failures wait 2000, 4000, 6000 and 8000 ms, including a wait after the last attempt.
            for(int i = 0; i <= mTransportConfig.getMaxReconnectTimes(); i++) {
               if(mNormalDown) {
                  break;
               }
               // Must be set before connect(), so connectToServer knows whether this is the final
               // attempt.
               retryCount = i;
               boolean result = connect();
               LogUtil.log("retry times:" + i + " Result:" + result + " NormalShutDown:"+ mNormalDown);
               if(result) {
                  break;
               }else {
                  waitMillisec(mTransportConfig.getWaitConnectSpan() * (i + 1));
               }
            }
         }
      });

	}



	/**
	 * Returns false when already connecting and true when already connected. With no network it
	 * returns false and disconnects unless already Disconnected. Otherwise it runs the full
	 * session, connect, auth and wait sequence.
	 */
	final boolean connect() {
		boolean result = false;
		if(getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
			return false;
		}
		if(isConnected()) {
			return true;
		}


		if(TransportNetWorkUtils.getCurrentNetworkType(TransportLayerFactory.getInstance().getAppContext()) == null) {
			TransportLogUtils.UploadLogW(TAG,"Network not Open");
			if(getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
				disconnect();
			}
			return false;
		}

		try {
			// A failure here returns false before the status changes, so the status stays as it
			// was.
			session = SessionFactory.getInstance().newSession(this, packetProcessor);
		} catch (Exception exception) {
         exception.printStackTrace();
         return  result;
		}

		// Setting Connecting here makes overlapping connect() calls return false. It is also the
		// status that the login wait checks after it wakes.
		setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Connecting);

		if(!connectToServer()) {
			disconnect();
			return false;
		}
		TransportLogUtils.UploadLogW(TAG,"ConnectToServer Success");

		boolean isSent = false;
		try {
			isSent = verifyLogin();
		}catch(Exception e) {
			e.printStackTrace();
			disconnect();
         return result;
		}

		if(!isSent) {
			TransportLogUtils.UploadLogW(TAG,"VerifyLoginReq Failed");
			disconnect();

		}else {
         try {
            // onLoginSuccess, onLoginFailed and onLoginException call notify on this lock. If the
            // status is still Connecting after the wait, no callback changed it, so the attempt is
            // treated as a login timeout.
            synchronized (mLoginLock) {
                  mLoginLock.wait(mTransportConfig.getLoginReqTimeOut());
            }

            if (getConnectionStatus()== IMConnectionLayerStatus.Connecting) {
               handleLoginOvertime();
               return result;
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         result = true;
      }



		return result;
	}

	private boolean verifyLogin() {
		AuthRequestPacket authRequestPacket = genLoginReqPacket();
		
		// Fails without sending when no auth packet could be built or no session exists.
		if((authRequestPacket == null) || (session == null)) {
         return false;
		} else {
         return sendPacketInternal(authRequestPacket);
      }
	}

	private boolean connectToServer() {
		String address = mTransportConfig.getServerAddr();
		int port = mTransportConfig.getServerPort();
		long timeout = mTransportConfig.getConnectTimout();
		
		TransportLogUtils.UploadLogW(TAG,"connectToServer Addr:"+ address + " Port:" + port+" TimeOut:" + timeout);
		
	   boolean valid = connector.connect(session, address, port, (int)timeout);
	   
	   // Only a failure on the final attempt raises TConnException. With a max of 3, attempts 0–2
	   // fail silently and attempt 3 reports.
	   if(!valid && (retryCount >= mTransportConfig.getMaxReconnectTimes())) {
	      TransportLayerFactory.getInstance().getNotificationOperator().onExceptionHappened(new TConnException("Connect to Server Exception"));
	   }
		return valid;
	}

	@Override
	public long getSessionID() {
		// A null session throws NullPointerException, which is caught, so 0 serves as "no current
		// session" everywhere else in this class.
		long sessionId = 0;
		try {
			sessionId = session.getSessionId();
		}catch(Exception ignored) {}
		return sessionId;
	}
	
	@Override
	public boolean isNormalDown() {
		return mNormalDown;
	}



	@Override
	public void sendPacket(SDPBaseSendPacket sdpBaseSendPacket) {
		// Null packets are ignored. When not connected, the packet is reported as failed without
		// being sent.
		if(sdpBaseSendPacket != null) {
			if(!isConnected()) {
				mPacketObserver.onPacketSendFailed(sdpBaseSendPacket);
			}else {
				sendPacketInternal(sdpBaseSendPacket);
			}
		}
	}

	private boolean sendPacketInternal(SDPBaseSendPacket sdpBaseSendPacket) {
		boolean result = false;
		// The write time and the send-finish notice come before the actual send, so on failure the
		// observer sees finish and then failed for the same packet.
		sdpBaseSendPacket.setWriteTime(System.currentTimeMillis());
		mPacketObserver.onPacketSendFinish(sdpBaseSendPacket);
		try {
			boolean sendSuccess = session.send(sdpBaseSendPacket);
			
			if(!sendSuccess) {
				 mPacketObserver.onPacketSendFailed(sdpBaseSendPacket);
			}else {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mPacketObserver.onPacketSendFailed(sdpBaseSendPacket);
		}
		return result;
	}

	@Override
	public void onLoginSuccess() {
		TransportLogUtils.UploadLogE(TAG,"onLoginSuccess");
		synchronized(mLoginLock) {
         // The check runs under mLoginLock, so a success that arrives after a timeout or stop has
         // already disconnected does not switch the status back to Connected.
         if(getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
            setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Connected);
            resetState();
            //初始化连接状态
            mPacketObserver.onTransportEstablished();
            mLoginLock.notify();
         }

		}
	}

   private void resetState() {
      mNormalDown = false;
      mHeartBeatTimerOverCounter = 0;
   }

	@Override
	public void onLoginFailed() {
		TransportLogUtils.UploadLogE(TAG,"onLoginFailed");
		synchronized(mLoginLock) {
			// Acts only before the connection is established; a late failure leaves a live
			// connection alone.
			if(!isConnected()) {
				disconnect();
				mLoginLock.notify();
			}
		}
		
	}



   @Override
   public void onLoginException() {
      synchronized(mLoginLock) {
         if(!isConnected()) {
            // Clearing the uid makes a later startIM with the same uid take the new-uid branch and
            // always queue a connect.
            mCurrentUid = 0;
            mPacketObserver.onLoginException();
            disconnect();
            mLoginLock.notify();
         }
      }
   }

	private void handleLoginOvertime() {
		if(!isConnected()) {
			TransportLogUtils.UploadLogE(TAG,"onLoginOvertime");
			mPacketObserver.onLoginOvertime();
			disconnect();
			TransportLayerFactory.getInstance().getNotificationOperator().onNeedRestartIM();
		}
	}

	@Override
	public void onKickOffByServer() {
		// Stops any running connect loop at its next attempt, and makes a later close of the
		// current session count as a normal shutdown.
		mNormalDown = true;
	}

	@Override
	public void onSessionClosed(final long sessionId) {

      executor.execute(new Runnable() {
         @Override
         public void run() {
            LogUtil.log("onSessionClosed");
            // Ignores closes when either id is 0. It acts only on the current session while not
            // Disconnected; an unexpected close disconnects and requests an IM restart.
            if(sessionId == 0 || getSessionID() == 0) {
               return;
            }
            TransportLogUtils.UploadLogE(TAG,"onSessionClosed cur:"+getSessionID() + " session:"+ sessionId);
            if((sessionId == getSessionID()) && (getConnectionStatus() != IMConnectionLayerStatus.Disconnected)) {
               if(!mNormalDown) {
                  mPacketObserver.onTransportClosedUnexpectly();
                  disconnect();
                  Log.d(TAG,"onSessionClosed restart ");
                  TransportLayerFactory.getInstance().getNotificationOperator().onNeedRestartIM();
               } else {
                  mPacketObserver.onTransportNormalShutdown();
               }
            }
         }
      });

	}

	@Override
	public void onSendPacketSuccess(Session session, Packet sentPacket) {
		
	}

	@Override
	public void onSendPacketFailed(Session session, Packet unsentPacket) {
		// Runs only while there is a current session. A failure reported by a stale session closes
		// that session; the packet is still reported as failed.
		if(session != null && getSessionID() != 0) {
			if(!isCurrentSession(session)){
				session.close();
			}
			mPacketObserver.onPacketSendFailed((SDPBaseSendPacket)unsentPacket);
		}
	}

	@Override
	public void onHeartBeatTimeOut(Session session) {
		TransportLogUtils.UploadLogE(TAG,"onHeartBeatTimeOut session:"+session.getSessionId());
		// Timeouts from the current session are counted; other sessions are closed. Two timeouts
		// with no heartbeat in between trigger a disconnect and a restart request.
		if(getSessionID() == session.getSessionId()) {
			mHeartBeatTimerOverCounter++;
		}else {
			session.close();
		}
		
		if(mHeartBeatTimerOverCounter == 2) {
			mHeartBeatTimerOverCounter = 0;
			disconnect();
			TransportLayerFactory.getInstance().getNotificationOperator().onNeedRestartIM();
		}
	}

	@Override
	public void onHeartBeatRequest(Session session) {
		handleHeartBeat(session);
	}

	@Override
	public void onHeartBeatResponse(Session session) {
		handleHeartBeat(session);
	}
	
	/**
	 * A heartbeat request or response on the current session resets the timeout count.
	 */
	private void handleHeartBeat(Session session) {
	  if(isCurrentSession(session)) {
		  mHeartBeatTimerOverCounter = 0;
	  }
	}

	/**
	 * Closes and drops the session, logging and swallowing errors. It sets Disconnected every
	 * time, even when there was no session.
	 */
	final void disconnect() {
		try {
			if(session != null) {
				session.close();
				TransportLogUtils.UploadLogE(TAG,"close Session:"+ session.getSessionId());
				session = null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Disconnected);
	}
	
	private boolean isCurrentSession(Session session) {
		// True only when both ids are non-zero and equal.
		return (session != null) && (getSessionID() != 0) && (session.getSessionId() == getSessionID());
	}
}
