package com.nd.sdf.activityui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.datasource.MyListDataSource;
import com.nd.sdf.activityui.fragment.ActMyActivityFragment;

// The activity module's "my activities" screen: the page
// "actMyList" (uid required). Shows ActMyActivityFragment, which pages
// GET {activity_url}activities/users/{uid}.
public class ActMyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 2);
        setContentView(root);
        MyListDataSource.instance().setUid(getIntent().getLongExtra(ActiveComponent.PARAM_UID, 0L));
        MyListDataSource.instance().setScope(getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_TYPE),
                getIntent().getStringExtra(ActiveComponent.PROPERTY_SCOPE_ID));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(root.getId(), ActMyActivityFragment.newInstance()).commit();
        }
    }
}
