package com.nd.sdp.ele.android.video.exercise.mode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The question points of a video, in time order.
 */
public class VideoExercise {
    private final List<VideoQuestion> videoQuestions;

    public VideoExercise(List<VideoQuestion> questions) {
        // The constructor sorts its own copy, so the caller's list keeps its order and later
        // changes to it do not reach this exercise.
        videoQuestions = new ArrayList<>(questions);
        Collections.sort(videoQuestions, new Comparator<VideoQuestion>() {
            @Override
            public int compare(VideoQuestion o1, VideoQuestion o2) {
                // Sorted ascending by second. Collections.sort is stable, so questions at the same
                // second keep their given order.
                return o1.getQuestionInTime() - o2.getQuestionInTime();
            }
        });
    }

    public List<VideoQuestion> getVideoQuestions() {
        return videoQuestions;
    }
}
