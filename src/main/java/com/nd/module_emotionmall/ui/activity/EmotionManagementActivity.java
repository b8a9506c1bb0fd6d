package com.nd.module_emotionmall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.module_emotionmall.ui.fragment.EmotionManagementFragment;
import com.nd.module_emotionmall.util.CurrentUserUtils;

/**
 * The installed packages (page "emotionmall_setting_page"): one tab per category from
 * GET /categories listing the packages installed in it, with a sort mode that reorders them by
 * dragging and saves the order when it ends.
 */
public class EmotionManagementActivity extends CategoryTabsActivity {

    /** Category id that installed packages without one get (see EmotionPackageInstaller). */
    private static final String DEFAULT_CATEGORY_ID = "0";

    private MenuItem sortMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTabs(R.layout.emotionmall_activity_management, R.string.emotionmall_management_title);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                leaveSortMode();
                updateSortMenuState();
                EmotionManagementFragment fragment = currentFragment();
                if (fragment != null) {
                    fragment.showEmptyTip();
                }
            }
        });
        EventBus.registerReceiver(menuReceiver, "action_refresh_menu");
        loadCategories();
    }

    @Override
    protected Category allCategory() {
        Category all = super.allCategory();
        all.setCategoryId(DEFAULT_CATEGORY_ID);
        return all;
    }

    @Override
    protected Fragment newTab(Category category) {
        return EmotionManagementFragment.newInstance(category.getCategoryId(), category.getName());
    }

    @Override
    protected void onTabsShown() {
        updateSortMenuState();
    }

    private EmotionManagementFragment currentFragment() {
        if (viewPager == null || fragments.isEmpty()) {
            return null;
        }
        int index = viewPager.getCurrentItem();
        return index >= 0 && index < fragments.size() ? (EmotionManagementFragment) fragments.get(index) : null;
    }

    private EmotionManagementAdapter currentAdapter() {
        EmotionManagementFragment fragment = currentFragment();
        return fragment == null ? null : fragment.getAdapter();
    }

    /** Sorting is offered only when the shown tab has packages. */
    public void updateSortMenuState() {
        if (sortMenuItem == null) {
            return;
        }
        EmotionManagementAdapter adapter = currentAdapter();
        boolean hasItems = adapter != null && adapter.getItemCount() > 0 && hasPackages(adapter);
        sortMenuItem.setEnabled(hasItems);
        sortMenuItem.setTitle(adapter != null && adapter.isEditMode() ? R.string.emotionmall_done : R.string.emotionmall_sort);
    }

    private static boolean hasPackages(EmotionManagementAdapter adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null) {
                return true;
            }
        }
        return false;
    }

    /** Ends sort mode on the shown tab, saving the new order for the current user. */
    private void leaveSortMode() {
        for (Fragment f : fragments) {
            EmotionManagementAdapter adapter = ((EmotionManagementFragment) f).getAdapter();
            if (adapter != null && adapter.isEditMode()) {
                adapter.savePositions(true, CurrentUserUtils.getCurrentUid());
                adapter.setEditMode(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.emotionmall_menu_management, menu);
        sortMenuItem = menu.findItem(R.id.action_emotionmall_sort);
        updateSortMenuState();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_emotionmall_sort) {
            EmotionManagementAdapter adapter = currentAdapter();
            if (adapter != null) {
                if (adapter.isEditMode()) {
                    leaveSortMode();
                } else {
                    adapter.setEditMode(true);
                }
                updateSortMenuState();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        EmotionManagementAdapter adapter = currentAdapter();
        if (adapter != null && adapter.isEditMode()) {
            leaveSortMode();
            updateSortMenuState();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterReceiver(menuReceiver);
        super.onDestroy();
    }

    private final EventReceiver<Object> menuReceiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String eventName, Object data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSortMenuState();
                }
            });
        }
    };
}
