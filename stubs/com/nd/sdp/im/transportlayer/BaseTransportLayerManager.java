/*
 * Stand-in for the IM transport layer's BaseTransportLayerManager (outside code): the state that a
 * transport keeps (user, connection status, login lock, settings) and what it tells the layer
 * above. The server's address is the IM core's IM_LBS_HOST / IM_LBS_HOST_PORT settings (service
 * com.nd.sdp.component.im.im-coresdk).
 */
package com.nd.sdp.im.transportlayer;

import android.util.Log;

import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.packet.send.AuthRequestPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public abstract class BaseTransportLayerManager implements ITransportOperator {
    private static final String TAG = "TransportLayer";

    protected volatile boolean mNormalDown;
    protected volatile long mCurrentUid;
    protected volatile int mHeartBeatTimerOverCounter;
    protected final Object mLoginLock = new Object();
    protected final TransportConfig mTransportConfig = new TransportConfig();
    protected final IPacketObserver mPacketObserver = new IPacketObserver();
    private volatile IMConnectionLayerStatus mStatus = IMConnectionLayerStatus.Disconnected;

    @Override
    public boolean isConnected() {
        return mStatus == IMConnectionLayerStatus.Connected;
    }

    public IMConnectionLayerStatus getConnectionStatus() {
        return mStatus;
    }

    protected void setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus status) {
        if (mStatus != status) {
            Log.d(TAG, "connection " + mStatus + " -> " + status);
            mStatus = status;
        }
    }

    protected AuthRequestPacket genLoginReqPacket() {
        return mCurrentUid > 0 ? new AuthRequestPacket(mCurrentUid) : null;
    }

    protected void waitMillisec(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The transport's settings. */
    public static class TransportConfig {
        private static final String SERVICE = "com.nd.sdp.component.im.im-coresdk";

        public int getMaxReconnectTimes() {
            return 2;
        }

        public long getWaitConnectSpan() {
            return 2000;
        }

        public long getLoginReqTimeOut() {
            return 10000;
        }

        public long getConnectTimout() {
            return 10000;
        }

        public String getServerAddr() {
            return property("IM_LBS_HOST", null);
        }

        public int getServerPort() {
            try {
                return Integer.parseInt(property("IM_LBS_HOST_PORT", "0"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private static String property(String key, String def) {
            IConfigManager manager = AppFactory.instance().getConfigManager();
            IConfigBean bean = manager == null ? null : manager.getServiceBean(SERVICE);
            return bean == null ? def : bean.getProperty(key, def);
        }
    }

    /** What the transport tells the layer above; this stand-in logs it. */
    public static class IPacketObserver {
        public void onPacketSendFinish(SDPBaseSendPacket packet) {
        }

        public void onPacketSendFailed(SDPBaseSendPacket packet) {
            Log.w(TAG, "packet not sent: " + packet.getCommand());
        }

        public void onTransportEstablished() {
            Log.d(TAG, "logged in");
        }

        public void onLoginException() {
            Log.w(TAG, "login exception");
        }

        public void onLoginOvertime() {
            Log.w(TAG, "login timed out");
        }

        public void onTransportClosedUnexpectly() {
            Log.w(TAG, "connection lost");
        }

        public void onTransportNormalShutdown() {
            Log.d(TAG, "connection closed");
        }
    }
}
