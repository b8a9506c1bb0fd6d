// Stand-in for the SmartCan virtual-organisation manager (outside code): the name of the virtual
// organisation the app runs in, taken from the system property "uc.vorg_name" (null if unset).
package com.nd.android.smartcan.vorg;

public final class VORGManager {
    public static final String PROP_VORG_NAME = "uc.vorg_name";

    private static final VORGManager INSTANCE = new VORGManager();

    private VORGManager() {
    }

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    public String getVORGName() {
        return System.getProperty(PROP_VORG_NAME);
    }
}
