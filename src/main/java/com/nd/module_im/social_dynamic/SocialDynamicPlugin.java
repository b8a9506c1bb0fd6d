/*
 * Registers the social-dynamic chat plugin by hooking a lifecycle callback and a top-menu callback
 * into the shared ChatFragmentManager singleton. Both callbacks call isPersonConversation to
 * decide whether to fetch and show a dynamic view.
 */
package com.nd.module_im.social_dynamic;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.module_im.appFactoryComponent.plugin.IIMPluginUIEntry;
import com.nd.module_im.plugin.ChatFragmentManager;
import com.nd.module_im.social_dynamic.plugin.SocialDynamicPluginChatFragmentLifeCycle;
import com.nd.module_im.social_dynamic.plugin.SocialDynamicPluginChatFragmentTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@Keep
public class SocialDynamicPlugin implements IIMPluginUIEntry {

    public SocialDynamicPlugin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context) {
        // Each call to init registers two new callback instances, one for the chat screen's
        // lifecycle and one for its top menu.
        ChatFragmentManager.getInstance().registerLifeCycleCallback(new SocialDynamicPluginChatFragmentLifeCycle());
        ChatFragmentManager.getInstance().registerOnTopMenuPopup(new SocialDynamicPluginChatFragmentTopMenu());
    }

    @Override
    public void clear() {
    }

    /**
     * True only when the chatter entity is PERSON, so group and other entity types return false;
     * the conversation must be non-null because it is dereferenced directly.
     */
    public static boolean isPersonConversation(IConversation conversation) {
        MessageEntity chatterEntity = conversation.getChatterEntity();
        return chatterEntity == MessageEntity.PERSON;
    }
}
