package com.nd.hy.android.lesson.data.store;

/**
 * Reports the study of an exercise (the exercise player saved its answers).
 */
public class UploadExerciseProgressStore extends UploadProgressStore {

    private UploadExerciseProgressStore(String courseId, String exerciseId) {
        // "exercise" is sent as resource_type.
        super(courseId, exerciseId, "exercise");
    }

    public static UploadExerciseProgressStore get(String courseId, String exerciseId) {
        return new UploadExerciseProgressStore(courseId, exerciseId);
    }
}
