package com.nd.component;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IContainerPage;
import com.nd.smartcan.appfactory.businessInterface.IItemInfo;
import com.nd.smartcan.appfactory.businessInterface.page.ItemDirection;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main page: a bar of the tabs that the pages config gives the page id, each showing its
 * page's fragment above the bar; a tab whose page is an activity opens that activity when picked.
 * A page that is one of the tabs opens by switching to it.
 */
public class MainContainerActivity extends FragmentActivity implements IContainInterface, IContainerPage {

    private static final int TAB_COLOR = Color.rgb(0x60, 0x60, 0x60);
    private static final int TAB_SELECTED_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    private final List<String> mTabPages = new ArrayList<String>();
    private final List<TextView> mTabs = new ArrayList<TextView>();
    private FrameLayout mContent;
    /**
     * -1 until a tab has shown. The first tab always shows, even when its page is not a fragment.
     */
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mContent = new FrameLayout(this);
        // The fragment transaction finds the container by this id.
        mContent.setId(View.generateViewId());
        // Height 0 with weight 1 gives the content all the room left above the bar.
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        String pageId = getIntent().getStringExtra(MainComponent.PARAM_PAGE_ID);
        for (Map<String, Object> item : tabItems(pageId)) {
            // Taken before the add below, so it is this tab's position in both lists.
            final int index = mTabPages.size();
            TextView tab = new TextView(this);
            // A missing "text" key shows as the text "null".
            tab.setText(String.valueOf(item.get("text")));
            tab.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!showTab(index)) {
                        // A tab whose page is not a fragment opens that page, and the selected tab
                        // stays as it was.
                        AppFactory.instance().goPage(MainContainerActivity.this, mTabPages.get(index));
                    }
                }
            });
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
            mTabPages.add(String.valueOf(item.get("page")));
        }
        // Set before the first tab shows, so the container id is in the view tree when the
        // transaction runs.
        setContentView(root);
        if (!mTabPages.isEmpty()) {
            showTab(0);
        }
        AppFactory.instance().triggerEvent(this, "event_send_open_tab_activity", new MapScriptable());
    }

    /** The tab items of the page id in the pages config of the app's language. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tabItems(String pageId) {
        AppFactory factory = AppFactory.instance();
        // Only "zh-CN" reads the zhCN config; every other language reads en.
        String language = "zh-CN".equals(factory.getAppLanguageType()) ? "zhCN" : "en";
        Object page = factory.getJsonFactory().getMapByPath("/" + language + "/pages/pages.json").get(pageId);
        if (page instanceof Map) {
            Object properties = ((Map<String, Object>) page).get("properties");
            if (properties instanceof Map && ((Map<String, Object>) properties).get("items") instanceof List) {
                return (List<Map<String, Object>>) ((Map<String, Object>) properties).get("items");
            }
        }
        // A missing page, properties or items entry gives no tabs instead of an error.
        return new ArrayList<Map<String, Object>>();
    }

    /** Shows the tab's page; false when its page is no fragment, which opens as an activity. */
    private boolean showTab(int index) {
        String url = mTabPages.get(index);
        Fragment fragment = AppFactory.instance().getFragment(this, new PageUri(url));
        // Before any tab has shown, a page that is not a fragment still gets a placeholder with
        // its url.
        if (fragment == null && mCurrent >= 0) {
            return false;
        }
        mCurrent = index;
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(i == index ? TAB_SELECTED_COLOR : TAB_COLOR);
        }
        if (fragment != null) {
            // Allowing state loss lets a tab switch after the state was saved without throwing;
            // that switch is lost on restore.
            getSupportFragmentManager().beginTransaction().replace(mContent.getId(), fragment).commitAllowingStateLoss();
        } else {
            TextView page = new TextView(this);
            page.setGravity(Gravity.CENTER);
            page.setText(url);
            mContent.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return true;
    }

    @Override
    public boolean hasTabPage(String pageUrl) {
        return mTabPages.contains(pageUrl);
    }

    @Override
    public void goTabPage(String pageUrl) {
        int index = mTabPages.indexOf(pageUrl);
        if (index >= 0 && !showTab(index)) {
            AppFactory.instance().goPage(this, pageUrl);
        }
    }

    /** The tab of the page address: the bar lies along the bottom. */
    @Override
    public IItemInfo getItemPosition(String pageUrl) {
        int index = mTabPages.indexOf(pageUrl);
        if (index < 0) {
            // Null for a page that is not one of the tabs.
            return null;
        }
        final View tab = mTabs.get(index);
        final int[] location = new int[2];
        // The location is read once, here, and later layout changes do not update it; width and
        // height are read on each call.
        tab.getLocationInWindow(location);
        return new IItemInfo() {
            @Override
            public ItemDirection getDirection() {
                return ItemDirection.BOTTOM;
            }

            @Override
            public int getX() {
                return location[0];
            }

            @Override
            public int getY() {
                return location[1];
            }

            @Override
            public int getWidth() {
                return tab.getWidth();
            }

            @Override
            public int getHeight() {
                return tab.getHeight();
            }
        };
    }
}
