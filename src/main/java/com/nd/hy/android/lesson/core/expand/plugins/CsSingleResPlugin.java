/*
 * Acts as a placeholder that starts hidden and only appears when course info or catalog loading
 * fails. Updates to the course or the catalog hide it; an error shows retry text while either one
 * is still missing. Tapping that text asks through MethodBridge for just the missing parts and
 * switches to a loading message. The play button is kept hidden on failure, and it opens a
 * resource only when mPlatformResource is non-null.
 */
package com.nd.hy.android.lesson.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * Placeholder view that stays hidden once course info or the catalog arrives, and shows the
 * tap-to-retry text without its play button when a load fails before both have loaded.
 */
public class CsSingleResPlugin extends AbsCsPlugin implements View.OnClickListener {

    TextView mTvState;
    Button mBtnPlay;
    boolean mIsSingleResource;
    PlatformResource mPlatformResource;
    PlatformCourseInfo mPlatformCourseInfo;
    PlatformChapterTree mPlatformCatalog;

    public CsSingleResPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        hide();
    }

    @Override
    public void onBindView(View bundleView) {
        super.onBindView(bundleView);
        mTvState = (TextView) bundleView.findViewById(R.id.tv_state);
        mBtnPlay = (Button) bundleView.findViewById(R.id.btn_operation);

        mTvState.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
    }

    /**
     * Showing content only means hiding the placeholder. One update, to either the course or the
     * catalog, is enough to hide it.
     */
    private void showContent() {
        hide();
    }

    /**
     * Shows the plugin with the play button gone and the state text set to the retry prompt.
     */
    private void showLoadingFail() {
        show();
        mBtnPlay.setVisibility(View.GONE);
        mTvState.setVisibility(View.VISIBLE);
        mTvState.setText(R.string.ele_lesson_single_res_retry);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_state) {
            // Only the missing parts are requested again. With course info already loaded, only
            // the catalog call is made.
            if (getPlatformCourseInfo() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
            }
            if (getPlatformCatalog() == null) {
                MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
            }
            // The text changes to loading straight away. It stays that way until an update hides
            // the view or another error shows the retry text again.
            mTvState.setText(R.string.ele_lesson_request_loading);
        } else if (v.getId() == R.id.btn_operation) {
            if (mPlatformResource != null) {
                openPlatformResource(mPlatformResource);
            }
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        // The course info is stored, and the view is hidden even if the catalog is still missing.
        mPlatformCourseInfo = platformCourseInfo;
        showContent();
    }

    @Override
    public void onCourseError(Throwable e) {
        super.onCourseError(e);
        // The retry text shows only while course info or the catalog is still missing; an error
        // after both have loaded leaves the view alone.
        if (getPlatformCourseInfo() == null || getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }

    @Override
    public void onCatalogUpdate(PlatformChapterTree rootCatalog) {
        super.onCatalogUpdate(rootCatalog);
        mPlatformCatalog = rootCatalog;
        showContent();
    }

    @Override
    public void onCatalogError(Throwable e) {
        super.onCatalogError(e);
        // Follows the same rule as course errors: the retry text appears only while either part is
        // missing.
        if (getPlatformCourseInfo() == null || getPlatformCatalog() == null) {
            showLoadingFail();
        }
    }
}
