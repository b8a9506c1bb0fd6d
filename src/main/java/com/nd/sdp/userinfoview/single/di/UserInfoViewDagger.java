package com.nd.sdp.userinfoview.single.di;

import android.util.Log;

/** Holds the single user info view's parts: its log. */
public final class UserInfoViewDagger {
    /**
     * There is one instance for the whole app, since the constructor is private.
     */
    public static final UserInfoViewDagger instance = new UserInfoViewDagger();

    /**
     * Every caller gets this same component, and the same log inside it.
     */
    private final UserInfoViewCmp mCmp = new UserInfoViewCmp();

    private UserInfoViewDagger() {
    }

    public UserInfoViewCmp getUserInfoViewCmp() {
        return mCmp;
    }

    /** The parts of the single user info view. */
    public static final class UserInfoViewCmp {
        private final ILog mLog = new ILog();

        public ILog iLog() {
            return mLog;
        }
    }

    /** The user info view's log, to logcat. */
    public static final class ILog {
        public void w(String tag, String message, Throwable e) {
            // Passes the tag, message and throwable to logcat's warning level as they are.
            Log.w(tag, message, e);
        }
    }
}
