package com.nd.hy.android.platform.course.core.expand.plugins.base;

import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin of the study page's expander (its header entries and dialogs), told of the course, the
 * catalogue, the tabs and the resource actions.
 */
public abstract class AbsCsPlugin extends Plugin implements OnResourceListener {

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public void onLoad() {
    }

    public void onUnLoad() {
    }

    /** True lets the action go on. */
    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource resource) {
        return true;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource resource) {
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
    }

    /** True when the plugin handled the error. */
    public boolean onBeforeCourseError(Throwable throwable) {
        return false;
    }

    public void onCourseError(Throwable throwable) {
    }

    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
    }

    public boolean onBeforeCatalogError(Throwable throwable) {
        return false;
    }

    public void onCatalogError(Throwable throwable) {
    }

    public void onStudyTabChanged(StudyTabItem studyTabItem) {
    }

    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
    }

    public void onRecordResource(PlatformResource resource) {
    }
}
