package com.nd.hy.android.platform.course.core.expand;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.base.PluginConfig;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The study page's plugins (its configuration's expander plugin file): each shown in the page's
 * entry or dialog container and told of what happens on the page. It also finds the resource that
 * a "find and open" request (e.g. a note's location) names in the page's catalogue, once that is
 * there, and has the page open it at the location.
 */
public class CourseStudyExpander implements OnResourceListener {

    static final String EVENT_FIND_AND_OPEN = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId";
    static final String EVENT_OPEN_WITH_LOCATION = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation";

    private final List<AbsCsPlugin> mPlugins = new ArrayList<>();
    private String mCourseId;
    private PlatformCatalog mCatalog;
    private OpenResourceInfo mPendingOpen;

    private CourseStudyExpander() {
    }

    /** Makes the configuration's plugins in the page's containers and starts them. */
    public static CourseStudyExpander start(FragmentActivity activity, CourseStudyConfiguration configuration,
                                            int entryContainerId, int dialogContainerId, PlatformCourseInfo courseInfo) {
        CourseStudyExpander expander = new CourseStudyExpander();
        expander.mCourseId = courseInfo == null ? null : courseInfo.getCourseId();
        String path = configuration == null ? null : configuration.getExpanderPluginPath();
        for (PluginConfig.Item item : PluginConfig.read(activity, path)) {
            AbsCsPlugin plugin = (AbsCsPlugin) item.create(activity);
            ViewGroup container = (ViewGroup) activity.findViewById(
                    "dialog".equals(item.container) ? dialogContainerId : entryContainerId);
            if (item.layoutId != 0 && container != null) {
                View view = LayoutInflater.from(activity).inflate(item.layoutId, container, false);
                container.addView(view);
                plugin.bindView(view);
            }
            plugin.onCreated();
            expander.mPlugins.add(plugin);
        }
        for (AbsCsPlugin plugin : expander.mPlugins) {
            plugin.onLoad();
            if (courseInfo != null) {
                plugin.onCourseUpdate(courseInfo);
            }
        }
        EventBus.registerAnnotatedReceiver(expander);
        return expander;
    }

    @ReceiveEvents(name = EVENT_FIND_AND_OPEN)
    private void onFindAndOpen(OpenResourceInfo info) {
        mPendingOpen = info;
        openPending();
    }

    /** Opens the pending request's resource when it is this course's and the catalogue holds it. */
    private void openPending() {
        if (mPendingOpen == null || mCatalog == null || mCourseId == null
                || !mCourseId.equals(mPendingOpen.getCourseId())) {
            return;
        }
        PlatformResource resource = find(mCatalog, mPendingOpen.getResourceId());
        if (resource != null) {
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
                if (resourceId != null && resourceId.equals(resource.getResourceId())) {
                    return resource;
                }
            }
        }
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
    public boolean onBeforeResourceAction(Action action, PlatformResource resource) {
        boolean allowed = true;
        for (AbsCsPlugin plugin : mPlugins) {
            allowed &= plugin.onBeforeResourceAction(action, resource);
        }
        return allowed;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource resource) {
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onResourceAction(action, resource);
        }
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        mCourseId = platformCourseInfo.getCourseId();
        openPending();
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onCourseUpdate(platformCourseInfo);
        }
    }

    /** True when a plugin handled the error. */
    public boolean onBeforeCourseError(Throwable throwable) {
        boolean handled = false;
        for (AbsCsPlugin plugin : mPlugins) {
            handled |= plugin.onBeforeCourseError(throwable);
        }
        return handled;
    }

    public void onCourseError(Throwable throwable) {
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onCourseError(throwable);
        }
    }

    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        mCatalog = platformCatalog;
        openPending();
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onCatalogUpdate(platformCatalog);
        }
    }

    public boolean onBeforeCatalogError(Throwable throwable) {
        boolean handled = false;
        for (AbsCsPlugin plugin : mPlugins) {
            handled |= plugin.onBeforeCatalogError(throwable);
        }
        return handled;
    }

    public void onCatalogError(Throwable throwable) {
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onCatalogError(throwable);
        }
    }

    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onStudyTabChanged(studyTabItem);
        }
    }

    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onPlayerScreenSizeChanged(isFullScreen);
        }
    }

    public void onRecordResource(PlatformResource resource) {
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onRecordResource(resource);
        }
    }
}
