package com.nd.android.weibo;

/**
 * Stand-in for the microblog SDK's IMicroblogConfigInterface (outside code): how the app tells the
 * SDK the current user and the microblog service address.
 */
public interface IMicroblogConfigInterface {

    long getCurrentUid();

    String getMicroblogUrl();

    /** Keeps the registered configuration for the SDK's own use. */
    final class Holder {
        private static IMicroblogConfigInterface sConfig;

        private Holder() {
        }

        public static void set(IMicroblogConfigInterface config) {
            sConfig = config;
        }

        public static IMicroblogConfigInterface get() {
            return sConfig;
        }
    }
}
