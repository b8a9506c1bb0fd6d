/*
 * Adds the social-dynamic view to the chat fragment's top-menu popup for one-to-one chats. onInit
 * fires the app-framework event synchronously with isMore set to YES, wraps the returned view in
 * the popup layout and appends it to the menu's LinearLayout. An attach-state listener on that
 * layout makes the view visible and starts a global-layout watch each time the layout enters a
 * window, and stops the watch on detach. The watch dismisses the menu popup as soon as the view
 * turns GONE.
 */
package com.nd.module_im.social_dynamic.plugin;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.social_dynamic.SocialDynamicPlugin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class SocialDynamicPluginChatFragmentTopMenu implements ChatFragment.TopMenuService {

    public SocialDynamicPluginChatFragmentTopMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Receives the menu popup and its content layout; it adds nothing for non-person chats or when
     * no visible dynamic view comes back.
     */
    @Override
    public void onInit(PopupWindow topDynamic, LinearLayout linearLayout, IConversation conversation) {
        if (SocialDynamicPlugin.isPersonConversation(conversation)) {
            MapScriptable mapScriptable = new MapScriptable<>();
            // A non-numeric chatter URI is only printed, and the event goes out without uid.
            try {
                mapScriptable.put("uid", Long.parseLong(conversation.getChatterURI()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mapScriptable.put("isMore", "YES");
            MapScriptable[] results = AppFactory.instance()
                    .triggerEventSync(linearLayout.getContext(), "event_social_dynamic_chat_view", mapScriptable);
            if (results != null && results.length != 0) {
                View dynamicView = (View) results[0].get("dynamicView");
                // Visibility is checked only once here, but the attach listener forces VISIBLE on
                // every attach, so a view hidden during one menu showing appears again the next
                // time the menu opens.
                if (dynamicView != null && dynamicView.getVisibility() != View.GONE) {
                    // Dismiss the menu popup once the dynamic view hides itself
                    ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onGlobalLayout() {
                            // This listener makes no activity or showing check; it removes itself
                            // right after dismissing, so one GONE change dismisses at most once
                            // per attach.
                            if (dynamicView.getVisibility() == View.GONE) {
                                topDynamic.dismiss();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        }
                    };
                    linearLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onViewAttachedToWindow(View v) {
                            dynamicView.setVisibility(View.VISIBLE);
                            // Adding the listener on attach and removing it on detach gives each
                            // menu showing exactly one listener, so opening the menu repeatedly
                            // does not stack listeners.
                            linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                            } else {
                                linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                            }
                        }
                    });
                    // The layout is inflated with linearLayout only for layout params and then
                    // added by hand; dynamicView must not already have a parent or addView throws.
                    LinearLayout inflate = (LinearLayout) LayoutInflater.from(linearLayout.getContext())
                            .inflate(R.layout.im_social_dynamic_layout_popup, linearLayout, false);
                    linearLayout.addView(inflate);
                    inflate.addView(dynamicView);
                }
            }
        }
    }
}
