package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The user's state in a course study activity (evaluation) and its current answer session.
 */
public class BusinessCourseStudyActivityVo implements Serializable {
    private int status;
    private String currentSessionId;
    private ExtraData extraData;

    public int getStatus() {
        return status;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public static class ExtraData implements Serializable {
        /**
         * paperId sits in the nested extraData object, following the server's nesting.
         */
        private String paperId;

        public String getPaperId() {
            return paperId;
        }
    }
}
