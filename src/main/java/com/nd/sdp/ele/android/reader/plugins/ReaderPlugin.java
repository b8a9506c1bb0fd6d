package com.nd.sdp.ele.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.DocumentReader;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;

/**
 * A part of the document reader (a bar, a button): it reaches the reader that holds it and is told
 * when a document opens and when the page changes.
 */
public abstract class ReaderPlugin extends Plugin {

    private DocumentReader mReader;

    public ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /** Called by the reader that takes the plugin. */
    public void attach(DocumentReader reader) {
        mReader = reader;
    }

    public String getAppId() {
        return mReader == null ? null : mReader.getAppId();
    }

    public Document getDocument() {
        return mReader == null ? null : mReader.getDocument();
    }

    public int getPageCount() {
        return mReader == null ? 0 : mReader.getPageCount();
    }

    /** The page shown, from 1; 0 before a document opens. */
    public int getCurrentPageNumber() {
        return mReader == null ? 0 : mReader.getCurrentPageNumber();
    }

    /** False when the page is not one of the document's. */
    public boolean gotoPageNumber(int pageNumber) {
        return mReader != null && mReader.gotoPageNumber(pageNumber);
    }

    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        getPluginContext().setFullScreen(fullScreen);
    }

    public void setViewMode(ViewMode viewMode) {
        if (mReader != null) {
            mReader.setViewMode(viewMode);
        }
    }

    public void onAfterDocOpen(Document doc) {
    }

    public void onAfterPageChanged(int pageNumber) {
    }
}
