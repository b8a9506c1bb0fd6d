/*
 * Routes page-open requests to IGoPageEvent handlers by page name. A lazily created singleton
 * fills a list with eleven handlers once, in its constructor. onGoPage and onGoPageForResult log
 * the URL, drop requests with no URI or no page name, and pass the request to every handler whose
 * getPageName equals the request's page name.
 */
package com.nd.video.gopage;

import android.content.Context;

import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.gopage.imp.AudioCallEvent;
import com.nd.video.gopage.imp.AudioCalleeEvent;
import com.nd.video.gopage.imp.AutoJoinConferenceEvent;
import com.nd.video.gopage.imp.AutoJoinVoipEvent;
import com.nd.video.gopage.imp.ConferenceCalleeEvent;
import com.nd.video.gopage.imp.CreateConferenceEvent;
import com.nd.video.gopage.imp.DocSyncEvent;
import com.nd.video.gopage.imp.DocumentSelectEvent;
import com.nd.video.gopage.imp.MyConferenceEvent;
import com.nd.video.gopage.imp.VideoCallEvent;
import com.nd.video.gopage.imp.VideoCalleeEvent;
import com.nd.video.receiveevent.ReceiveEventFactory;

import java.util.ArrayList;

public class GoPageFactory {

    /**
     * Insertion order is dispatch order; two handlers with the same page name would both be
     * called.
     */
    private ArrayList<IGoPageEvent> iGoPageEvents = new ArrayList<>();
    private static GoPageFactory sInstance = null;

    public static GoPageFactory getInstance() {
        if (sInstance == null) {
            // The lock is taken on ReceiveEventFactory.class, so creation here contends with any
            // other code synchronizing on that class.
            synchronized (ReceiveEventFactory.class) {
                if (sInstance == null) {
                    sInstance = new GoPageFactory();
                }
            }
        }
        return sInstance;
    }

    private GoPageFactory() {
        init();
    }

    /**
     * Public and additive; calling it again after construction appends a second set, and each
     * matching request would then be handled twice.
     */
    public void init() {
        iGoPageEvents.add(new AudioCallEvent());
        iGoPageEvents.add(new AudioCalleeEvent());
        iGoPageEvents.add(new VideoCallEvent());
        iGoPageEvents.add(new VideoCalleeEvent());

        iGoPageEvents.add(new AutoJoinVoipEvent());

        iGoPageEvents.add(new MyConferenceEvent());
        iGoPageEvents.add(new AutoJoinConferenceEvent());
        iGoPageEvents.add(new CreateConferenceEvent());
        iGoPageEvents.add(new ConferenceCalleeEvent());
        iGoPageEvents.add(new DocSyncEvent());

        iGoPageEvents.add(new DocumentSelectEvent());
        
    }
    public void onGoPage(Context context, PageUri pageUri) {
        DebugUtils.logd(this.getClass().getSimpleName(),"onGoPage pageUri:"+(pageUri != null ? pageUri.getPageUrl() : null));
        if (pageUri == null || pageUri.getPageName() == null) {
            return;
        }
        for (IGoPageEvent iGoPageEvent : iGoPageEvents) {
            // There is no break, so every handler with a matching name runs; a page name that
            // matches no handler is ignored without any message.
            if (iGoPageEvent.getPageName().equals(pageUri.getPageName())) {
                iGoPageEvent.onEvent(context, pageUri);
            }
        }
    }

    public void onGoPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        DebugUtils.logd(this.getClass().getSimpleName(),"onGoPageForResult pageUri:"+(pageUri != null ? pageUri.getPageUrl() : null));
        if (pageUri == null || pageUri.getPageName() == null) {
            return;
        }
        for (IGoPageEvent iGoPageEvent : iGoPageEvents) {
            if (iGoPageEvent.getPageName().equals(pageUri.getPageName())) {
                // The listener is passed through unchecked; IGoPageEvent.onEventForResult returns
                // early itself when it or its activity is null.
                iGoPageEvent.onEventForResult(pageUri,callBackListener);
            }
        }

    }


}
