package com.nd.sdf.activityui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.filter.IFilterItem;
import com.nd.ent.filter.IFilterModule;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.filter.ActJoinFilter;
import com.nd.sdf.activityui.filter.ActModeFilter;
import com.nd.sdf.activityui.filter.ActStatusFilter;
import com.nd.sdf.activityui.filter.ActTagsFilter;
import com.nd.sdf.activityui.filter.ActTimeFilter;
import com.nd.sdf.activityui.filter.ActTypeFilter;
import com.nd.sdf.activityui.filter.OnFilterBarSelectedListener;
import com.nd.sdf.activityui.fragment.ActListFragment;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.utils.ActDateFormatUtil;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdf.activityui.widget.ActFilterBar;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity list page (actList of cmp://com.nd.social.activity): a search box, the filter bar
 * (sort by all / time / hot, and a filter panel over types, time, status, mode, join and tags)
 * and the list of activities in the given scope. A search shows its results in place of the list
 * until back is pressed.
 */
public class MainListActivity extends ActMainBaseActivity implements OnFilterBarSelectedListener,
        SearchActivityFragment.ISearchFragmentListener {
    private static final String TAG = "MainListActivity";
    private static final String TAG_LIST = "act_list";
    private static final String TAG_SEARCH = "act_search";
    private static final String TAG_SEARCHING_DIA = "act_searching";
    /** How many types and tags the filter panel offers. */
    private static final int FILTER_CHOICE_COUNT = 30;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mFilter;
    private EditText mEtSearch;
    private ActFilterBar mFilterBar;
    private ActListFragment mListFragment;
    private SearchActivityFragment mSearchFragment;

    private ActTypeFilter mTypeFilter;
    private ActTimeFilter mTimeFilter;
    private ActStatusFilter mStatusFilter;
    private ActModeFilter mModeFilter;
    private ActJoinFilter mJoinFilter;
    private ActTagsFilter mTagsFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_list_activity);
        setTitle(R.string.act_activity);
        String scopeType = getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE);
        String scopeId = getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID);
        ActActivityInstance.instance().setScopeType(TextUtils.isEmpty(scopeType) ? null : scopeType);
        ActActivityInstance.instance().setScopeId(TextUtils.isEmpty(scopeId) ? null : scopeId);

        mEtSearch = (EditText) findViewById(R.id.et_act_search);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mFilterBar = (ActFilterBar) findViewById(R.id.act_filter_bar);
        mFilterBar.setSelectedListener(this);
        mFilterBar.resetFilter();

        mListFragment = (ActListFragment) getSupportFragmentManager().findFragmentByTag(TAG_LIST);
        mSearchFragment = (SearchActivityFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        if (mListFragment == null) {
            // A new page starts unfiltered: the list reads the shared filter when it first loads.
            setFilterParams("", new long[2], "", ActModeFilter.EMPTY_MODE, ActJoinFilter.EMPTY_JOIN, "");
            boolean edit = Boolean.TRUE.toString().equals(getIntent().getStringExtra(ActiveComponent.KEY_SHOW_DELETE_IN_URL));
            mListFragment = ActListFragment.newInstance(getIntent().getStringExtra("ACTIVITY_AREA_PARENT_ID"),
                    null, 0, ActActivityInstance.FILTER_TYPE_ALL, edit, null);
            addFragment(R.id.act_list_container, mListFragment, TAG_LIST);
        }
        if (mSearchFragment != null) {
            mSearchFragment.setSearchFragmentListener(this);
            mFilterBar.setVisibility(View.GONE);
        }
        loadFilterChoices();
    }

    /** True while a filter (type, time, tags...) narrows the list. */
    public boolean isFilter() {
        return mFilter;
    }

    public void setFilter(boolean filter) {
        mFilter = filter;
    }

    /** Fetches the types and tags that the filter panel offers; the filter bar answers taps once both are in. */
    private void loadFilterChoices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetActivityTypeResult types = null;
                GetActivityTagResult tags = null;
                try {
                    types = ActivityOperator.instance().getActivityTypes(0, FILTER_CHOICE_COUNT, true);
                    tags = ActivityOperator.instance().getActivityTags(0, FILTER_CHOICE_COUNT, true);
                } catch (Exception e) {
                    Log.w(TAG, "cannot load the filter choices", e);
                }
                final List<ActivityType> typeList = types == null ? null : types.getItems();
                final List<ActivityTag> tagList = tags == null ? null : tags.getItems();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            buildFilters(typeList, tagList);
                        }
                    }
                });
            }
        }, "act-filter-choices").start();
    }

    private void buildFilters(List<ActivityType> types, List<ActivityTag> tags) {
        if (types != null) {
            mTypeFilter = new ActTypeFilter(types);
        }
        if (tags != null) {
            mTagsFilter = new ActTagsFilter(tags);
        }
        mTimeFilter = new ActTimeFilter();
        mStatusFilter = new ActStatusFilter();
        mModeFilter = new ActModeFilter();
        mJoinFilter = new ActJoinFilter();
        mFilterBar.setClickable(mTypeFilter != null, mTagsFilter != null);
    }

    @Override
    public void onFilterBarSelected(int strategy) {
        mListFragment.setStrategy(strategy);
        mListFragment.getActivities(ActCallStyle.CALL_STYLE_REFRESH);
    }

    @Override
    public void onFilterBarAction(View view) {
        final IFilterModule[] modules = {mTypeFilter, mTimeFilter, mStatusFilter, mModeFilter, mJoinFilter, mTagsFilter};
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.act_dip_size_12);
        panel.setPadding(padding, padding, padding, padding);
        for (IFilterModule module : modules) {
            addFilterModule(panel, module);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(panel);
        new AlertDialog.Builder(this)
                .setView(scroll)
                .setPositiveButton(R.string.act_str_common_dialog_tips_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyFilters();
                    }
                })
                .setNeutralButton(R.string.act_filter_reset, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (IFilterModule module : modules) {
                            module.reset();
                        }
                        applyFilters();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mFilterBar.setFilterAction(mFilter);
                    }
                })
                .show();
    }

    /** The module's title and one check box per choice; the module decides what a tap checks. */
    private void addFilterModule(LinearLayout panel, final IFilterModule module) {
        TextView title = new TextView(this);
        title.setText(module.getTitle());
        panel.addView(title);
        final List<? extends IFilterItem> items = module.getFilterItem();
        final List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            CheckBox box = new CheckBox(this);
            box.setText(items.get(i).getItemText());
            box.setChecked(items.get(i).isChecked());
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    module.onItemClick(position);
                    for (int j = 0; j < boxes.size(); j++) {
                        boxes.get(j).setChecked(items.get(j).isChecked());
                    }
                }
            });
            boxes.add(box);
            panel.addView(box);
        }
    }

    private void applyFilters() {
        setFilterParams(mTypeFilter.getFilter(), mTimeFilter.getFilter(), mStatusFilter.getFilter(),
                mModeFilter.getFilter(), mJoinFilter.getFilter(), mTagsFilter.getFilter());
        mFilterBar.setFilterAction(mFilter);
        mListFragment.resetHeaderShowFlag();
        mListFragment.firstGetFilterActivities(false);
    }

    /**
     * Puts the choices into the shared filter that the list reads. Mode and join are left out when
     * none or both of their choices are checked (a negative value).
     */
    private void setFilterParams(String typeIds, long[] time, String status, int mode, int join, String tagIds) {
        ActivityFilterParam filterParam = ActActivityInstance.instance().getActivityFilterParam();
        ActParamGetActs paramGetActs = ActActivityInstance.instance().getActParamGetActs();
        filterParam.setTypeId(typeIds);
        filterParam.setBeginDate(time[0] > 0 ? ActDateFormatUtil.getFullTime(time[0]) : "");
        filterParam.setEndDate(time[1] > 0 ? ActDateFormatUtil.getFullTime(time[1]) : "");
        paramGetActs.status = status;
        paramGetActs.mode = mode < 0 ? "" : String.valueOf(mode);
        paramGetActs.join = join;
        paramGetActs.tag_ids = tagIds;
        mFilter = !TextUtils.isEmpty(typeIds) || time[0] > 0 || !TextUtils.isEmpty(status)
                || mode >= 0 || join >= 0 || !TextUtils.isEmpty(tagIds);
    }

    private void search(String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        DialogUtil.showLoadingDialog(this, TAG_SEARCHING_DIA, getString(R.string.act_searching), true);
        if (mSearchFragment == null) {
            mSearchFragment = SearchActivityFragment.newInstance(searchKey);
            mSearchFragment.setSearchFragmentListener(this);
            // Added at once, so that its list exists when the key is set.
            getSupportFragmentManager().beginTransaction().hide(mListFragment)
                    .add(R.id.act_list_container, mSearchFragment, TAG_SEARCH).commitNow();
            mFilterBar.setVisibility(View.GONE);
            mSearchFragment.setSearchKey(searchKey, true);
        } else {
            mSearchFragment.setSearchKey(searchKey, false);
        }
    }

    @Override
    public void onBackPressed() {
        if (mSearchFragment == null) {
            super.onBackPressed();
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(mSearchFragment).show(mListFragment)
                .commitAllowingStateLoss();
        mSearchFragment = null;
        mEtSearch.setText("");
        mFilterBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchingDialog() {
        DialogUtil.dismissLoadingDialog(this, TAG_SEARCHING_DIA);
    }

    @Override
    public void hideSoftMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }
}
