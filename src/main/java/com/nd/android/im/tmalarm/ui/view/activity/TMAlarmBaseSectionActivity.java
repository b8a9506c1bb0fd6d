/*
 * Base screen that lists business alarm sections in a vertical RecyclerView under a toolbar with
 * an up arrow. onCreate inflates the layout, wires the views, then creates the sectioned adapter
 * and calls the subclass's initAllSection, in that order, so subclasses register sections through
 * addSectionByTag once the adapter exists.
 */
package com.nd.android.im.tmalarm.ui.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm.AlarmBaseSection;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.section.SectionedRecyclerViewAdapter;
import com.nd.app.factory.ap1538287635133.R;

public abstract class TMAlarmBaseSectionActivity extends BaseActivity {

    protected Toolbar mToolbar;
    protected RecyclerView mRecyclerView;
    //sectionAdapter
    protected SectionedRecyclerViewAdapter mSectionedAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity_business);

        initView();
        initData();
    }


    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_business_detail);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that its own size doesn't depend on the adapter's contents.
        mRecyclerView.setHasFixedSize(true);
    }


    private void initData() {
        mSectionedAdapter = new SectionedRecyclerViewAdapter();
        // The adapter is attached before initAllSection runs, so sections are added to the adapter
        // already in use.
        mRecyclerView.setAdapter(mSectionedAdapter);
        initAllSection();
    }

    protected abstract void initAllSection();

    protected void addSectionByTag(AlarmBaseSection section) {
        // Each section is keyed by its own tag; the notify calls below find it again by the same
        // tag.
        mSectionedAdapter.addSection(section.getSectionTag(), section);
    }

    /**
     * Expanding reports the section's whole data list, from position 0 to getDataListSize() - 1,
     * as inserted, and collapsing reports the same range as removed; for a section holding 3
     * items, 3 rows appear or disappear from its first item.
     */
    protected void notifySectionExpand(AlarmBaseSection section,boolean bExpand){
        if(bExpand){
            mSectionedAdapter.notifyItemRangeInsertedInSection(section.getSectionTag(), 0, section.getDataListSize());
        }else{
            mSectionedAdapter.notifyItemRangeRemovedFromSection(section.getSectionTag(), 0, section.getDataListSize());
        }
    }

}
