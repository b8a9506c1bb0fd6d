package com.nd.sdp.transaction.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;
import com.nd.sdp.transaction.ui.presenter.IFilterPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.FilterPresenterImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter of the main task list: by group, by priority level and by task type. It starts from the
 * caller's selection (extras groupId, priorityId, typeId, selRecords) and returns the chosen one
 * in the same extras with RESULT_OK. selRecords maps each section (0 group, 1 priority, 2 type)
 * to the index of its chosen item.
 */
public class FilterActivity extends FilterBaseActivity implements IFilterPresenter.IView {

    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_PRIORITY_ID = "priorityId";
    public static final String EXTRA_TYPE_ID = "typeId";
    public static final String EXTRA_SEL_RECORDS = "selRecords";

    private static final int SECTION_GROUP = 0;
    private static final int SECTION_PRIORITY = 1;
    private static final int SECTION_TYPE = 2;
    /**
     * The index into this array is the type id sent back in EXTRA_TYPE_ID, with 0 meaning all.
     * Reordering the array changes the ids.
     */
    private static final int[] TYPE_NAMES = {R.string.transaction_all, R.string.transaction_filter_type_normal,
            R.string.transaction_filter_type_shift, R.string.transaction_filter_type_custom,
            R.string.transaction_filter_type_exception};

    private final List<String> mGroupIds = new ArrayList<>();
    private final List<String> mPriorityIds = new ArrayList<>();
    private LinearLayout mGroupBox;
    private LinearLayout mPriorityBox;
    private LinearLayout mTypeBox;
    private IFilterPresenter mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_filter);
        Serializable records = getIntent().getSerializableExtra(EXTRA_SEL_RECORDS);
        // A missing or non-Map extra is ignored. The cast assumes Integer keys and values.
        if (records instanceof Map) {
            mSelRecords.putAll((Map<Integer, Integer>) records);
        }
        // The type section falls back to the typeId extra (0, meaning all, when missing) only when
        // the records gave none.
        if (!mSelRecords.containsKey(SECTION_TYPE)) {
            mSelRecords.put(SECTION_TYPE, getIntent().getIntExtra(EXTRA_TYPE_ID, 0));
        }

        LinearLayout content = ContainerViews.vertical(this);
        mGroupBox = ContainerViews.addSection(content, getString(R.string.transaction_filter_group));
        mPriorityBox = ContainerViews.addSection(content, getString(R.string.transaction_label_priority));
        mTypeBox = ContainerViews.addSection(content, getString(R.string.transaction_filter_type));
        List<String> types = new ArrayList<>();
        for (int res : TYPE_NAMES) {
            types.add(getString(res));
        }
        // The type list is fixed, so it is filled now. The group and priority boxes are filled by
        // bindGroupData and bindPriorityLevelData.
        fill(mTypeBox, SECTION_TYPE, types);

        LinearLayout buttons = new LinearLayout(this);
        Button reset = ContainerViews.button(this, R.string.transaction_reset);
        Button confirm = ContainerViews.button(this, R.string.transaction_confirm);
        confirm.setId(R.id.btn_confirm);
        // Width 0 with weight 1 on both buttons splits the row evenly.
        buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons, ContainerViews.matchWrap());
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelRecords.clear();
                // Reset drops the group and priority choices but keeps a type record, set back to
                // 0 (all).
                mSelRecords.put(SECTION_TYPE, 0);
                refresh();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        ((FrameLayout) findViewById(R.id.fl_container)).addView(scrollView);

        mPresenter = new FilterPresenterImpl(this);
        mPresenter.getFilterData();
    }

    @Override
    protected LinearLayout[] sectionBoxes() {
        return new LinearLayout[]{mGroupBox, mPriorityBox, mTypeBox};
    }

    private String chosenId(int section, List<String> ids) {
        int sel = selected(section);
        // Index 0 is the "all" entry, whose id is null. An index outside the loaded ids, for
        // example from records older than the data, also yields null.
        return sel > 0 && sel < ids.size() ? ids.get(sel) : null;
    }

    private void confirm() {
        Intent data = new Intent();
        data.putExtra(EXTRA_GROUP_ID, chosenId(SECTION_GROUP, mGroupIds));
        data.putExtra(EXTRA_PRIORITY_ID, chosenId(SECTION_PRIORITY, mPriorityIds));
        // The type is sent as its index, not an id string.
        data.putExtra(EXTRA_TYPE_ID, selected(SECTION_TYPE));
        // A copy is sent, so the returned map does not share this activity's map.
        data.putExtra(EXTRA_SEL_RECORDS, new HashMap<>(mSelRecords));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void loading(boolean show) {
    }

    @Override
    public void bindPriorityLevelData(List<PriorityLevel> data) {
        mPriorityIds.clear();
        List<String> names = new ArrayList<>();
        // The null id at index 0 pairs with "all" and keeps ids and names aligned by index, which
        // chosenId relies on.
        mPriorityIds.add(null);
        names.add(getString(R.string.transaction_all));
        if (data != null) {
            for (PriorityLevel level : data) {
                mPriorityIds.add(level.getId());
                names.add(level.getName());
            }
        }
        fill(mPriorityBox, SECTION_PRIORITY, names);
    }

    @Override
    public void bindGroupData(List<Group> data) {
        mGroupIds.clear();
        List<String> names = new ArrayList<>();
        mGroupIds.add(null);
        names.add(getString(R.string.transaction_all));
        if (data != null) {
            for (Group group : data) {
                mGroupIds.add(group.getId());
                names.add(group.getName());
            }
        }
        fill(mGroupBox, SECTION_GROUP, names);
    }

    @Override
    protected void onDestroy() {
        // mPresenter is set at the end of onCreate. The null check covers a destroy that happens
        // before it is set.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
