/*
 * Edits a multi-choice form item. It reads an EnrollFormItem and a view-only flag from the host
 * activity's intent. It then builds one EnrollCbItem for each option in the item's "options"
 * extra, marked as selected when the option is in the item's current value, and lists them in a
 * RecyclerView. Confirming gathers the checked values into the form item, posts it as the sticky
 * "event_form_item_change" event and closes the activity. initData must run before setView, which
 * reads mEnrollFormItem. The confirm listener reads enrollCheckBoxIntermediary only when clicked,
 * after setView has created it.
 */
package com.nd.hy.android.enroll.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollCheckBoxIntermediary;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.model.EnrollCbItem;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.view.EnrollHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnrollCheckBoxChangeFragment extends BaseEnrollFragment {

    private EnrollHeaderView mEhvHead;
    private RecyclerView mRvmain;
    private EnrollFormItem mEnrollFormItem;
    private EnrollCheckBoxIntermediary enrollCheckBoxIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    /**
     * When true, the confirm button is hidden and the intermediary is built in its show-only mode.
     */
    private boolean isJustShow;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_check_box_change;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        setView();
    }

    private void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        mEnrollFormItem = (EnrollFormItem) bundle.get("key_form_Item");
        // Both extras must be present in the intent. The flag is cast to boolean, which unboxes
        // it.
        isJustShow = (boolean) bundle.get("is_just_show");
    }

    private void initView() {
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mRvmain = (RecyclerView) findViewCall(R.id.e_enroll_rv_main);
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mEhvHead.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intermediary holds the items whose selection state the list changed, so the
                // selection is read from it.
                List<EnrollCbItem> items = enrollCheckBoxIntermediary.getItems();
                List<String> values = new ArrayList<>();
                for (EnrollCbItem enrollCbItem : items) {
                    if (enrollCbItem.isSelected()) {
                        values.add(enrollCbItem.getValue());
                    }
                }
                // An empty selection is stored as null, not as an empty list. For example, with
                // options A, B and C and only B and C checked, the value becomes [B, C]. With none
                // checked, the value is null.
                if (values.isEmpty()) {
                    mEnrollFormItem.setValue(null);
                    EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);
                } else {
                    mEnrollFormItem.setValue(values);
                    EventBus.postEventSticky("event_form_item_change", mEnrollFormItem);
                }
                getActivity().finish();
            }
        });
    }

    private void setView() {
        Context context = getContext();
        Map<String, Object> extra = mEnrollFormItem.getExtra();
        // The current value is expected to be a List of String or null. isSelected treats null as
        // nothing selected.
        List<String> values = (List<String>) mEnrollFormItem.getValue();
        // The extra must contain a List under "options". Items keep the order of that list.
        List<String> options = (List<String>) extra.get("options");
        List<EnrollCbItem> items = new ArrayList<>();
        for (String s : options) {
            EnrollCbItem enrollCbItem = new EnrollCbItem();
            enrollCbItem.setValue(s);
            enrollCbItem.setSelected(isSelected(values, s));
            items.add(enrollCbItem);
        }
        mEhvHead.setTitle(mEnrollFormItem.getName());
        mEhvHead.setRightRes(R.drawable.general_top_icon_confirm, getString(R.string.e_enroll_confirm_sure));
        if (isJustShow) {
            mEhvHead.setRightVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        enrollCheckBoxIntermediary = new EnrollCheckBoxIntermediary(context, isJustShow);
        enrollCheckBoxIntermediary.setItems(items);
        // The same layout manager is given to both the adapter and the RecyclerView.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, enrollCheckBoxIntermediary);
        mRvmain.setLayoutManager(linearLayoutManager);
        mRvmain.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    /**
     * A linear scan using exact string equality. A null list returns false.
     */
    private boolean isSelected(List<String> values, String value) {
        if (values != null) {
            for (String s : values) {
                if (s.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
