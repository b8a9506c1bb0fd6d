package com.nd.sdp.module.bridge.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message box that H5 asks to open or close: {"isOpen": true, "style": "toast" | "dialog",
 * "text" | "html", "imageUrl", "autoDisappearTime" (ms, toast), "left" / "right" / "top" /
 * "bottom" (toast position), "buttons": [{"text" | "html", "isConfirm", "eventName", "eventData",
 * "sendToNative"}]}.
 */
public class MessageBoxRequest {

    private static final String STYLE_TOAST = "toast";

    private boolean open;
    private boolean toastStyle;
    private String text;
    private String html;
    private String imageUrl;
    private long autoDisappearTime;
    private boolean left;
    private boolean right;
    private boolean top;
    private boolean bottom;
    private ButtonDescription[] buttons;

    /**
     * The request, or null when "isOpen" is missing, an open box has neither text nor html, or the
     * buttons are not a list of objects.
     */
    public static MessageBoxRequest createFromJsonObject(JSONObject data) {
        try {
            MessageBoxRequest request = new MessageBoxRequest();
            // getBoolean throws when isOpen is missing or can't be read as a boolean, and the
            // catch turns that into null.
            request.open = data.getBoolean("isOpen");
            // A close request needs nothing else, so every other field keeps its default.
            if (!request.open) {
                return request;
            }
            // The null fallback keeps a missing key null, so the check below can tell that nothing
            // was given.
            request.text = data.optString("text", null);
            request.html = data.optString("html", null);
            if (request.text == null && request.html == null) {
                return null;
            }
            // Any other style, or none, means a dialog.
            request.toastStyle = STYLE_TOAST.equals(data.optString("style"));
            request.imageUrl = data.optString("imageUrl", null);
            // 0 when absent.
            request.autoDisappearTime = data.optLong("autoDisappearTime", 0);
            request.left = data.optBoolean("left");
            request.right = data.optBoolean("right");
            request.top = data.optBoolean("top");
            request.bottom = data.optBoolean("bottom");
            JSONArray array = data.optJSONArray("buttons");
            // A buttons key that is present but not an array rejects the whole request. An absent
            // one leaves buttons null.
            if (array == null && data.has("buttons")) {
                return null;
            }
            if (array != null) {
                request.buttons = new ButtonDescription[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws on an entry that is not an object, so the request
                    // becomes null too.
                    JSONObject button = array.getJSONObject(i);
                    ButtonDescription description = new ButtonDescription();
                    description.text = button.optString("text", null);
                    description.html = button.optString("html", null);
                    description.confirm = button.optBoolean("isConfirm");
                    description.eventName = button.optString("eventName", null);
                    description.eventData = button.optString("eventData", null);
                    description.sendToNative = button.optBoolean("sendToNative");
                    request.buttons[i] = description;
                }
            }
            return request;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isToastStyle() {
        return toastStyle;
    }

    public String getText() {
        return text;
    }

    public String getHtml() {
        return html;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getAutoDisappearTime() {
        return autoDisappearTime;
    }

    public boolean isLeft() {
        return left;
    }

    public boolean isRight() {
        return right;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isBottom() {
        return bottom;
    }

    public ButtonDescription[] getButtons() {
        return buttons;
    }

    /** One button of a dialog and the event its click sends (to H5, or to native code). */
    public static class ButtonDescription {
        private String text;
        private String html;
        private boolean confirm;
        private String eventName;
        private String eventData;
        private boolean sendToNative;

        public String getText() {
            return text;
        }

        public String getHtml() {
            return html;
        }

        public boolean isConfirm() {
            return confirm;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventData() {
            return eventData;
        }

        public boolean isSendToNative() {
            return sendToNative;
        }
    }
}
