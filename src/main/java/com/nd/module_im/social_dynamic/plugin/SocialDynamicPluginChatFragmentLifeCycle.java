/*
 * Shows a social-dynamic popup under the chat toolbar when a one-to-one chat with no unread
 * messages resumes. onResume fires a synchronous app-framework event to get a view, wraps it in a
 * PopupWindow anchored to the toolbar, and watches layout passes so the popup closes once that
 * view turns GONE. The layout listener, the dismiss listener and the posted show step all capture
 * the same popup, content view and fragment. The dismiss listener removes the layout listener, so
 * the listener does not outlive the popup.
 */
package com.nd.module_im.social_dynamic.plugin;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Lifecycle hook registered through ChatFragmentManager; only onResume does any work, while
 * onCreate and onDestroy are empty.
 */
public class SocialDynamicPluginChatFragmentLifeCycle implements ChatFragment.ChatFragmentLifeCycle {

    public SocialDynamicPluginChatFragmentLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(ChatFragment fragment, IConversation conversation) {
    }

    @Override
    public void onResume(ChatFragment fragment, IConversation conversation) {
        // Only a person chat without unread messages shows the dynamic popup under the toolbar
        if (conversation.getUnreadMessageAmount() == 0 && SocialDynamicPlugin.isPersonConversation(conversation)) {
            // The payload carries uid, the chatter URI parsed as a long, and isMore set to NO,
            // whereas the top-menu plugin sends YES for the same event.
            MapScriptable mapScriptable = new MapScriptable<>();
            // A non-numeric chatter URI such as "abc" throws here; the exception is only printed,
            // and the event is still sent, just without uid.
            try {
                mapScriptable.put("uid", Long.parseLong(conversation.getChatterURI()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mapScriptable.put("isMore", "NO");
            // Blocks until the event handlers return; only the first result is used, and it must
            // carry a View under the key dynamicView.
            MapScriptable[] results = AppFactory.instance()
                    .triggerEventSync(fragment.getActivity(), "event_social_dynamic_chat_view", mapScriptable);
            if (results != null && results.length != 0) {
                View dynamicView = (View) results[0].get("dynamicView");
                // A missing view, or one that is already GONE, means there is nothing to show, so
                // no popup is built.
                if (dynamicView != null && dynamicView.getVisibility() != View.GONE) {
                    // Both lookups need the fragment's view to exist; toolbar becomes the popup
                    // anchor, and root_layout only serves as the parent for inflation layout
                    // params.
                    View toolbar = fragment.getView().findViewById(R.id.toolbar);
                    ViewGroup rootLayout = (ViewGroup) fragment.getView().findViewById(R.id.root_layout);
                    PopupWindow topDynamic = new PopupWindow(fragment.getActivity());
                    topDynamic.setTouchable(true);
                    topDynamic.setOutsideTouchable(true);
                    // Touchable, outside-touchable and focusable settings together with a
                    // background drawable let a tap outside the popup close it; the BitmapDrawable
                    // wraps a null bitmap, so it draws nothing.
                    topDynamic.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                    topDynamic.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), (Bitmap) null));
                    topDynamic.setFocusable(true);
                    // The layout is inflated against rootLayout without being attached, and the
                    // result is cast to LinearLayout, so the layout's root must be a LinearLayout;
                    // dynamicView must not already have a parent or addView throws.
                    View inflate = LayoutInflater.from(fragment.getActivity())
                            .inflate(R.layout.im_social_dynamic_layout_popup, rootLayout, false);
                    ((LinearLayout) inflate).addView(dynamicView);
                    topDynamic.setContentView(inflate);
                    // Spans the full width and only as tall as the dynamic view needs.
                    topDynamic.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    topDynamic.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Dismiss the popup once the dynamic view hides itself
                    ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onGlobalLayout() {
                            // The fragment or its activity may be gone by the time a layout pass
                            // runs, so the popup is dismissed only while the screen is alive and
                            // the popup is still showing.
                            FragmentActivity activity = fragment.getActivity();
                            if (!fragment.isDetached() && activity != null && !activity.isFinishing()
                                    && topDynamic.isShowing() && dynamicView.getVisibility() == View.GONE) {
                                topDynamic.dismiss();
                                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN);
                                // older versions need the deprecated removeGlobalOnLayoutListener.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    inflate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        }
                    };
                    // Every dismissal, including a tap outside, removes the layout listener, even
                    // if dynamicView never turned GONE.
                    topDynamic.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                            } else {
                                inflate.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                            }
                        }
                    });
                    // The watch is attached to the content view's tree before the popup is shown,
                    // so the first layout after showing is already observed.
                    inflate.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    // Showing is posted to the toolbar's message queue so it runs after the
                    // current pass, once the toolbar is laid out; the lifecycle is checked again
                    // because the fragment may have detached in between.
                    toolbar.post(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            FragmentActivity activity = fragment.getActivity();
                            if (!fragment.isDetached() && activity != null && !activity.isFinishing()) {
                                try {
                                    // Drops the popup one pixel below the toolbar's bottom edge
                                    // with no horizontal offset; any exception from showing is
                                    // only printed.
                                    topDynamic.showAsDropDown(toolbar, 0, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy(ChatFragment fragment, IConversation conversation) {
    }
}
