/*
 * Holds constant strings that build a component page address by joining the protocol prefix, the
 * component id and a page path.
 */
package com.nd;

public class VideoConferenceConfig {
    public static final String PROTOCOL_CMP = "cmp://";
    public static final String COMPONENT_ID = "com.nd.social.videoconference";
    public static final String CMP_MYCONFERENCE = PROTOCOL_CMP + COMPONENT_ID+"/my_conference";
    public VideoConferenceConfig() {
    }
}
