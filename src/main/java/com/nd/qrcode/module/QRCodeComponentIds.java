package com.nd.qrcode.module;

/**
 * The id under which the app holds the QR code component, stored when it starts.
 */
public final class QRCodeComponentIds {
    /**
     * Holds QRCodeComponent's id until setComponentId replaces it.
     */
    private static String sComponentId = QRCodeComponent.QRCODE_COMPONENT_ID;

    public static void setComponentId(String componentId) {
        sComponentId = componentId;
    }
}
