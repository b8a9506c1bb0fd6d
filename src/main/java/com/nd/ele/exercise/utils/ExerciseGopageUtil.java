package com.nd.ele.exercise.utils;

import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;

/** Opens a component's page (cmp://…) through the app factory: the lesson pages' goPage. */
public final class ExerciseGopageUtil extends ELessonGoPageUtil {

    /**
     * Not instantiable. Only its inherited members are used.
     */
    private ExerciseGopageUtil() {
    }
}
