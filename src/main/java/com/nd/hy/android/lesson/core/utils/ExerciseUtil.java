package com.nd.hy.android.lesson.core.utils;

public class ExerciseUtil {
}
