package com.nd.hy.android.lesson.plugins.helper;

import android.text.TextUtils;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The resource before or after one in its course's catalogue order. The catalogue tab hands over
 * each course's resources in order when it loads them.
 */
public final class NextResourceHelper {

    /**
     * One catalogue per course id, shared by all callers; every access goes through the class
     * lock.
     */
    private static final Map<String, List<PlatformResourceVo>> CATALOGS = new HashMap<>();

    private NextResourceHelper() {
    }

    public static synchronized void setCatalog(String courseId, List<PlatformResourceVo> resources) {
        // Copied, so later changes to the caller's list don't shift the order used here; a second
        // call for a course replaces the first.
        CATALOGS.put(courseId, new ArrayList<>(resources));
    }

    /** The resource after the given one, or null when it is the last (or not in the catalogue). */
    public static PlatformResourceVo findNextResource(PlatformResource current, PlatformCourseInfo courseInfo) {
        return find(current, courseInfo, 1);
    }

    /** The resource before the given one, or null when it is the first (or not in the catalogue). */
    public static PlatformResourceVo findLastResource(PlatformResource current, PlatformCourseInfo courseInfo) {
        return find(current, courseInfo, -1);
    }

    private static synchronized PlatformResourceVo find(PlatformResource current, PlatformCourseInfo courseInfo, int step) {
        if (current == null || courseInfo == null) {
            return null;
        }
        List<PlatformResourceVo> resources = CATALOGS.get(courseInfo.getCourseId());
        if (resources == null) {
            return null;
        }
        for (int i = 0; i < resources.size(); i++) {
            // Matched by resource id; if an id appears twice, the first one wins.
            if (TextUtils.equals(resources.get(i).getResourceId(), current.getResourceId())) {
                int target = i + step;
                // Example: five resources, current at index 4, step 1 gives 5, out of range, so
                // null.
                return target >= 0 && target < resources.size() ? resources.get(target) : null;
            }
        }
        return null;
    }
}
