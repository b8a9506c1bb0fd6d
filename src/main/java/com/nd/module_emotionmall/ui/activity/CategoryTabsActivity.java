package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.adapter.EmotionMallListFragmentAdapter;
import com.nd.module_emotionmall.ui.contract.CategoryPresenter;
import com.nd.module_emotionmall.ui.presenter.ManagementPresenterImpl;
import com.nd.module_emotionmall.ui.widget.TripleTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with one tab per category from GET /categories (one tab with every package when there
 * is none); the subclass makes each tab's fragment.
 */
public abstract class CategoryTabsActivity extends EmotionBaseActivity implements CategoryPresenter.CategoryView {

    /** Read by the management fragments to know which tab they are on. */
    public ViewPager viewPager;
    private TripleTabLayout tabLayout;
    private ManagementPresenterImpl presenter;
    protected final List<Fragment> fragments = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();

    /** The fragment of a category's tab. */
    protected abstract Fragment newTab(Category category);

    /** Called once the tabs are shown. */
    protected abstract void onTabsShown();

    /** Sets the layout and title and finds the tabs; the retry button loads the categories again. */
    protected void initTabs(int layoutRes, int titleRes) {
        setContentView(layoutRes);
        initViews();
        toolbar.setTitle(titleRes);
        setTitle(toolbar.getTitle());
        tabLayout = (TripleTabLayout) findViewById(R.id.emotionmall_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.emotionmall_view_pager);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
        presenter = new ManagementPresenterImpl(this);
    }

    protected void loadCategories() {
        showLoading();
        presenter.loadCategories(null, 0, 0);
    }

    /** The one tab shown when there are no categories: every package. */
    protected Category allCategory() {
        Category all = new Category();
        all.setName(getString(R.string.emotionmall_all));
        return all;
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
            categories.add(allCategory());
        }
        fragments.clear();
        for (Category category : categories) {
            fragments.add(newTab(category));
        }
        viewPager.setAdapter(new EmotionMallListFragmentAdapter(getSupportFragmentManager(), fragments, categories));
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(categories.size() > 1 ? View.VISIBLE : View.GONE);
        onTabsShown();
    }

    @Override
    public void showError(String message) {
        showNetworkError(message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
