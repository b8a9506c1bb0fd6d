/*
 * Three steps feed each other: a country choice, returned in onActivityResult or restored from the
 * saved state, starts loadAreaTree. loadAreaTree fetches the tree on an io thread and hands it to
 * showAreas on the main thread, which flattens it into rows and checks the areas already in the
 * shared map. mAreas and the adapter hold the same rows in the same order, so row i of the list
 * view is area i, and saveCheckedAreas relies on that when it reads the checked rows back. Only
 * the latest load counts: each new one, and onDestroy, unsubscribes the one before.
 */
package com.nd.sdf.activityui.area_tree;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.country_list.CountryListActivity;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Title: 报名区域限制页面
 * <p>
 * Picks the areas whose people may apply to an activity. The user first chooses a country
 * (CountryListActivity), then checks areas in that country's tree (GET areas/{id}/tree), the
 * country itself included. The areas already in ActActivityInstance's apply location limit map
 * start checked; confirming replaces the map with the checked areas, keyed by their level, and
 * finishes with RESULT_OK. Leaving otherwise keeps the map as it was.
 */
public class ApplyLocationLimitActivity extends BaseActivity {
    private static final String TAG = "ApplyLocationLimit";
    /**
     * This is the request code for CountryListActivity, whose result comes back in
     * onActivityResult.
     */
    private static final int REQUEST_COUNTRY = 1;
    private static final String INDENT = "    ";
    private static final String KEY_COUNTRY_ID = "country_id";
    private static final String KEY_COUNTRY_NAME = "country_name";

    /**
     * Holds the flattened tree, index for index with the adapter's rows and the list view's check
     * positions.
     */
    private final List<AreaTreeNode> mAreas = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private TextView mTvCountry;
    /**
     * The running tree load, if any, which each loadAreaTree call replaces.
     */
    private Subscription mSubscription;
    /**
     * Together with mCountryName this is the chosen country; a null name means none has been
     * chosen yet.
     */
    private long mCountryId;
    private CharSequence mCountryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActMobClickAgentUtil.clickAgentIP(this, ActiveComponent.BURIED_POINT_SKIM_AREA_TREE_ACTIVITY);
        setContentView(R.layout.act_activity_apply_location_limit);
        setTitle(R.string.act_choose_area);

        mTvCountry = (TextView) findViewById(R.id.act_tv_apply_area_country);
        mTvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryListActivity.start(ApplyLocationLimitActivity.this, REQUEST_COUNTRY);
            }
        });
        mListView = (ListView) findViewById(R.id.act_lv_apply_area);
        // Multiple choice makes the list view itself keep a check state per row, which
        // saveCheckedAreas reads back.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        Button btnSure = (Button) findViewById(R.id.act_btn_apply_area_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCheckedAreas();
                // Confirming with no country chosen or with an empty tree still replaces the map,
                // with an empty one.
                setResult(RESULT_OK);
                finish();
            }
        });
        // The areas belong to a country, so the page opens on the country choice.
        if (savedInstanceState == null) {
            CountryListActivity.start(this, REQUEST_COUNTRY);
        } else if (savedInstanceState.containsKey(KEY_COUNTRY_ID)) {
            mCountryId = savedInstanceState.getLong(KEY_COUNTRY_ID);
            mCountryName = savedInstanceState.getCharSequence(KEY_COUNTRY_NAME);
            mTvCountry.setText(mCountryName);
            loadAreaTree(mCountryId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The name, not the id, marks whether a country was chosen, since the id is a primitive
        // with no unset value.
        if (mCountryName != null) {
            outState.putLong(KEY_COUNTRY_ID, mCountryId);
            outState.putCharSequence(KEY_COUNTRY_NAME, mCountryName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty country result leaves the current country and its listed areas as
        // they are.
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK && data != null) {
            AreaTreeNode country = (AreaTreeNode) data.getSerializableExtra(CountryListActivity.KEY_CHOSEN_AREA_NODE);
            if (country != null) {
                mCountryId = country.getAreaId();
                mCountryName = country.getAreaName();
                mTvCountry.setText(mCountryName);
                loadAreaTree(mCountryId);
            }
        }
    }

    private void loadAreaTree(final long countryId) {
        // Dropping the previous load keeps a slower answer for an earlier country from replacing
        // the tree of the country just chosen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.fromCallable(new Callable<AreaTreeNode>() {
            @Override
            public AreaTreeNode call() throws Exception {
                return ActivityOperator.instance().getAreaTreeNode(countryId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AreaTreeNode>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch leaves the previous rows on screen and shows the error's
                        // message.
                        Log.e(TAG, "area tree of " + countryId, e);
                        EntToastUtil.show(ApplyLocationLimitActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(AreaTreeNode tree) {
                        showAreas(tree);
                    }
                });
    }

    /** Lists the tree depth first, each area indented by its depth, and checks the chosen ones. */
    private void showAreas(AreaTreeNode tree) {
        mAreas.clear();
        List<String> names = new ArrayList<>();
        if (tree != null) {
            addArea(tree, "", names);
        }
        // Choices are cleared before the rows change, so a check at one position does not carry
        // over to a different area.
        mListView.clearChoices();
        mAdapter.clear();
        mAdapter.addAll(names);
        Set<Long> chosenIds = new HashSet<>();
        // The map's keys are ignored here and areas of every level go into one id set; for
        // example, a map {2: [A], 3: [B, C]} checks the rows of A, B and C if they are in this
        // tree.
        HashMap<Long, ArrayList<AreaTreeNode>> chosen = ActActivityInstance.instance().getApplyLocationLimitMap();
        if (chosen != null) {
            for (ArrayList<AreaTreeNode> areas : chosen.values()) {
                for (AreaTreeNode area : areas) {
                    chosenIds.add(area.getAreaId());
                }
            }
        }
        // Areas in the map that are not in this country's tree get no row, so they are not checked
        // and are lost on confirm.
        for (int i = 0; i < mAreas.size(); i++) {
            mListView.setItemChecked(i, chosenIds.contains(mAreas.get(i).getAreaId()));
        }
    }

    /** The children are dropped from each listed area, so a chosen area carries only itself. */
    private void addArea(AreaTreeNode area, String indent, List<String> names) {
        // The walk is pre-order, so an area is listed before its children; a country C with
        // province P holding city X gives the rows "C", "    P", "        X".
        mAreas.add(area);
        names.add(indent + area.getAreaName());
        // The children are read before the field is cleared, so the walk still reaches them.
        List<AreaTreeNode> children = area.getChildren();
        area.children = null;
        if (children != null) {
            for (AreaTreeNode child : children) {
                addArea(child, indent + INDENT, names);
            }
        }
    }

    private void saveCheckedAreas() {
        // A new map is built rather than the shared one being updated, so areas chosen earlier
        // under another country are dropped.
        HashMap<Long, ArrayList<AreaTreeNode>> chosen = new HashMap<>();
        for (int i = 0; i < mAreas.size(); i++) {
            if (mListView.isItemChecked(i)) {
                AreaTreeNode area = mAreas.get(i);
                // The level is boxed as a Long to match the map's key type; for example, a checked
                // province of level 2 and two checked cities of level 3 give {2: [province], 3:
                // [city1, city2]}.
                Long level = (long) area.getLevel();
                if (!chosen.containsKey(level)) {
                    chosen.put(level, new ArrayList<AreaTreeNode>());
                }
                chosen.get(level).add(area);
            }
        }
        ActActivityInstance.instance().setApplyLocationLimitMap(chosen);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a load still in flight from calling showAreas on a destroyed page.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
