package com.nd.hy.android.lesson.data.store;

/**
 * Reports the study of an exercise from the resource repository (NDR).
 */
public class UploadNdrExerciseProgressStore extends UploadProgressStore {

    private UploadNdrExerciseProgressStore(String courseId, String exerciseId) {
        // "ndr_exercise" is sent as resource_type, separating these from plain exercises.
        super(courseId, exerciseId, "ndr_exercise");
    }

    public static UploadNdrExerciseProgressStore get(String courseId, String exerciseId) {
        return new UploadNdrExerciseProgressStore(courseId, exerciseId);
    }
}
