/*
 * Holds the string constants shared between the lesson module and its event callers: Name lists
 * event names and Key lists the parameter keys carried with those events.
 */
package com.nd.hy.android.lesson.core.event;

public class SdpEvents {
	/**
	 * Event names, each one a fully qualified string except SHOW_COURSE_EXERCISE_REPORT_TAB, which
	 * is a short plain key.
	 */
	public static class Name {
		public static final String EVENT_GET_SMART_EXERCISE_FRAGMENT = "com.nd.ele.exercise.GetSmartExerciseFragment"; 
		public static final String EVENT_ADD_LESSON_TOP_VIEW = "com.nd.ele.exercise.AddLessonTopView"; 
		public static final String EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN = "com.nd.ele.exercise.AddExerciseTopViewWithoutBtn"; 
		public static final String EVENT_REFRESH_TOP_VIEW = "com.nd.ele.exercise.RefreshTopView"; 
		public static final String EVENT_REMOVE_LESSON_TOP_VIEW = "com.nd.ele.exercise.RemoveLessonTopView"; 
		public static final String EVENT_IS_SHOW_PAY_INFO = "com.nd.hy.android.lesson.isShowPayInfo";
		public static final String EVENT_GET_EXERICSE_KNOWLEDGE_FRAGMENT_CLASS = "com.nd.ele.exercise.GetKnowledgeFragmentClass";
		public static final String EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS = "com.nd.ele.exercise.GetCatalogFragmentClass";
		/**
		 * 显示课程测试报告TAB
		 */
		public static final String SHOW_COURSE_EXERCISE_REPORT_TAB = "show_course_exercise_report_tab";
		
	} 
	 
	/**
	 * Parameter keys. The ones above the divider comment belong to the public interface; the rest
	 * are for internal use only.
	 */
	public static class Key {
		/**
		 * 参数：练习课程id
		 */
		public static final String COURSE_ID = "course_id";
		
		/**
		 * 参数：教务课程Id
		 */
		public static final String BUSINESS_COURSE_ID = "business_course_id";
		
		/**
		 * 参数：获取指定小节的知识点ID
		 */
		public static final String PARAM_LESSON_ID = "lesson_id"; 
		
		/*----非公共接口使用的key值----*/
		
		public static final String CAN_START_EXERCISE = "can_start_exercise";
		
		/**
		 * Key for the user's study progress value.
		 */
		public static final String USER_STUDY_PROGRESS = "user_study_progress";
		
		/**
		 * Key for the view id that a fragment is placed into. It is distinct from
		 * TOP_VIEW_CONTAINER_ID, whose value is just "container_id".
		 */
		public static final String FRAGMENT_CONTAINER_ID = "fragment_container_id";
		
		/**
		 * 进入他们练习界面的缓存值
		 */
		public static final String PARAM_FRAGMENT_RESULT = "fragment_result";
		
		/**
		 * Key for the container id of the top view, used by the add, refresh and remove top view
		 * events.
		 */
		public static final String TOP_VIEW_CONTAINER_ID = "container_id";
		
		public static final String CLASS_NAME = "className";
		
		/**
		 * Key for a fragment manager, paired with FRAGMENT_LAYOUT_ID for the layout that the
		 * fragment goes into.
		 */
		public static final String FRAGMENT_MANAGER = "fragment_manager";
		public static final String FRAGMENT_LAYOUT_ID = "fragment_layout_id";

		/**
		 * 如果课程授权到期，该字段不为空
		 */
		public static final String UNLEARN_TIP = "unlearn_tip";
	}
}
