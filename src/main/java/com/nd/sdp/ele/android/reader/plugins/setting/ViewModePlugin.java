/*
 * Binds two buttons that pick the reading layout: the horizontal button selects single-page mode
 * and the vertical one selects multi-page mode.
 */
package com.nd.sdp.ele.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视图模式插件，可切换横向与纵向阅读
 */
public class ViewModePlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnHScroll;
    private ImageButton mBtnVScroll;

    public ViewModePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        mBtnHScroll = (ImageButton) findViewById(R.id.btn_horizontal);
        mBtnVScroll = (ImageButton) findViewById(R.id.btn_vertical);

        // Both buttons share one listener, so onClick tells them apart by reference.
        mBtnHScroll.setOnClickListener(this);
        mBtnVScroll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the horizontal button, including the vertical one, falls to
        // MULTI_PAGE. A new button wired here would also select multi-page mode unless a branch is
        // added.
        if (view == mBtnHScroll) {
            setViewMode(ViewMode.SINGLE_PAGE);
        } else {
            setViewMode(ViewMode.MULTI_PAGE);
        }
    }
}
