package com.nd.ele.android.exp.core.extra.titlebar;

import java.io.Serializable;

/**
 * The answer page's title bar: the session answered and the back button's text (none keeps the
 * back icon).
 */
public class ResponseTitleBarConfig implements Serializable {

    private String mSessionId;
    private String mBackBtnText;

    public String getSessionId() {
        return mSessionId;
    }

    public String getBackBtnText() {
        return mBackBtnText;
    }

    public static class Builder {
        private String mSessionId;
        private String mBackBtnText;

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setBackBtnText(String backBtnText) {
            mBackBtnText = backBtnText;
            return this;
        }

        /**
         * Each build makes a new config holding the values set so far. Later builder calls do not
         * change it, and unset fields stay null.
         */
        public ResponseTitleBarConfig build() {
            ResponseTitleBarConfig config = new ResponseTitleBarConfig();
            config.mSessionId = mSessionId;
            config.mBackBtnText = mBackBtnText;
            return config;
        }
    }
}
