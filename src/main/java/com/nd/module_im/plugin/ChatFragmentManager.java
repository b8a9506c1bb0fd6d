package com.nd.module_im.plugin;

import com.nd.module_im.im.fragment.ChatFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One process-wide registry of chat fragment callbacks. A callback registered twice is kept twice.
 */
public final class ChatFragmentManager {

    private static final ChatFragmentManager INSTANCE = new ChatFragmentManager();

    private final List<ChatFragment.ChatFragmentLifeCycle> mLifeCycles = new CopyOnWriteArrayList<>();
    private final List<ChatFragment.TopMenuService> mTopMenuServices = new CopyOnWriteArrayList<>();

    private ChatFragmentManager() {
    }

    public static ChatFragmentManager getInstance() {
        return INSTANCE;
    }

    public void registerLifeCycleCallback(ChatFragment.ChatFragmentLifeCycle lifeCycle) {
        mLifeCycles.add(lifeCycle);
    }

    public void registerOnTopMenuPopup(ChatFragment.TopMenuService service) {
        mTopMenuServices.add(service);
    }

    /**
     * Returns the live list, not a copy. Because it is a CopyOnWriteArrayList, iterating it sees a
     * snapshot, even while others register.
     */
    public List<ChatFragment.ChatFragmentLifeCycle> getLifeCycleCallbacks() {
        return mLifeCycles;
    }
}
