package com.nd.sdf.activityui.activity;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.datasource.MyListDataSource;
import com.nd.sdf.activityui.fragment.ActMyActivityFragment;

/**
 * The "my activities" page (actMyList of cmp://com.nd.social.activity, uid required): the
 * activities of the user, in the given scope, listed by ActMyActivityFragment.
 */
public class ActMyActivity extends ActMainBaseActivity {
    private static final String TAG_MY_LIST = "act_my_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.act_my_activity);
        MyListDataSource.instance().setUid(getIntent().getLongExtra(ActiveComponent.PARAM_UID, 0L));
        MyListDataSource.instance().setScope(getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE),
                getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID));
        if (savedInstanceState == null) {
            addFragment(android.R.id.content, ActMyActivityFragment.newInstance(), TAG_MY_LIST);
        }
    }
}
