/*
 * The IM component (com.nd.social.im), the start of the IM module's pages and plug-ins: its
 * CompPage_* page handlers (each found by its page name; the chat page is ChatActivity, which does
 * the host's part for the chat's plug-ins), its events, the IM extensions' IComponentLifeCycle
 * classes and the UI plug-ins (IIMPluginUIEntry) named in META-INF/services, and the sync of the
 * signed-in user's IM data.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.android.sdp.im_plugin_sdk.TriggerEventObserverManager;
import com.nd.module_im.ImDataSync;
import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseOrgGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DismissGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_EnterRecommendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.plugin.IIMPluginUIEntry;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.im.fragment.ChatListFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class IMComponent extends ComponentBase {

    private static final String PAGE_CHAT = "chat";
    private static final String PAGE_CHAT_LIST = "chat_list";

    private final Map<String, ICompPage> mPages = new ConcurrentHashMap<>();
    private final Map<String, ReceiveEvent_Base> mEvents = new ConcurrentHashMap<>();
    private final List<IComponentLifeCycle> mExtensions = new ArrayList<>();
    private final List<IIMPluginUIEntry> mPlugins = new ArrayList<>();

    public IMComponent() {
        addCompPage(new CompPage_ChoseContacts());
        addCompPage(new CompPage_ChoseContacts2());
        addCompPage(new CompPage_ChoseOrgGroup());
        addCompPage(new CompPage_DismissGroup());
        addCompPage(new CompPage_EnterRecommendGroup());
    }

    private void addCompPage(ICompPage page) {
        mPages.put(page.getPageName().toLowerCase(), page);
    }

    private ICompPage findPage(PageUri pageUri) {
        return pageUri.getPageName() == null ? null : mPages.get(pageUri.getPageName().toLowerCase());
    }

    @Override
    public void onInit() {
        super.onInit();
        CompPage_OrgTree.setConfig(getPropertyBool("vorg_enable", false), getPropertyBool("search_whole_vorg", false),
                getPropertyBool("show_org_code", false));
        // A group's ad closed: handed on to the chat's plug-ins (the group ad plug-in drops it).
        addEvent(new ReceiveEvent_Base("im_event_group_ad_close", "closeGroupAd", false) {
            @Override
            public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
                TriggerEventObserverManager.INSTANCE.triggerEvent("GroupAdCloseEvent", param);
                return null;
            }
        });
        // The main page opened: the extensions act on it in their receiveEvent.
        addEvent(new ReceiveEvent_Base("event_send_open_tab_activity", "disposeOpenMainActivity", false) {
            @Override
            public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
                return null;
            }
        });
        for (IComponentLifeCycle extension : ServiceLoader.load(IComponentLifeCycle.class)) {
            mExtensions.add(extension);
            extension.onInit(getContext());
        }
        for (IIMPluginUIEntry plugin : ServiceLoader.load(IIMPluginUIEntry.class)) {
            mPlugins.add(plugin);
            plugin.init(getContext());
        }
    }

    private void addEvent(ReceiveEvent_Base event) {
        mEvents.put(event.getMethodName(), event);
        AppFactory.instance().registerEvent(getContext(), event.getEventName(), getId(), event.getMethodName(), event.isSyn());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        for (IComponentLifeCycle extension : mExtensions) {
            extension.afterInit(getContext());
        }
        ImDataSync.start(getContext(), getCurrentUid());
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        for (IComponentLifeCycle extension : mExtensions) {
            extension.afterInitByAsyn(getContext());
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_CHAT.equals(pageUri.getPageName())) {
            return new PageWrapper(ChatActivity.class.getName(), pageUri);
        }
        ICompPage page = findPage(pageUri);
        return page == null ? null : page.getPage(context, pageUri);
    }

    /** The main page's chat tab. */
    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        return PAGE_CHAT_LIST.equals(pageUri.getPageName()) ? new ChatListFragment() : null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ICompPage page = findPage(pageUri);
        if (page != null) {
            page.goPage(context, pageUri);
        } else {
            super.goPage(context, pageUri);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        ICompPage page = findPage(pageUri);
        if (page != null) {
            page.goPageForResult(pageUri, callBackListener);
        } else {
            super.goPageForResult(pageUri, callBackListener);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        for (IComponentLifeCycle extension : mExtensions) {
            extension.receiveEvent(context, methodName, param);
        }
        ReceiveEvent_Base event = mEvents.get(methodName);
        return event == null ? null : event.onRecieveEvent(context, param);
    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        for (IComponentLifeCycle extension : mExtensions) {
            extension.loginEvent(getContext(), param);
        }
        ImDataSync.start(getContext(), getCurrentUid());
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        ImDataSync.stop();
        for (IComponentLifeCycle extension : mExtensions) {
            extension.logOutEvent(getContext(), param);
        }
    }

    @Override
    public void onDestroy() {
        for (IIMPluginUIEntry plugin : mPlugins) {
            plugin.clear();
        }
        for (IComponentLifeCycle extension : mExtensions) {
            extension.onDestroy(getContext());
        }
        super.onDestroy();
    }
}
