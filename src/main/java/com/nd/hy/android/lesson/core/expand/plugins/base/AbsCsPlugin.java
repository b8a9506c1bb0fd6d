package com.nd.hy.android.lesson.core.expand.plugins.base;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.CourseStudyConfiguration;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin of the study page's expander (its header entries and dialogs): told of the course, the
 * catalogue and the resource actions, it can open or download a resource through the page.
 */
public abstract class AbsCsPlugin extends Plugin implements OnResourceListener {

    /**
     * Name of the bridge method that opens a resource at a location.
     */
    static final String OPEN_RESOURCE = "com.nd.hy.android.lesson.fragment.openResourceWithLocation";
    /**
     * Event posted with the resource as mapped by ResTransformUtil.mapToResourceVo.
     */
    static final String DOWNLOAD_RESOURCE = "com.nd.hy.android.platform.course.OnDownloadResource";

    /**
     * Null until attach is called; the getters below then return null instead of failing.
     */
    private CourseStudyExpander mExpander;

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Gives the plugin the expander that supplies the course, catalogue and configuration.
     */
    public void attach(CourseStudyExpander expander) {
        mExpander = expander;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mExpander == null ? null : mExpander.getPlatformCourseInfo();
    }

    public PlatformChapterTree getPlatformCatalog() {
        return mExpander == null ? null : mExpander.getPlatformCatalog();
    }

    public CourseStudyConfiguration getConfiguration() {
        return mExpander == null ? null : mExpander.getConfiguration();
    }

    /** Shows the plugin; modal asks it to come in front of the page (its dialog container). */
    public void show(boolean modal) {
        show();
        // With no view there is nothing to bring forward, so modal has no effect.
        if (modal && getView() != null) {
            getView().bringToFront();
        }
    }

    public void openPlatformResource(PlatformResource resource) {
        // The location is always -1L here; the resource's own location is not passed.
        MethodBridge.call(OPEN_RESOURCE, resource, -1L);
    }

    public void downloadPlatformResource(PlatformResource resource) {
        EventBus.postEvent(DOWNLOAD_RESOURCE, ResTransformUtil.mapToResourceVo(resource));
    }

    /**
     * The hooks below do nothing by default; subclasses override only what they need.
     */
    public void onLoad() {
    }

    public void onUnLoad() {
    }

    /** The back key while the plugin shows. */
    public void onBackPressed() {
    }

    /** True lets the action go on. */
    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource resource) {
        // By default every action is allowed to go on.
        return true;
    }

    @Override
    public void onResourceAction(Action action, PlatformResource resource) {
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
    }

    /** True when the plugin handled the error. */
    public boolean onBeforeCourseError(Throwable throwable) {
        // By default the error is reported as not handled and is left to the page.
        return false;
    }

    public void onCourseError(Throwable throwable) {
    }

    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {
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
