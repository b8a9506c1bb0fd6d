package com.nd.sdp.android.ele.study.plan.player.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's state in a learning activity; extra_data holds the progress session the user
 * studies it in (none yet: no session id) and, for a custom activity, whether it is complete and
 * the feedback and attachments sent.
 */
public class ActivityInfo implements Serializable {

    /**
     * Filled only from the server's answer; nothing here sets it.
     */
    private ExtraData extraData;

    public ExtraData getExtraData() {
        return extraData;
    }

    public static class ExtraData implements Serializable {

        /**
         * Empty until the user has a progress session in the activity.
         */
        private String sessionId;
        /**
         * This field, content and attachInfos apply only to a custom activity.
         */
        private boolean complete;
        private String content;
        private List<AttachInfo> attachInfos;

        public String getSessionId() {
            return sessionId;
        }

        public boolean isComplete() {
            return complete;
        }

        public String getContent() {
            return content;
        }

        public List<AttachInfo> getAttachInfos() {
            return attachInfos;
        }
    }
}
