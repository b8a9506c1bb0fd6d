/*
 * The IM component (com.nd.social.im), the start of the IM module's pages and plug-ins: its
 * CompPage_* page handlers (each found by its page name; the chat page is ChatActivity, which does
 * the host's part for the chat's plug-ins), its events (those that other parts send to the IM
 * answered through the IM SDK and core), the IM extensions' IComponentLifeCycle
 * classes and the UI plug-ins (IIMPluginUIEntry) named in META-INF/services, and the sync of the
 * signed-in user's IM data.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.android.im.orgtree_adapter.OrgTreeActivity;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Extensions and plug-ins are found once in onInit; every later lifecycle call and event goes only
 * to the instances kept then, in load order.
 */
public class IMComponent extends ComponentBase {

    private static final String PAGE_CHAT = "chat";
    private static final String PAGE_CHAT_LIST = "chat_list";
    private static final String PAGE_ORG_TREE = "org_tree";
    /** Content type of the messages that other parts send person to person (a call's signals). */
    public static final String CONTENT_TYPE_CUSTOM = "custom/json";
    /** Content type of a box message (a call's record, a meeting invitation): its body is the box's markup. */
    public static final String CONTENT_TYPE_BOX = "box/xml";

    /**
     * Keyed by the lower-cased page name, so findPage matches an address in any case; a second
     * handler with the same name replaces the first.
     */
    private final Map<String, ICompPage> mPages = new ConcurrentHashMap<>();
    /**
     * Keyed by method name, the name receiveEvent is called with; two events sharing a method name
     * leave only the last one.
     */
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
        // Stored lower-cased to match the lower-casing in findPage.
        mPages.put(page.getPageName().toLowerCase(), page);
    }

    private ICompPage findPage(PageUri pageUri) {
        // A page address with no page name finds no handler, so goPage and goPageForResult fall
        // back to the base class.
        return pageUri.getPageName() == null ? null : mPages.get(pageUri.getPageName().toLowerCase());
    }

    @Override
    public void onInit() {
        super.onInit();
        // Each property reads false when the component does not set it.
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
                // Nothing to do here: receiveEvent has already handed the event to every extension
                // before this handler runs.
                return null;
            }
        });
        // A part's signal to a person (a call's, a conference's), sent as a custom message.
        addEvent(new ReceiveEvent_Base("send_customIMMessage_personal", "sendCustomMessagePersonal", false) {
            @Override
            public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
                // A missing uid or msg becomes the text "null" through String.valueOf and is sent
                // as it is.
                sendToPerson(String.valueOf(param.get("uid")), CONTENT_TYPE_CUSTOM, String.valueOf(param.get("msg")));
                return null;
            }
        });
        // Messages to a person, URI; message: a JSON array of items, a BOX item's content.box sent as a
        // box message, any other's content.text as text. event_ims_message_post is the name IMBoxHelper sends it by.
        ReceiveEvent_Base box = new ReceiveEvent_Base("send_box_message", "sendBoxMessage", false) {
            @Override
            public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
                try {
                    // Example:
                    // [{"content_type":"BOX","content":{"box":"<x/>"}},{"content_type":"TEXT","content":{"text":"hi"}}]
                    // sends one box message, then one text message. A bad item stops the loop, and
                    // items already sent stay sent.
                    JSONArray items = new JSONArray(String.valueOf(param.get("message")));
                    for (int i = 0; i < items.length(); i++) {
                        boolean isBox = "BOX".equals(items.getJSONObject(i).optString("content_type"));
                        sendToPerson(String.valueOf(param.get("URI")), isBox ? CONTENT_TYPE_BOX : ContentType.TEXT.getStringValue(),
                                items.getJSONObject(i).getJSONObject("content").getString(isBox ? "box" : "text"));
                    }
                } catch (JSONException e) {
                    Log.w("IMComponent", "not a message to send: " + param.get("message"), e);
                }
                return null;
            }
        };
        addEvent(box);
        // The same handler is registered again under a second event name with the same method
        // name, so receiveEvent reaches it by either event.
        AppFactory.instance().registerEvent(getContext(), "event_ims_message_post", getId(), box.getMethodName(), false);
        addEvent(new ReceiveEvent_Base("query_im_server_time", "queryImServerTime", true) {
            @Override
            public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
                MapScriptable<String, Object> time = new MapScriptable<>();
                // Registered as synchronous, so the caller gets this map back as the answer.
                time.put("time", IMServerTimeUtil.getInstance().computeServerTime());
                return time;
            }
        });
        // The roles in a group (gid) of the users asked about (uid, a list): the signed-in user's
        // role as gInfos, and that role's permissions as roleInfos.
        addEvent(new ReceiveEvent_Base("im_event_query_group_member_position", "queryGroupMemberPosition", true) {
            @Override
            public MapScriptable onRecieveEvent(Context context, MapScriptable param) {
                String gid = String.valueOf(param.get("gid"));
                // Only a gid made of digits is looked up, and only among the user's local groups.
                Group group = TextUtils.isDigitsOnly(gid) ? MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(gid)) : null;
                String me = String.valueOf(getCurrentUid());
                // Answers null when the group is not known locally, the user has no role in it, or
                // the uid list (compared as strings) does not hold the signed-in user. Other uids
                // asked about get nothing.
                if (group == null || group.getMyRoleInfo() == null || !((List<?>) param.get("uid")).contains(me)) {
                    return null;
                }
                HashMap<String, String> mine = new HashMap<>();
                mine.put("uid", me);
                // The same roleId goes in both maps, linking the gInfos entry to its roleInfos
                // entry.
                mine.put("roleId", String.valueOf(group.getRoleID()));
                HashMap<String, String> role = new HashMap<>();
                role.put("roleId", String.valueOf(group.getRoleID()));
                // Permissions are comma-joined, e.g. [a, b] gives "a,b".
                role.put("permission", TextUtils.join(",", group.getMyRoleInfo().getPermList()));
                MapScriptable<String, Object> position = new MapScriptable<>();
                position.put("gInfos", new ArrayList<>(Collections.singletonList(mine)));
                position.put("roleInfos", new ArrayList<>(Collections.singletonList(role)));
                return position;
            }
        });
        _IMManager.instance.addIMObserver(new CustomMessageObserver(getContext()));
        // Extensions named in META-INF/services: each is kept and its onInit runs at once, in load
        // order.
        for (IComponentLifeCycle extension : ServiceLoader.load(IComponentLifeCycle.class)) {
            mExtensions.add(extension);
            extension.onInit(getContext());
        }
        for (IIMPluginUIEntry plugin : ServiceLoader.load(IIMPluginUIEntry.class)) {
            mPlugins.add(plugin);
            plugin.init(getContext());
        }
    }

    /** Sends the content to the person with the uid, in the person conversation, as a message of that type. */
    private static void sendToPerson(String uid, String contentType, String content) {
        IConversation conversation = _IMManager.instance.getConversation(uid);
        // An empty chatter URI is taken as no conversation yet, so a person conversation is opened
        // with the uid as both ids.
        if (TextUtils.isEmpty(conversation.getChatterURI())) {
            conversation = _IMManager.instance.openConversation(uid, uid, MessageEntity.PERSON);
        }
        conversation.sendMessage(new SDPMessageImpl<String>(contentType, content) {
        });
    }

    /**
     * Hears the messages that arrive (the IM calls onMessageReceived by name): a custom message
     * (a call's signal) goes to the video component as receive_tel_message.
     */
    public static final class CustomMessageObserver {
        private final Context mContext;

        CustomMessageObserver(Context context) {
            mContext = context;
        }

        /**
         * Only custom/json messages are passed on, their raw message as msg; all other messages
         * are ignored here.
         */
        public void onMessageReceived(ISDPMessage message) {
            if (CONTENT_TYPE_CUSTOM.equals(message.getContentType())) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("msg", message.getRawMessage());
                AppFactory.instance().triggerEvent(mContext, "receive_tel_message", param);
            }
        }
    }

    private void addEvent(ReceiveEvent_Base event) {
        mEvents.put(event.getMethodName(), event);
        // The factory later calls receiveEvent with this method name, which is the key in mEvents.
        AppFactory.instance().registerEvent(getContext(), event.getEventName(), getId(), event.getMethodName(), event.isSyn());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Extensions finish init before the user's data sync starts.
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
        // chat and org_tree are fixed activities, checked before the handlers and matched
        // case-sensitively.
        if (PAGE_CHAT.equals(pageUri.getPageName())) {
            return new PageWrapper(ChatActivity.class.getName(), pageUri);
        }
        if (PAGE_ORG_TREE.equals(pageUri.getPageName())) {
            return new PageWrapper(OrgTreeActivity.class.getName(), pageUri);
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
        // Every extension sees every event, whether or not this component handles it; their
        // answers are dropped, and only the handler's result is returned (null for an unknown
        // method).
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
        // The sync restarts for the newly signed-in user after the extensions have heard the
        // login.
        ImDataSync.start(getContext(), getCurrentUid());
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // The sync stops before the extensions hear of the log-out.
        ImDataSync.stop();
        for (IComponentLifeCycle extension : mExtensions) {
            extension.logOutEvent(getContext(), param);
        }
    }

    @Override
    public void onDestroy() {
        // Plug-ins are cleared first, then extensions destroyed, and the base class last.
        for (IIMPluginUIEntry plugin : mPlugins) {
            plugin.clear();
        }
        for (IComponentLifeCycle extension : mExtensions) {
            extension.onDestroy(getContext());
        }
        super.onDestroy();
    }
}
