package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import java.io.Serializable;

/** The badge a page's entry shows: whether it is visible, its kind and its text. */
public class BadgetStatus implements Serializable {

    /**
     * A new status starts not visible, with type NONE rather than null and a null message.
     */
    private boolean isVisible;
    private ProtocolConstant.TYPE_BADGET type = ProtocolConstant.TYPE_BADGET.NONE;
    private String message;

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public ProtocolConstant.TYPE_BADGET getType() {
        return type;
    }

    public void setType(ProtocolConstant.TYPE_BADGET type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // All three fields, for logs.
        return "BadgetStatus{visible=" + isVisible + ", type=" + type + ", message=" + message + "}";
    }
}
