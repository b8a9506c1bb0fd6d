package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.android.sdp.im_plugin_sdk.PluginClass;
import com.nd.module_im.plugin.ChatFragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The base of the chat pages. The chat's plug-ins hook into it: a FragmentLifeCycle added to the
 * page, the ChatFragmentLifeCycle and TopMenuService callbacks registered with
 * ChatFragmentManager, and the IM extensions' IFragmentLifeCycle classes named in
 * META-INF/services, which see the page as their IChatContext; get/put hold what the page shares
 * with the plug-ins (its message list, adapter, layout manager …). A chat page shows its messages
 * in mRvMessages and calls onConversationCreated once its conversation is known.
 */
public abstract class ChatFragment extends Fragment implements PluginClass, IChatContext {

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

    protected RecyclerView mRvMessages;
    /**
     * scrollTo reads sdp_message_list from here, expecting a list of messages in the order the
     * list view shows them.
     */
    private final Map<String, Object> mPluginValues = new HashMap<>();
    private final List<FragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();
    private final List<IFragmentLifeCycle<IChatContext>> mExtensions = new ArrayList<>();

    /** The conversation shown, null until it is known. */
    protected abstract IConversation getChatConversation();

    @Override
    public Object get(String key) {
        return mPluginValues.get(key);
    }

    @Override
    public void put(String key, Object value) {
        mPluginValues.put(key, value);
    }

    public void addFragmentLifeCycle(FragmentLifeCycle lifeCycle) {
        mFragmentLifeCycles.add(lifeCycle);
    }

    @Override
    public String getConversationId() {
        IConversation conversation = getChatConversation();
        // Null while the subclass doesn't yet know its conversation.
        return conversation == null ? null : conversation.getConversationId();
    }

    @Override
    public boolean scrollTo(ISDPMessage message) {
        return scrollTo(message, null);
    }

    /** Scrolls the message list to the message (found by its local id). */
    @Override
    public boolean scrollTo(ISDPMessage message, RecyclerView.OnScrollListener listener) {
        Object messages = get("sdp_message_list");
        // False with no message, no list view yet, or no shared list.
        if (message == null || mRvMessages == null || !(messages instanceof List)) {
            return false;
        }
        List<?> list = (List<?>) messages;
        for (int i = 0; i < list.size(); i++) {
            // Every element must be an ISDPMessage, or this cast throws.
            ISDPMessage item = (ISDPMessage) list.get(i);
            // An item without a local id never matches.
            if (item.getLocalMsgID() != null && item.getLocalMsgID().equals(message.getLocalMsgID())) {
                if (listener != null) {
                    // The listener stays on the list after the scroll; the caller removes it.
                    mRvMessages.addOnScrollListener(listener);
                }
                mRvMessages.smoothScrollToPosition(i);
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extensions get onCreate at once, before the view exists; onActivityCreated waits for
        // onConversationCreated.
        for (IFragmentLifeCycle extension : ServiceLoader.load(IFragmentLifeCycle.class)) {
            mExtensions.add(extension);
            extension.onCreate(this);
        }
    }

    /** Called once the conversation is known, when the page's activity is made. */
    protected void onConversationCreated() {
        // Extensions first, then the manager's callbacks, which get the conversation now known.
        for (IFragmentLifeCycle<IChatContext> extension : mExtensions) {
            extension.onActivityCreated(this);
        }
        for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getLifeCycleCallbacks()) {
            lifeCycle.onCreate(this, getChatConversation());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (IFragmentLifeCycle<IChatContext> extension : mExtensions) {
            extension.onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (IFragmentLifeCycle<IChatContext> extension : mExtensions) {
            extension.onResume(this);
        }
        // A copy, so a lifecycle added during the calls doesn't break the loop; it is called from
        // the next time.
        for (FragmentLifeCycle lifeCycle : new ArrayList<>(mFragmentLifeCycles)) {
            lifeCycle.onResume(this);
        }
        IConversation conversation = getChatConversation();
        // A page resumed before its conversation is known skips the manager's callbacks.
        if (conversation != null) {
            for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getLifeCycleCallbacks()) {
                lifeCycle.onResume(this, conversation);
            }
        }
    }

    @Override
    public void onPause() {
        // Plug-in callbacks run before super here, the reverse of onStart and onResume.
        for (IFragmentLifeCycle<IChatContext> extension : mExtensions) {
            extension.onPause(this);
            // onFinish follows onPause only while the activity is finishing.
            if (getActivity() != null && getActivity().isFinishing()) {
                extension.onFinish(this);
            }
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        for (IFragmentLifeCycle<IChatContext> extension : mExtensions) {
            extension.onStop(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        for (IFragmentLifeCycle<IChatContext> extension : mExtensions) {
            extension.onDestroy(this);
        }
        // A copy, for the same reason as in onResume.
        for (FragmentLifeCycle lifeCycle : new ArrayList<>(mFragmentLifeCycles)) {
            lifeCycle.onDestroy(this);
        }
        IConversation conversation = getChatConversation();
        // Without a conversation the manager's callbacks aren't told of the end.
        if (conversation != null) {
            for (ChatFragmentLifeCycle lifeCycle : ChatFragmentManager.getInstance().getLifeCycleCallbacks()) {
                lifeCycle.onDestroy(this, conversation);
            }
        }
        super.onDestroy();
    }
}
