package com.nd.hy.android.lesson.core.expand;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.lesson.core.base.PluginConfig;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.views.CourseStudyConfiguration;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The study page's plugins (its config's expander plugins): each shown in the page's entry or
 * dialog container and told of what happens on the page.
 */
public class CourseStudyExpander implements OnResourceListener {

    private final CourseStudyConfiguration mConfiguration;
    private final List<AbsCsPlugin> mPlugins = new ArrayList<>();
    private PlatformCourseInfo mPlatformCourseInfo;
    private PlatformChapterTree mPlatformCatalog;

    protected CourseStudyExpander(CourseStudyConfiguration configuration, PlatformCourseInfo courseInfo) {
        mConfiguration = configuration;
        mPlatformCourseInfo = courseInfo;
    }

    /** Makes the config's plugins in the page's containers and starts them. */
    public static CourseStudyExpander start(FragmentActivity activity, CourseStudyConfiguration configuration,
                                            int entryContainerId, int dialogContainerId, PlatformCourseInfo courseInfo) {
        CourseStudyExpander expander = new CourseStudyExpander(configuration, courseInfo);
        // Every plugin is made and bound before any gets onLoad, so in onLoad a plugin can count
        // on the others existing.
        expander.addPlugins(activity, entryContainerId, dialogContainerId);
        for (AbsCsPlugin plugin : expander.mPlugins) {
            plugin.onLoad();
        }
        return expander;
    }

    /** Makes the config's plugins, each in the page's entry or dialog container (the platform's expander's too). */
    protected void addPlugins(FragmentActivity activity, int entryContainerId, int dialogContainerId) {
        // With no configuration or no path, no plugins are read.
        String path = mConfiguration == null ? null : mConfiguration.getExpanderPluginPath();
        for (PluginConfig.Item item : PluginConfig.read(activity, path)) {
            // Each configured class must be an AbsCsPlugin, or the cast fails.
            AbsCsPlugin plugin = (AbsCsPlugin) item.create(activity);
            // Attached before onCreated, so the plugin can reach the expander from then on.
            plugin.attach(this);
            ViewGroup container = (ViewGroup) activity.findViewById(
                    "dialog".equals(item.container) ? dialogContainerId : entryContainerId);
            // Without a layout or a container in the activity, the plugin gets no view but is
            // still created and told of events.
            if (item.layoutId != 0 && container != null) {
                // The view is inflated without attaching, so the layout's own root is the one
                // bound to the plugin.
                View view = LayoutInflater.from(activity).inflate(item.layoutId, container, false);
                container.addView(view);
                plugin.bindView(view);
            }
            plugin.onCreated();
            mPlugins.add(plugin);
        }
    }

    protected List<AbsCsPlugin> getPlugins() {
        return mPlugins;
    }

    public CourseStudyConfiguration getConfiguration() {
        return mConfiguration;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformChapterTree getPlatformCatalog() {
        // Null until the first catalog update.
        return mPlatformCatalog;
    }

    /** True when every plugin lets the action go on. */
    @Override
    public boolean onBeforeResourceAction(Action action, PlatformResource resource) {
        boolean allowed = true;
        for (AbsCsPlugin plugin : mPlugins) {
            // &= does not stop early, so every plugin hears of the action even after one has
            // refused it.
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
        // Stored before the plugins are told, so a plugin that calls getPlatformCourseInfo sees
        // the new course.
        mPlatformCourseInfo = platformCourseInfo;
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onCourseUpdate(platformCourseInfo);
        }
    }

    /** True when a plugin handled the error. */
    public boolean onBeforeCourseError(Throwable throwable) {
        boolean handled = false;
        for (AbsCsPlugin plugin : mPlugins) {
            // |= does not stop early, so every plugin sees the error even after one has handled
            // it.
            handled |= plugin.onBeforeCourseError(throwable);
        }
        return handled;
    }

    public void onCourseError(Throwable throwable) {
        for (AbsCsPlugin plugin : mPlugins) {
            plugin.onCourseError(throwable);
        }
    }

    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {
        // Stored before the plugins are told, so getPlatformCatalog already gives the new tree.
        mPlatformCatalog = platformCatalog;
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
