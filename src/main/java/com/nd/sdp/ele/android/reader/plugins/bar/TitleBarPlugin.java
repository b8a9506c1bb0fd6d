/*
 * Runs the reader's top bar with the document title and a back button. The title is filled at bind
 * time if a document is already loaded, and again after a document opens, so either order works.
 * Toolbar show and hide events show or hide the bar.
 */
package com.nd.sdp.ele.android.reader.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 头部（菜单）栏的插件
 */
public class TitleBarPlugin extends ReaderPlugin implements View.OnClickListener, OnToolBarListener {

    private TextView mTvTitle;
    private ImageButton mBtnBack;

    public TitleBarPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mBtnBack.setOnClickListener(this);

        if (getDocument() != null) {
            if (mTvTitle != null) {
                mTvTitle.setText(getDocument().getTitle());
            }
        }
    }

    @Override
    public void onToolBarStateChanged(boolean show) {
        if (show) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onAfterDocOpen(Document doc) {
        super.onAfterDocOpen(doc);
        // The view may not be bound yet when the document opens.
        if (mTvTitle != null) {
            mTvTitle.setText(doc.getTitle());
        }
    }

    @Override
    public void onToolBarActionStart() {
    }

    @Override
    public void onToolBarActionEnd() {

    }

    @Override
    public void onClick(View view) {
        // Back first leaves full screen. Only a press outside full screen closes the reader
        // through the plugin context.
        if (!isFullScreen()) {
            getPluginContext().finish();
        } else {
            setFullScreen(false);
        }
    }


}
