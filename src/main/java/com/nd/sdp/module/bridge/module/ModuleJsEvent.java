package com.nd.sdp.module.bridge.module;

/**
 * The events that native code sends to H5, with the names H5 listens on.
 */
public enum ModuleJsEvent {
    /**
     * H5 listens by these names, so renaming one breaks its listeners.
     */
    ScreenShotCallback("screenShotCallback"),
    SaveFileCallback("saveFileCallback"),
    InputMethod("inputMethodPopup"),
    GetCurrentInputArea("getCurrentInputArea");

    private final String eventName;

    ModuleJsEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
