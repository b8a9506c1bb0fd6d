// Stand-in for the SmartCan commons Protocol helpers (outside code). Event names may carry a target
// protocol as a prefix, "@protocol@name" (e.g. "@http@com.nd.x.refresh" is meant for H5 pages);
// names without a prefix are meant for every container.
package com.nd.smartcan.commons.util;

public final class Protocol {
    private Protocol() {
    }

    public static final class CommonUtils {
        private CommonUtils() {
        }

        /** The protocol prefix of an event name, or "" when it has none. */
        public static String getEventProtocol(String eventName) {
            if (eventName == null || !eventName.startsWith("@")) {
                return "";
            }
            int end = eventName.indexOf('@', 1);
            return end < 0 ? "" : eventName.substring(1, end);
        }

        /** Whether events of this protocol go to React: unprefixed events and "react" ones. */
        public static boolean isEventSendReact(String protocol) {
            return protocol == null || protocol.isEmpty() || "react".equalsIgnoreCase(protocol);
        }
    }
}
