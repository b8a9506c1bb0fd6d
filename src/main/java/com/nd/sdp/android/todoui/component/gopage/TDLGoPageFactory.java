package com.nd.sdp.android.todoui.component.gopage;

import android.content.Context;

import com.nd.sdp.android.todoui.component.gopage.impl.TDLGoPage_TaskDetail;
import com.nd.sdp.android.todoui.component.gopage.impl.TDLGoPage_TestActivity;
import com.nd.sdp.android.todoui.component.gopage.impl.TDLGoPage_TodoList;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands the component's page calls to the page of the same name:
 * "todoList" (TDLTodoListActivity), "taskDetail" (opens the task of the "seqId" parameter) and
 * "tldTestActivity" (TDLTestActivity), names matched ignoring case. Unknown pages are logged and
 * ignored (getPage: null).
 */
public final class TDLGoPageFactory {

    private static final String TAG = "TDLGoPageFactory";

    private static final TDLGoPageFactory INSTANCE = new TDLGoPageFactory();

    private final Map<String, ITDLGoPage> mPages = new LinkedHashMap<>();

    private TDLGoPageFactory() {
        add(new TDLGoPage_TodoList());
        add(new TDLGoPage_TaskDetail());
        add(new TDLGoPage_TestActivity());
    }

    public static TDLGoPageFactory getInstance() {
        return INSTANCE;
    }

    private void add(ITDLGoPage page) {
        // Keyed by each page's own name; a second page with the same name would replace the first.
        mPages.put(page.getPageName(), page);
    }

    /** The page of the address; page names match ignoring case ("todolist" opens "todoList"). */
    private ITDLGoPage find(PageUri pageUri) {
        // The exact name is tried first. The case-insensitive scan runs only on a miss and takes
        // the first match in insertion order.
        ITDLGoPage page = pageUri == null ? null : mPages.get(pageUri.getPageName());
        if (page == null && pageUri != null && pageUri.getPageName() != null) {
            for (Map.Entry<String, ITDLGoPage> entry : mPages.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(pageUri.getPageName())) {
                    page = entry.getValue();
                    break;
                }
            }
        }
        // A null or unknown address is logged once per call; goPage and goPageForResult then do
        // nothing, and getPage gives null.
        if (page == null) {
            Logger.w(TAG, "no to-do page for " + pageUri);
        }
        return page;
    }

    public void goPage(Context context, PageUri pageUri) {
        ITDLGoPage page = find(pageUri);
        if (page != null) {
            page.goPage(context, pageUri);
        }
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        ITDLGoPage page = find(pageUri);
        return page == null ? null : page.getPage(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        ITDLGoPage page = find(pageUri);
        if (page != null) {
            page.goPageForResult(pageUri, callBackListener);
        }
    }
}
