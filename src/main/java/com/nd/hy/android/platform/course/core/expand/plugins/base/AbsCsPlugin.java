package com.nd.hy.android.platform.course.core.expand.plugins.base;

import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin of the study page's expander (its header entries and dialogs): the lesson's plugin, told
 * of the course, the catalogue, the tabs and the resource actions in the platform's models.
 */
public abstract class AbsCsPlugin extends com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin
        implements OnResourceListener {

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /** True lets the action go on. */
    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        // The default never blocks. CourseStudyExpander ANDs every plugin's answer, so one false
        // from any plugin stops the action.
        return true;
    }

    /**
     * Empty defaults, so a plugin overrides only the calls it needs.
     */
    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
    }

    /**
     * Called once at start when the page has course info, and again on each course update.
     */
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
    }

    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
    }

    public void onStudyTabChanged(StudyTabItem studyTabItem) {
    }

    public void onRecordResource(PlatformResource resource) {
    }
}
