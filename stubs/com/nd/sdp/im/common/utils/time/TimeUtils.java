/*
 * Stand-in for the IM common library's TimeUtils (outside code): converts local clock times to
 * the server's clock. The offset (server minus local, in milliseconds) is learnt from the server
 * by the IM layer in the real library; here it is the system property "im.server_time_offset",
 * 0 by default (clocks taken to agree).
 */
package com.nd.sdp.im.common.utils.time;

public final class TimeUtils {

    private TimeUtils() {
    }

    private static long offset() {
        try {
            return Long.parseLong(System.getProperty("im.server_time_offset", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The server time at the moment the local clock shows localTime. */
    public static long adjustLocalTimeToServerTime(long localTime) {
        return localTime + offset();
    }
}
