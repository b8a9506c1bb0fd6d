/*
 * Shows a list of area nodes, lets the user pick one, and returns that pick to the caller. start
 * launches the screen for a result. onCreate attaches the injected presenter and asks it for the
 * nations, then binds an adapter that starts out empty and is filled when the presenter calls
 * showCountries. Tapping a row sends the chosen AreaTreeNode back under KEY_CHOSEN_AREA_NODE with
 * RESULT_OK and finishes, while the toolbar navigation button finishes without setting a result.
 * onDestroy detaches the presenter and drops the reference to it.
 */
package com.nd.sdf.activityui.country_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Title:选择国家页面
 */
public class CountryListActivity extends BaseActivity implements CountryListMVPView {

    /**
     * Extra key for the selected node in the result intent; the caller reads it in
     * onActivityResult for the request code it passed to start.
     */
    public static final String KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";

    /**
     * Filled by setupComponent through pActCmp.inject. onCreate and onDestroy use it without a
     * null check.
     */
    @Inject
    CountryListPresenter mPresenter;

    private CountryListAdapter mCountryListAdapter;

    public CountryListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity pActivity, int pRequestCode) {
        Intent starter = new Intent(pActivity, CountryListActivity.class);
        pActivity.startActivityForResult(starter, pRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActMobClickAgentUtil.clickAgentIP(this, "ACT_Buried_skim_country_list_activity");

        setContentView(R.layout.act_activity_country_list);
        // The view is attached before the data request so the presenter has a view to deliver
        // results to through showCountries.
        mPresenter.onViewAttach(this);
        mPresenter.getAreasNations();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_choose_area);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        mCountryListAdapter = new CountryListAdapter(new ArrayList<AreaTreeNode>());
        listView.setAdapter(mCountryListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the adapter's own list, so the row tapped and the
                // node returned always match.
                AreaTreeNode item = (AreaTreeNode) mCountryListAdapter.getItem(position);
                Intent data = new Intent();
                data.putExtra(KEY_CHOSEN_AREA_NODE, item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the field is nulled before super.onDestroy, so the
        // presenter holds no reference to this finished activity.
        mPresenter.onViewDetach();
        mPresenter = null;

        super.onDestroy();
    }

    @Override
    protected void setupComponent(ActCmp pActCmp) {
        pActCmp.inject(this);
    }

    @Override
    public void showCountries(List<AreaTreeNode> pAreaTreeNodes) {
        // setAreaTreeNodes replaces the adapter's contents in place, and notifyDataSetChanged
        // makes the ListView redraw its rows.
        mCountryListAdapter.setAreaTreeNodes(pAreaTreeNodes);
        mCountryListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so the resume and pause calls refer to one page.
        ActMobClickAgentUtil.resumeActivity(this, "CountryListActivity");
    }

    @Override
    protected void onPause() {
        ActMobClickAgentUtil.pauseActivity(this, "CountryListActivity");
        super.onPause();
    }
}
