package com.nd.sdp.ele.android.reader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.ele.android.reader.core.DocumentLoader;
import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The document reader: a page part that opens a document (given, or fetched by its loader), shows
 * its pages one at a time or all in a column, turns to a page on request and tells its plugins
 * (each shown in its own layer over the pages) of what happens. A tap on a page shows or hides the
 * tool bars. The page renderer is a plain stand-in: each page shows its number.
 */
public class DocumentReader extends Fragment {

    private static final String ARG_APP_ID = "reader_app_id";
    private static final String ARG_DOCUMENT = "reader_document";

    /**
     * The plugin list and the layout list are parallel: the entry at index i of one belongs to the
     * entry at index i of the other.
     */
    private final List<ReaderPlugin> mPlugins = new ArrayList<>();
    private final List<Integer> mPluginLayouts = new ArrayList<>();
    private DocumentLoader mLoader;
    private Document mDocument;
    private int mCurrentPage;
    private ViewMode mViewMode = ViewMode.SINGLE_PAGE;
    private LinearLayout mPages;
    private TextView mMessage;

    /** A reader of the document; with none, the loader set on it fetches one. */
    public static DocumentReader newInstance(String appId, Document document) {
        DocumentReader reader = new DocumentReader();
        Bundle args = new Bundle();
        args.putString(ARG_APP_ID, appId);
        args.putSerializable(ARG_DOCUMENT, document);
        reader.setArguments(args);
        return reader;
    }

    public String getAppId() {
        return getArguments() == null ? null : getArguments().getString(ARG_APP_ID);
    }

    /** Adds the plugin, shown in the layout (0: none) once the reader's view exists. */
    public void addPlugin(ReaderPlugin plugin, int layoutId) {
        // Called before the plugin is added, so its getters reach this reader at once.
        plugin.attach(this);
        mPlugins.add(plugin);
        mPluginLayouts.add(layoutId);
        if (plugin instanceof OnToolBarListener) {
            // Registered on this reader's service; onDestroy drops the service, and with it these
            // listeners.
            NotificationService.get(getAppId()).addListener((OnToolBarListener) plugin);
        }
    }

    public List<ReaderPlugin> getPlugins() {
        return mPlugins;
    }

    public void setDocumentLoader(DocumentLoader loader) {
        mLoader = loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ScrollView scroll = new ScrollView(inflater.getContext());
        mPages = new LinearLayout(inflater.getContext());
        mPages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mPages);
        root.addView(scroll);
        mMessage = new TextView(inflater.getContext());
        mMessage.setText(R.string.reader_loading);
        mPages.addView(mMessage);
        // Every plugin starts before any plugin gets its view. Plugins added after this point get
        // no view and no onCreated.
        for (ReaderPlugin plugin : mPlugins) {
            plugin.onAppStart();
        }
        for (int i = 0; i < mPlugins.size(); i++) {
            int layoutId = mPluginLayouts.get(i);
            if (layoutId != 0) {
                View view = inflater.inflate(layoutId, root, false);
                root.addView(view);
                // The view is bound before onCreated, so the plugin can use it there.
                mPlugins.get(i).bindView(view);
            }
            mPlugins.get(i).onCreated();
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A document passed in the arguments wins; the loader runs only when there is none.
        Document document = getArguments() == null ? null : (Document) getArguments().getSerializable(ARG_DOCUMENT);
        if (document != null) {
            openDocument(document);
        } else if (mLoader != null) {
            // The loader calls back into openDocument or onDocumentFailed.
            mLoader.load(this);
        }
    }

    @Override
    public void onDestroy() {
        // The plugins are told before the service goes, so they can still reach it while they shut
        // down.
        for (ReaderPlugin plugin : mPlugins) {
            plugin.onAppDestroy();
            plugin.onDestroy();
        }
        NotificationService.remove(getAppId());
        super.onDestroy();
    }

    /** Shows the document from its first page and tells the plugins; the tool bars show. */
    public void openDocument(Document document) {
        mDocument = document;
        // An empty document has page 0, and then neither mode shows a page.
        mCurrentPage = document.getPageCount() > 0 ? 1 : 0;
        render();
        for (ReaderPlugin plugin : mPlugins) {
            // The plugins are told after the pages are drawn.
            plugin.onAfterDocOpen(document);
        }
        // Going through the service records the bars as shown, so the next tap hides them.
        NotificationService.get(getAppId()).onToolBarStateChanged(true);
    }

    /** The document can't be had: the reader says so in place of its pages. */
    public void onDocumentFailed(String message) {
        // Before the view exists there is nowhere to show the message, so nothing happens.
        if (mMessage != null) {
            mPages.removeAllViews();
            mMessage.setText(message);
            mPages.addView(mMessage);
        }
    }

    public Document getDocument() {
        return mDocument;
    }

    public int getPageCount() {
        return mDocument == null ? 0 : mDocument.getPageCount();
    }

    public int getCurrentPageNumber() {
        return mCurrentPage;
    }

    /** Turns to the page (from 1); false, and no change, when the document has no such page. */
    public boolean gotoPageNumber(int pageNumber) {
        if (pageNumber < 1 || pageNumber > getPageCount()) {
            return false;
        }
        // Asking for the current page returns true, but nothing is redrawn and the plugins are not
        // told.
        if (pageNumber != mCurrentPage) {
            mCurrentPage = pageNumber;
            render();
            for (ReaderPlugin plugin : mPlugins) {
                plugin.onAfterPageChanged(pageNumber);
            }
        }
        return true;
    }

    public void setViewMode(ViewMode viewMode) {
        if (mViewMode != viewMode) {
            mViewMode = viewMode;
            render();
        }
    }

    private void render() {
        // Without a view or a document there is nothing to draw. onCreateView does not redraw, so
        // a document opened before the view exists shows only on the next render.
        if (mPages == null || mDocument == null) {
            return;
        }
        mPages.removeAllViews();
        // Single page with current 3 draws only page 3. Multi page with 5 pages draws 1 to 5 and
        // marks page 3.
        int first = mViewMode == ViewMode.SINGLE_PAGE ? mCurrentPage : 1;
        int last = mViewMode == ViewMode.SINGLE_PAGE ? mCurrentPage : getPageCount();
        // The lower bound is at least 1, so current page 0 draws nothing: first 1, last 0.
        for (int page = Math.max(first, 1); page <= last; page++) {
            TextView view = new TextView(mPages.getContext());
            view.setText(getString(R.string.reader_page, page));
            view.setMinHeight(getResources().getDimensionPixelSize(R.dimen.reader_page_min_height));
            view.setBackgroundResource(page == mCurrentPage ? R.drawable.reader_page_current : R.drawable.reader_page);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service is looked up by app id on every tap, so it reaches the current
                    // service even after it was dropped and made again.
                    NotificationService.get(getAppId()).toggleToolBar();
                }
            });
            mPages.addView(view);
        }
    }
}
