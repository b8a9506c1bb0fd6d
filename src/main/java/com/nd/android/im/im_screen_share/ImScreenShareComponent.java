package com.nd.android.im.im_screen_share;

import com.nd.android.im.im_share_screen.QrCodeEventHandler;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The screen share component (com.nd.sdp.component:im-screenshare): it listens to the QR code
 * component's scan results and hands them to QrCodeEventHandler, which starts a screen share when
 * the code is a screen share one.
 */
public class ImScreenShareComponent extends ComponentBase {

    /**
     * The event the QR code component raises for scanned content.
     */
    private static final String EVENT_QRCODE_PROCESS_CONTENT = "qrcode_processcontent";
    /**
     * The name this component answers that event under; receiveEvent checks for it.
     */
    private static final String DISPOSE_QR = "disposeQrcodeContent";

    private final QrCodeEventHandler qrCodeEventHandler = new QrCodeEventHandler();

    @Override
    public void onInit() {
        // Registers this component to receive EVENT_QRCODE_PROCESS_CONTENT under the name
        // DISPOSE_QR.
        AppFactory.instance().registerEvent(getContext(), EVENT_QRCODE_PROCESS_CONTENT, getId(), DISPOSE_QR, true);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable param) {
        // Only DISPOSE_QR goes to the handler; any other event name takes the base class's path.
        if (DISPOSE_QR.equals(eventName)) {
            return qrCodeEventHandler.receiveEvent(context, eventName, param);
        }
        return super.receiveEvent(context, eventName, param);
    }
}
