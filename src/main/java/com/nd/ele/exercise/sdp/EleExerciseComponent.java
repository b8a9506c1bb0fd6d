package com.nd.ele.exercise.sdp;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.ele.exercise.config.EventKeys;
import com.nd.ele.exercise.view.ExerciseCatalogFragment;
import com.nd.ele.exercise.view.ExerciseTopWithoutBtnFragment;
import com.nd.ele.exercise.view.SmartExerciseActivity;
import com.nd.ele.exercise.view.SmartExerciseBtnFragment;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The exercise course component (com.nd.sdp.component.e-exercise-course). Pages: "index"
 * (course_id, course_title: the course's accuracy, smart exercise and exercise catalogue) and "tag"
 * (title, course_id, tag_type, tag_value: the exercise of a chapter or knowledge point). Events of
 * {@link EventKeys}: the catalogue fragment's class for the course's study page, the smart exercise
 * button and the accuracy view for another page, and the refresh and scroll of those views.
 */
public class EleExerciseComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.e-exercise-course";
    public static final String KEY_API_HOST = "exercise_api_host";
    public static final String KEY_GATEWAY_HOST = "exercise_gateway_host";
    static final String PAGE_INDEX = "index";
    static final String PAGE_TAG = "tag";

    /**
     * receiveEvent only gets the events registered here. An event handled there must also be
     * listed here.
     */
    private static final String[] EVENTS = {
            EventKeys.EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS,
            EventKeys.EVENT_GET_SMART_EXERCISE_FRAGMENT,
            EventKeys.EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN,
            EventKeys.EVENT_REFRESH_TOP_VIEW,
            EventKeys.EVENT_CATALOG_SCROLL_TO_POSITION};

    @Override
    public void onInit() {
        super.onInit();
        for (String event : EVENTS) {
            AppFactory.instance().registerEvent(getContext(), event, getId(), event, true);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A switch on a null String throws NullPointerException, hence the check.
        if (pageUri == null || pageUri.getPageName() == null) {
            return null;
        }
        Class<?> cls;
        switch (pageUri.getPageName()) {
            case PAGE_INDEX:
                cls = SmartExerciseActivity.class;
                break;
            case PAGE_TAG:
                cls = StartExerciseActivity.class;
                break;
            // An unknown page name gives no page.
            default:
                return null;
        }
        PageWrapper page = new PageWrapper(cls.getName());
        // The page gets its query parameters already URL-decoded.
        page.setParam(pageUri.getParamHaveURLDecoder());
        return page;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        MapScriptable result = new MapScriptable<>();
        switch (eventName) {
            case EventKeys.EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS:
                // The class is returned, not an instance. The caller creates the fragment.
                result.put(EventKeys.PARAM_CLASS_NAME, ExerciseCatalogFragment.class);
                return result;
            case EventKeys.EVENT_GET_SMART_EXERCISE_FRAGMENT:
                // param must not be null here. A missing unlearn tip passes null.
                result.put(EventKeys.PARAM_FRAGMENT_RESULT, SmartExerciseBtnFragment.newInstance(courseId(param),
                        canStartExercise(param), (String) param.get(EventKeys.PARAM_UNLEARN_TIP)));
                return result;
            case EventKeys.EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN:
                ExerciseTopWithoutBtnFragment fragment = ExerciseTopWithoutBtnFragment.newInstance(courseId(param),
                        canStartExercise(param), (String) param.get(EventKeys.PARAM_UNLEARN_TIP));
                // Both the fragment manager and the container id must be in param. A missing id
                // unboxes null and throws NullPointerException.
                FragmentManager fragmentManager = (FragmentManager) param.get(EventKeys.PARAM_FRAGMENT_MANAGER);
                fragmentManager.beginTransaction()
                        .replace((Integer) param.get(EventKeys.PARAM_TOP_VIEW_CONTAINER_ID), fragment)
                        .commitAllowingStateLoss();
                // The added fragment is also returned, so the caller can keep hold of it.
                result.put(EventKeys.PARAM_FRAGMENT_RESULT, fragment);
                return result;
            case EventKeys.EVENT_REFRESH_TOP_VIEW:
            case EventKeys.EVENT_CATALOG_SCROLL_TO_POSITION:
                // the views receive these on the bus while they live
                EventBus.postEvent(eventName, param);
                // These events give the caller no result.
                return null;
            default:
                return super.receiveEvent(context, eventName, param);
        }
    }

    private static String courseId(MapScriptable param) {
        // A value that isn't a String throws ClassCastException.
        return (String) param.get(EventKeys.PARAM_COURSE_ID);
    }

    private static boolean canStartExercise(MapScriptable param) {
        // Only Boolean.TRUE counts. A missing value, null, or the string "true" gives false.
        return Boolean.TRUE.equals(param.get(EventKeys.PARAM_CAN_START_EXERCISE));
    }

    /** A server's address (exercise_api_host, exercise_gateway_host) from the component's service settings, without a trailing "/". */
    public static String getHost(String key) {
        // Without a config manager, or without settings for this component, the host comes from
        // the system property named "<component id>.<key>".
        IConfigBean service = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        // With service settings present, only they are read. There is no fallback to the system
        // property.
        String host = service == null ? System.getProperty(COMPONENT_ID + "." + key) : service.getProperty(key, null);
        if (host == null) {
            // An unset host gives "", which is used as the endpoint as it is.
            return "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
