package com.nd.sdf.activityui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.fragment.ActListFragment;

// The activity module's list screen: the page "actList"
// of cmp://com.nd.social.activity. It takes the scope (scopeType / scopeId) and the create/delete
// flags from its extras and shows ActListFragment, which pages GET {activity_url}activities.
public class MainListActivity extends AppCompatActivity {
    public static final String TAG_LIST = "act_list";
    private boolean mFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 1);
        setContentView(root);
        String scopeType = getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE);
        String scopeId = getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID);
        ActActivityInstance.instance().setScopeType(TextUtils.isEmpty(scopeType) ? null : scopeType);
        ActActivityInstance.instance().setScopeId(TextUtils.isEmpty(scopeId) ? null : scopeId);
        boolean edit = "true".equals(getIntent().getStringExtra(ActiveComponent.KEY_SHOW_DELETE_IN_URL));
        if (savedInstanceState == null) {
            String area = getIntent().getStringExtra("ACTIVITY_AREA_PARENT_ID");
            ActListFragment fragment = ActListFragment.newInstance(area, null, 0, "", edit, null);
            getSupportFragmentManager().beginTransaction().replace(root.getId(), fragment, TAG_LIST).commit();
        }
    }

    /** True while a filter (type, time, tags...) narrows the list. */
    public boolean isFilter() {
        return mFilter;
    }

    public void setFilter(boolean filter) {
        mFilter = filter;
    }
}
