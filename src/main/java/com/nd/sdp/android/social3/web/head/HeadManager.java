/*
 * Keeps an ordered list of registered IHead screens in a lazily created singleton and treats the
 * last entry as the visible one. updateHead parses the JSON values of the map into HeadTitle and
 * HeadMenuItem and rewrites that screen's Toolbar. The title becomes either text, with an optional
 * down arrow that can be tapped, or a ToolbarTab strip, and the right side gets at most one action
 * item. Taps are forwarded as named events through AppFactoryEventHelper. enableHead unblocks the
 * screen's touch layer, hides loading and hands back handling to the H5 page.
 */
package com.nd.sdp.android.social3.web.head;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.ent.tab.ToolbarTab;
import com.nd.sdp.android.ent.tab.ToolbarTabCheckedListener;
import com.nd.sdp.android.social3.web.head.mode.HeadMenuItem;
import com.nd.sdp.android.social3.web.head.mode.HeadTab;
import com.nd.sdp.android.social3.web.head.mode.HeadTitle;
import com.nd.sdp.android.social3.web.util.AppFactoryEventHelper;
import com.nd.sdp.android.social3.web.util.Json;

import java.util.ArrayList;
import java.util.Map;

class HeadManager {
    private static final String TAB = "tab";
    private static final String NORMAL = "normal";
    private static final String CHOOSE = "choose";

    /**
     * Works as a stack whose last element is the top screen; addIHead rejects duplicates, so each
     * head has at most one entry.
     */
    private final ArrayList<IHead> mIHeads = new ArrayList<>();

    private HeadManager() {}

    /**
     * Holder class: the instance is created when instance() is first called, and JVM class
     * initialization guarantees it is created once.
     */
    private static class Loader {
        private static final HeadManager instance = new HeadManager();
    }

    public static HeadManager instance(){
        return Loader.instance;
    }

    void addIHead(@Nullable IHead head) {
        // A head that is already registered is ignored rather than moved, so it keeps its original
        // position in the stack.
        if (head != null && !mIHeads.contains(head)) {
            mIHeads.add(head);
        }
    }

    void removeIHead(IHead head) {
        if (head != null && mIHeads.contains(head)) {
            mIHeads.remove(head);
        }
    }

    void enableHead(String onBackEventName) {
        // Does nothing when no head is registered.
        IHead mostTopIHead = getMostTopIHead();
        if (mostTopIHead != null) {
            if (mostTopIHead.getInterFrameLayout() != null) {
                mostTopIHead.getInterFrameLayout().setBlockEvent(false);
            }
            mostTopIHead.showLoading(false);
            mostTopIHead.setH5HandleBack(onBackEventName, true);
        }
    }

    void updateHead(Map<String, String> world) {
        IHead mostTopIHead = getMostTopIHead();
        // The whole update is skipped if there is no head, the head has no toolbar or the map is
        // null.
        if (mostTopIHead != null && mostTopIHead.getHeadToolbar() != null && world != null) {
            final Toolbar toolbar = mostTopIHead.getHeadToolbar();
            Context context = toolbar.getContext();
            if (world.containsKey("title")) {
                String title_str = world.get("title");

                // A null result leaves the title area as it was.
                final HeadTitle headTitle = Json.jsonToClass(title_str, HeadTitle.class);
                if (headTitle != null) {
                    String type = headTitle.getType();
                    // "normal" and "choose" share the text handling; "tab" is handled below and
                    // any other type value changes nothing.
                    if (NORMAL.equals(type) || CHOOSE.equals(type)) {

                        // Hides a tab strip left from an earlier tab update, so the text title and
                        // tabs are never shown together.
                        hideTab(toolbar);
                        String titleText = headTitle.getTitleText();
                        CharSequence toolbarTitle = toolbar.getTitle();
                        if (TextUtils.isEmpty(titleText)) {
                            hideTitle(toolbar);
                        } else if (!titleText.equals(toolbarTitle)) {
                            toolbar.setTitle(titleText);
                        }

                        // The first TextView child of the toolbar is taken as the title view; if
                        // none is found, the arrow and click steps are skipped.
                        TextView textView = getTitleTextView(toolbar);
                        if (textView != null ) {
                            if (NORMAL.equals(type)) {
                                // Clears the arrow and click listener that an earlier "choose"
                                // update may have left behind.
                                textView.setCompoundDrawables(null, null, null, null);
                                textView.setOnClickListener(null);
                            } else if (CHOOSE.equals(type)){
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.general_top_second_icon_down);
                                // The relative end slot places the arrow after the text.
                                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, null, null, drawable, null);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // headTitle is captured here, so a tap sends the onClick
                                        // name from this update.
                                        AppFactoryEventHelper.sendEvent(headTitle.getOnClick(), null);
                                    }
                                });
                            }
                        }
                    } else if (TAB.equals(type)) {
                        hideTitle(toolbar);
                        final ArrayList<HeadTab> tabs = headTitle.getTabs();
                        ToolbarTab toolbarTab = getToolbarTab(toolbar);
                        // With fewer than two tabs no strip is shown, and any existing strip keeps
                        // its current visibility.
                        if (tabs != null && tabs.size() >= 2) {
                            // An existing ToolbarTab child is reused, so repeated updates never
                            // add a second strip.
                            if (toolbarTab == null) {
                                toolbarTab = new ToolbarTab(context);
                                Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
                                layoutParams.gravity = Gravity.CENTER;
                                toolbar.addView(toolbarTab, layoutParams);
                            }
                            toolbarTab.setVisibility(View.VISIBLE);
                            // The titles keep the list order, so the index passed to the listener
                            // maps back to the same entry; with tabs [A, B, C], checking the
                            // second one sends B's event.
                            String [] titles = new String[tabs.size()];
                            for (int i = 0; i < tabs.size(); i++) {
                                titles[i] = tabs.get(i).getName();
                            }
                            toolbarTab.setTabTitles(titles);
                            toolbarTab.setToolTabCheckedListener(new ToolbarTabCheckedListener() {
                                @Override
                                public void checked(ToolbarTab toolbarTab, int index) {
                                    AppFactoryEventHelper.sendEvent(tabs.get(index).getOnClickEventName(), null);
                                }
                            });
                            // The JSON gives the selected index; it defaults to 0 when the key is
                            // absent.
                            toolbarTab.setCheckedIndex(headTitle.getSelectedTabIndex());
                        }
                    }
                }
            }

            if (world.containsKey("menu_right")) {
                Menu menu = toolbar.getMenu();
                // The menu is cleared whenever the key is present, so a null or invalid definition
                // removes the previous item.
                menu.clear();
                String menuStr = world.get("menu_right");
                final HeadMenuItem headMenuItem = Json.jsonToClass(menuStr, HeadMenuItem.class);

                if (headMenuItem != null && headMenuItem.isValidMenu(context)) {
                    // The fixed id lets the click listener below recognize this item among any
                    // others.
                    MenuItem item = menu.add(0, R.id.ndwawe_id_action_base, 2, headMenuItem.getTitle());
                    MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);

                    if (headMenuItem.getIcon() != null) {
                        StateListDrawable selectorDrawable = HeadHelper.getSelectorDrawable(context, headMenuItem.getIcon());
                        if (selectorDrawable != null) {
                            item.setIcon(selectorDrawable);
                            if (headMenuItem.isNew()) {
                                // The plain selector set just above is replaced by a layered copy
                                // that wraps the same selector with the badge on top.
                                item.setIcon(HeadHelper.getCoveredRedRoundDrawable(context, selectorDrawable));
                            }
                        }
                    }

                    // Each update replaces the listener; for other ids it returns false, so those
                    // clicks are not reported as consumed.
                    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.ndwawe_id_action_base) {
                                AppFactoryEventHelper.sendEvent(headMenuItem.getOnClickEventName(), null);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        }
    }

    @Nullable
    private IHead getMostTopIHead() {
        // The top head is the last element, or null when the list is empty.
        return mIHeads.isEmpty() ? null : mIHeads.get(mIHeads.size() - 1);
    }

    @Nullable
    private ToolbarTab getToolbarTab(Toolbar toolbar) {
        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = toolbar.getChildAt(i);
            // Returns the first ToolbarTab child found.
            if (childAt != null && childAt instanceof ToolbarTab) {
                return (ToolbarTab)childAt;
            }
        }
        return null;
    }

    private void hideTab(Toolbar toolbar) {
        ToolbarTab toolbarTab = getToolbarTab(toolbar);
        if (toolbarTab != null) {
            toolbarTab.setVisibility(View.GONE);
        }
    }

    private void hideTitle(Toolbar toolbar) {
        // The title is hidden by setting empty text, not by changing the view's visibility.
        toolbar.setTitle("");
    }

    @Nullable
    private TextView getTitleTextView(@Nullable Toolbar toolbar) {
        if (toolbar != null) {
            int childCount = toolbar.getChildCount();
            TextView textView = null;
            for (int i = 0; i < childCount; i++) {
                View childAt = toolbar.getChildAt(i);
                if (childAt instanceof TextView) {
                    textView = (TextView)childAt;
                    break;
                }
            }
            return textView;
        }

        return null;
    }

}
