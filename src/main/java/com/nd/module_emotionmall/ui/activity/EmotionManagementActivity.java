package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.adapter.EmotionManagementAdapter;
import com.nd.module_emotionmall.ui.adapter.EmotionMallListFragmentAdapter;
import com.nd.module_emotionmall.ui.contract.CategoryPresenter;
import com.nd.module_emotionmall.ui.fragment.EmotionManagementFragment;
import com.nd.module_emotionmall.ui.presenter.ManagementPresenterImpl;
import com.nd.module_emotionmall.ui.widget.TripleTabLayout;
import com.nd.module_emotionmall.util.CurrentUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed packages (page "emotionmall_setting_page"): one tab per category from
 * GET /categories listing the packages installed in it, with a sort mode that reorders them by
 * dragging and saves the order when it ends.
 */
public class EmotionManagementActivity extends EmotionBaseActivity implements CategoryPresenter.CategoryView {

    /** Category id that installed packages without one get (see EmotionPackageInstaller). */
    private static final String DEFAULT_CATEGORY_ID = "0";

    /** Read by the management fragments to know which tab they are on. */
    public ViewPager viewPager;
    private TripleTabLayout tabLayout;
    private ManagementPresenterImpl presenter;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private MenuItem sortMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_management);
        initViews();
        toolbar.setTitle(R.string.emotionmall_management_title);
        setTitle(toolbar.getTitle());
        tabLayout = (TripleTabLayout) findViewById(R.id.emotionmall_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.emotionmall_view_pager);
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
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
        EventBus.registerReceiver(menuReceiver, "action_refresh_menu");
        presenter = new ManagementPresenterImpl(this);
        loadCategories();
    }

    private void loadCategories() {
        showLoading();
        presenter.loadCategories(null, 0, 0);
    }

    @Override
    public void showCategories(ResultGetCategories result) {
        hideNetworkError();
        categories.clear();
        if (result != null && result.getItems() != null) {
            for (Category category : result.getItems()) {
                if (category != null) {
                    categories.add(category);
                }
            }
        }
        if (categories.isEmpty()) {
            Category all = new Category();
            all.setCategoryId(DEFAULT_CATEGORY_ID);
            all.setName(getString(R.string.emotionmall_all));
            categories.add(all);
        }
        fragments.clear();
        for (Category category : categories) {
            fragments.add(EmotionManagementFragment.newInstance(category.getCategoryId(), category.getName()));
        }
        viewPager.setAdapter(new EmotionMallListFragmentAdapter(getSupportFragmentManager(), fragments, categories));
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(categories.size() > 1 ? View.VISIBLE : View.GONE);
        updateSortMenuState();
    }

    @Override
    public void showError(String message) {
        showNetworkError(message);
    }

    @Override
    public Context getContext() {
        return this;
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
        if (presenter != null) {
            presenter.unsubscribe();
        }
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
