package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * Sharing a course's resource through the share component, as the course page's menu shares the
 * course: allowed when the course's module settings turn "share" on, it has a web link and the
 * share component is in the app.
 */
public final class ShareUtils {

    private static final String KEY_MODULE_SETTINGS = "courseinfo_module_settings";
    private static final String KEY_SHARE_WEBLINK = "courseinfo_share_weblink";

    private ShareUtils() {
    }

    @SuppressWarnings("unchecked")
    public static boolean isShowShare(PlatformCourseInfo courseInfo) {
        // No course info or no extended data means no share.
        ExtendData extendData = courseInfo == null ? null : courseInfo.getExData();
        if (extendData == null) {
            return false;
        }
        // Read unchecked from the extended data; a value of another type fails at the cast or when
        // read.
        List<ModulSettingVo> modulSettings = (List<ModulSettingVo>) extendData.get(KEY_MODULE_SETTINGS);
        // All must hold: the "share" module on, a web link present, the share component in the
        // app.
        return modulSettings != null && MapPlatformUtil.isEnabled(modulSettings, "share")
                && extendData.get(KEY_SHARE_WEBLINK) != null && ComponentHelper.isEleShareComponentExist();
    }

    public static boolean loginValidate(Context context) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        // The login dialog needs a fragment manager, so any other context only gets false.
        if (context instanceof FragmentActivity) {
            CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager());
        }
        return false;
    }

    public static void doShare(Context context, PlatformCourseInfo courseInfo, PlatformResource resource) {
        // Expects isShowShare to have passed: the extended data and web link are read with no null
        // checks.
        String courseId = courseInfo.getCourseId();
        MapScriptable map = new MapScriptable();
        map.put("shareTitle", StringUtil.getAppContextString(R.string.e_lesson_share_course_content, resource.getTitle()));
        map.put("shareImgURL", courseInfo.getImageUrl());
        map.put("shareJumpWebURL", courseInfo.getExData().get(KEY_SHARE_WEBLINK));
        // The in-app link opens the course page at this resource.
        map.put("shareJumpCmpURL", CourseLaunchUtil.getCourseComponentUrl(courseId)
                + "&" + CourseLaunchUtil.PAGE_PARAM_RESOURCE_ID + "=" + resource.getResourceId());
        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", map);
    }
}
