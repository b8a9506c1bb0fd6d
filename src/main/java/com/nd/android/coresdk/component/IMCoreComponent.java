package com.nd.android.coresdk.component;

import com.nd.android.coresdk.common.Instance;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The IM core's start: connects the signed-in user to the IM server (at start and on login) and,
 * on logout, disconnects and drops the user's conversations and databases.
 */
public class IMCoreComponent extends ComponentBase {

    @Override
    public void afterInit() {
        // Connects a user who is already signed in when the component starts.
        startIM();
    }

    @Override
    public void loginEvent(MapScriptable data) {
        super.loginEvent(data);
        // super runs first, then the user now signed in is connected.
        startIM();
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        // Disconnects before Instance.clear, so the transport stops before the user's singletons
        // are dropped.
        TransportLayerFactory.getInstance().getTransportOperator().stopIM();
        Instance.clear();
        super.logOutEvent(data);
    }

    private static void startIM() {
        long uid = UCManager.getInstance().getCurrentUserId();
        // Only a positive uid is connected; 0 or below starts nothing.
        if (uid > 0) {
            TransportLayerFactory.getInstance().getTransportOperator().startIM(uid);
        }
    }
}
