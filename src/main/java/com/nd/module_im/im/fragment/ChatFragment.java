package com.nd.module_im.im.fragment;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.module_im.plugin.ChatFragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The base of the chat pages. The chat's plug-ins hook into it: a FragmentLifeCycle added to the
 * page, the ChatFragmentLifeCycle and TopMenuService callbacks registered with
 * ChatFragmentManager; get/put hold what the page shares with them (its message list, adapter,
 * toolbar …).
 */
public abstract class ChatFragment extends Fragment {

    /** A plug-in's hold on one chat page. */
    public interface FragmentLifeCycle {
        void onResume(ChatFragment chatFragment);

        void onDestroy(ChatFragment chatFragment);
    }

    /** A plug-in's hold on every chat page, with the page's conversation. */
    public interface ChatFragmentLifeCycle {
        void onCreate(ChatFragment fragment, IConversation conversation);

        void onResume(ChatFragment fragment, IConversation conversation);

        void onDestroy(ChatFragment fragment, IConversation conversation);
    }

    /** A plug-in's rows in the chat's top menu: added to the menu's layout when it is made. */
    public interface TopMenuService {
        void onInit(PopupWindow topDynamic, LinearLayout linearLayout, IConversation conversation);
    }

    private final Map<String, Object> mPluginValues = new HashMap<>();
    private final List<FragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();

    /** The conversation shown, null until it is known. */
    protected abstract IConversation getChatConversation();

    public Object get(String key) {
        return mPluginValues.get(key);
    }

    public void put(String key, Object value) {
        mPluginValues.put(key, value);
    }

    public void addFragmentLifeCycle(FragmentLifeCycle lifeCycle) {
        mFragmentLifeCycles.add(lifeCycle);
    }

    /** Called once the conversation is known. */
    protected void onConversationCreated() {
        for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getLifeCycleCallbacks()) {
            lifeCycle.onCreate(this, getChatConversation());
        }
    }

    /** Fills the top menu's layout with the plug-ins' rows. */
    protected void initTopMenu(PopupWindow popupWindow, LinearLayout layout) {
        for (TopMenuService service : ChatFragmentManager.getInstance().getTopMenuServices()) {
            service.onInit(popupWindow, layout, getChatConversation());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (FragmentLifeCycle lifeCycle : new ArrayList<>(mFragmentLifeCycles)) {
            lifeCycle.onResume(this);
        }
        IConversation conversation = getChatConversation();
        if (conversation != null) {
            for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getLifeCycleCallbacks()) {
                lifeCycle.onResume(this, conversation);
            }
        }
    }

    @Override
    public void onDestroy() {
        for (FragmentLifeCycle lifeCycle : new ArrayList<>(mFragmentLifeCycles)) {
            lifeCycle.onDestroy(this);
        }
        IConversation conversation = getChatConversation();
        if (conversation != null) {
            for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getLifeCycleCallbacks()) {
                lifeCycle.onDestroy(this, conversation);
            }
        }
        super.onDestroy();
    }
}
