package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The questions asked at points of a video.
 */
public class VideoExerciseInfo implements Serializable {
    private List<RelationsEntity> relations;

    public List<RelationsEntity> getRelations() {
        return relations;
    }

    public static class RelationsEntity implements Serializable {
        private int position;
        private List<String> questionIds;
        /**
         * Integer values: get on an unknown question key returns null, and unboxing that into an
         * int throws NullPointerException.
         */
        private HashMap<String, Integer> questionAnswerStatus;

        public int getPosition() {
            return position;
        }

        public List<String> getQuestionIds() {
            return questionIds;
        }

        public HashMap<String, Integer> getQuestionAnswerStatus() {
            return questionAnswerStatus;
        }
    }
}
