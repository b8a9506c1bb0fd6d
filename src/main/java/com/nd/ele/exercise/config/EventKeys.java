/*
 * Defines the string constants shared by the exercise module: names of events passed through the
 * app event system, and the keys used to read and write values in those events' payload maps and
 * in fragment arguments. The event names are the fully qualified strings given in each Javadoc.
 * The PARAM_ keys are plain map keys that senders and receivers must agree on.
 * ExerciseCatalogFragment both fires and receives the two catalog events using PARAM_COURSE_ID and
 * PARAM_EXTRA_CHAPTER_ID, and it reuses PARAM_COURSE_ID as its own argument key.
 */
package com.nd.ele.exercise.config;

public interface EventKeys {
    /**
     * <p>事件名称：com.nd.ele.exercise.AddExerciseTopView</p>
     */
    String EVENT_ADD_EXERCISE_TOP_VIEW = "com.nd.ele.exercise.AddExerciseTopView";

    /**
     * <p>事件名称：com.nd.ele.exercise.AddExerciseTopViewWithoutBtn</p>
     */
    String EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN = "com.nd.ele.exercise.AddExerciseTopViewWithoutBtn";

    /**
     * <p>事件名称：com.nd.ele.exercise.RefreshTopView</p>
     */
    String EVENT_REFRESH_TOP_VIEW = "com.nd.ele.exercise.RefreshTopView";

    /**
     * <p>事件名称：com.nd.ele.exercise.GetSmartExerciseFragment</p>
     */
    String EVENT_GET_SMART_EXERCISE_FRAGMENT = "com.nd.ele.exercise.GetSmartExerciseFragment";

    /**
     * <p>事件名称：com.nd.ele.exercise.GetCatalogFragmentClass</p>
     */
    String EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS = "com.nd.ele.exercise.GetCatalogFragmentClass";

    /**
     * <p>事件名称：com.nd.ele.exercise.GetKnowledgeFragmentClass</p>
     */
    String EVENT_GET_EXERICSE_KNOWLEDGE_FRAGMENT_CLASS = "com.nd.ele.exercise.GetKnowledgeFragmentClass";

    /**
     * <p>事件名称：com.nd.ele.exercise.CatalogScrollToPosition</p>
     * <p>Payload:</p>
     * <ul>
     * <li>{@link EventKeys#PARAM_COURSE_ID}</li>
     * <li>{@link EventKeys#PARAM_EXTRA_CHAPTER_ID}</li>
     * </ul>
     */
    String EVENT_CATALOG_SCROLL_TO_POSITION = "com.nd.ele.exercise.CatalogScrollToPosition";

    /**
     * <p>事件名称：com.nd.ele.exercise.CatalogSelectChapter</p>
     * <p>Payload:</p>
     * <ul>
     * <li>{@link EventKeys#PARAM_COURSE_ID}</li>
     * <li>{@link EventKeys#PARAM_EXTRA_CHAPTER_ID}</li>
     * </ul>
     * 用户选择课程章节列表时触发此事件
     */
    String EVENT_EXERCISE_CATALOG_SELECT_CHAPTER = "com.nd.ele.exercise.CatalogSelectChapter";

    /**
     * Doubles as the Bundle key under which ExerciseCatalogFragment.newInstance stores the course
     * id, so renaming it changes both the fragment argument and the event payload key.
     */
    String PARAM_COURSE_ID = "course_id";

    String PARAM_FRAGMENT_RESULT = "fragment_result";

    String PARAM_TOP_VIEW_CONTAINER_ID = "container_id";

    String PARAM_UNLEARN_TIP = "unlearn_tip";

    String PARAM_CAN_START_EXERCISE = "can_start_exercise";

    String PARAM_FRAGMENT_MANAGER = "fragment_manager";

    String PARAM_CLASS_NAME = "className";

    /**
     * {@link EventKeys#EVENT_CATALOG_SCROLL_TO_POSITION}, {@link EventKeys#EVENT_EXERCISE_CATALOG_SELECT_CHAPTER}
     */
    String PARAM_EXTRA_CHAPTER_ID = "chapter_id";
}
