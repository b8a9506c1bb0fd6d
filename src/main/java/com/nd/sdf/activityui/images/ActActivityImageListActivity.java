package com.nd.sdf.activityui.images;

import android.os.Bundle;

import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActMainBaseActivity;
import com.nd.sdf.activityui.images.view.ActActivityImageListView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 活动图片列表<br/>
 * Extra "activity": the ActivityModule whose pictures ActActivityImageListView loads and shows.
 */
public class ActActivityImageListActivity extends ActMainBaseActivity {
    public static final String EXTRA_ACTIVITY = "activity";

    private ActActivityImageListView mImageListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null. The view then gets null and no image load starts.
        ActivityModule activityModule = getIntent().getParcelableExtra(EXTRA_ACTIVITY);
        // The two-argument constructor is the one that builds the list.
        mImageListView = new ActActivityImageListView(this, null);
        setContentView(mImageListView);
        mImageListView.setActivityModule(activityModule);
        if (activityModule != null) {
            // Only the id is passed to the loader. CALL_STYLE_INIT marks this as the first load.
            mImageListView.doGetActivityImagesTask(ActCallStyle.CALL_STYLE_INIT, activityModule.getActivityId());
        }
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before the activity's own teardown runs.
        mImageListView.destroy();
        super.onDestroy();
    }
}
