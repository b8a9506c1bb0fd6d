package com.nd.ele.exercise.utils;

import com.nd.hy.android.lesson.core.utils.CourseViewUtil;

/** The exercise pages' view helpers: the lesson pages' (safeShowDialogFragment and its IDialogBuilder). */
public class ExerciseViewUtil extends CourseViewUtil {
}
