/*
 * Serializable settings for one breakpoint exercise screen: the session id and whether the last
 * attempt passed. They are set only through the nested Builder.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

import java.io.Serializable;

/**
 * Serializable so launch can put it in the intent Bundle and the activity can restore it.
 */
public class BreakPointExerciseContainerConfig implements Serializable {

    private String mSessionId;

    private boolean mIsLastTimePassed;


    public String getSessionId() {
        return mSessionId;
    }

    /**
     * 上次练习是否已通过
     */
    public boolean isLastTimePassed() {
        return mIsLastTimePassed;
    }

    public static class Builder {

        private String mSessionId;

        private boolean mIsLastTimePassed;
        /**
         * 确定最后生成的配置对象
         */
        private void applyConfig(BreakPointExerciseContainerConfig config) {

            config.mSessionId = mSessionId;

            config.mIsLastTimePassed=mIsLastTimePassed;
          
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setLastTimePassed(boolean lastTimePassed) {
            mIsLastTimePassed = lastTimePassed;
            return this;
        }

        public BreakPointExerciseContainerConfig build() {
            BreakPointExerciseContainerConfig config = new BreakPointExerciseContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
