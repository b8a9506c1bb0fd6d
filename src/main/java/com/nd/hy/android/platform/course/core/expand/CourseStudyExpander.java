package com.nd.hy.android.platform.course.core.expand;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;

/**
 * The study page's plugins (its configuration's expander plugin file): the lesson's expander makes
 * them in the page's containers and tells them of the errors; this one tells them of the course,
 * the catalogue, the tabs and the resources in the platform's models. It also finds the resource
 * that a "find and open" request (e.g. a note's location) names in the page's catalogue, once that
 * is there, and has the page open it at the location.
 */
public class CourseStudyExpander extends com.nd.hy.android.lesson.core.expand.CourseStudyExpander
        implements OnResourceListener {

    /**
     * Both event names are shared with the senders and receivers elsewhere; renaming one
     * disconnects them.
     */
    static final String EVENT_FIND_AND_OPEN = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId";
    static final String EVENT_OPEN_WITH_LOCATION = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation";

    private String mCourseId;
    private PlatformCatalog mCatalog;
    /**
     * The latest find-and-open request not yet served. A newer request replaces it.
     */
    private OpenResourceInfo mPendingOpen;

    private CourseStudyExpander(CourseStudyConfiguration configuration, PlatformCourseInfo courseInfo) {
        super(configuration, courseInfo);
    }

    /** Makes the configuration's plugins in the page's containers and starts them. */
    public static CourseStudyExpander start(FragmentActivity activity, CourseStudyConfiguration configuration,
                                            int entryContainerId, int dialogContainerId, PlatformCourseInfo courseInfo) {
        CourseStudyExpander expander = new CourseStudyExpander(configuration, courseInfo);
        // Kept here so openPending can compare the request's course with this one. It stays null
        // until a course is known.
        expander.mCourseId = courseInfo == null ? null : courseInfo.getCourseId();
        expander.addPlugins(activity, entryContainerId, dialogContainerId);
        for (AbsCsPlugin plugin : expander.plugins()) {
            // Each plugin loads before it hears of the course. Without course info, the plugins
            // wait for onCourseUpdate.
            plugin.onLoad();
            if (courseInfo != null) {
                plugin.onCourseUpdate(courseInfo);
            }
        }
        // Registered only after the plugins have started, so a request received here finds them
        // ready.
        EventBus.registerAnnotatedReceiver(expander);
        return expander;
    }

    /** The plugins, which the platform's configuration names: the platform's. */
    @SuppressWarnings("unchecked")
    private List<AbsCsPlugin> plugins() {
        // The double cast through List<?> is needed because the base returns its own plugin type.
        // It holds only as long as the configuration names platform plugins.
        return (List<AbsCsPlugin>) (List<?>) getPlugins();
    }

    @ReceiveEvents(name = EVENT_FIND_AND_OPEN)
    private void onFindAndOpen(OpenResourceInfo info) {
        // The request waits for both the course and the catalogue. openPending runs again on every
        // course and catalogue update.
        mPendingOpen = info;
        openPending();
    }

    /** Opens the pending request's resource when it is this course's and the catalogue holds it. */
    private void openPending() {
        // A request for another course, or one arriving before the data, stays pending instead of
        // being dropped.
        if (mPendingOpen == null || mCatalog == null || mCourseId == null
                || !mCourseId.equals(mPendingOpen.getCourseId())) {
            return;
        }
        PlatformResource resource = find(mCatalog, mPendingOpen.getResourceId());
        // If the resource is not found, the request stays pending and the next catalogue update
        // tries again.
        if (resource != null) {
            // The sticky request is cleared and mPendingOpen emptied before posting. This sends
            // the open once and keeps it from being replayed.
            EventBus.clearStickyEvents(EVENT_FIND_AND_OPEN);
            PlatformResourceWithLocation open = new PlatformResourceWithLocation();
            open.setCourseId(mCourseId);
            open.setPlatformResource(resource);
            open.setLocation(mPendingOpen.getLocation());
            mPendingOpen = null;
            EventBus.postEvent(EVENT_OPEN_WITH_LOCATION, open);
        }
    }

    private static PlatformResource find(PlatformCatalog catalog, String resourceId) {
        if (catalog.getResources() != null) {
            for (PlatformResource resource : catalog.getResources()) {
                // A null resource id never matches.
                if (resourceId != null && resourceId.equals(resource.getResourceId())) {
                    return resource;
                }
            }
        }
        // Searches depth first, the node's own resources before its children's, so the first match
        // in catalogue order wins.
        if (catalog.getChildren() != null) {
            for (PlatformCatalog child : catalog.getChildren()) {
                PlatformResource resource = find(child, resourceId);
                if (resource != null) {
                    return resource;
                }
            }
        }
        return null;
    }

    /** True when every plugin lets the action go on. */
    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        boolean allowed = true;
        for (AbsCsPlugin plugin : plugins()) {
            // &= rather than && so every plugin is asked, even after one has refused.
            allowed &= plugin.onBeforeResourceAction(action, resource);
        }
        return allowed;
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onResourceAction(action, resource);
        }
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        // The course id is set before openPending, so a request waiting for this course can go out
        // at once. Plugins hear of the course afterwards.
        mCourseId = platformCourseInfo.getCourseId();
        openPending();
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onCourseUpdate(platformCourseInfo);
        }
    }

    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        // The catalogue is stored before openPending so the pending request is searched in the new
        // catalogue.
        mCatalog = platformCatalog;
        openPending();
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onCatalogUpdate(platformCatalog);
        }
    }

    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onStudyTabChanged(studyTabItem);
        }
    }

    public void onRecordResource(PlatformResource resource) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onRecordResource(resource);
        }
    }
}
