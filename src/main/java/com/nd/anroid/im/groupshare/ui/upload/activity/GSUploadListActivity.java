package com.nd.anroid.im.groupshare.ui.upload.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.IUploadFile;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.ap1538287635133.R;

import java.util.List;

/**
 * A group's uploads and how each stands, shown again every second while the page is in front.
 */
public class GSUploadListActivity extends AppCompatActivity {

    private static final long REFRESH_MILLIS = 1000;

    private ITenant mTenant;
    private ArrayAdapter<String> mAdapter;
    private TextView mEmpty;
    /**
     * Created on the main thread, so refresh always runs on the UI thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Reposts itself. The loop runs until onPause removes it.
            mHandler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTenant = GroupShareSDK.getInstance().getTenantByBizID(getIntent().getLongExtra(JumpUtils.GROUP_ID, 0));
        // Finishing in onCreate skips onResume, so refresh never runs without a tenant or adapter.
        if (mTenant == null) {
            finish();
            return;
        }
        setContentView(R.layout.group_share_activity_list);
        setTitle(R.string.cscollection_upload_list);
        findViewById(R.id.group_share_title).setVisibility(View.GONE);
        findViewById(R.id.group_share_action).setVisibility(View.GONE);
        mEmpty = (TextView) findViewById(R.id.group_share_empty);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.group_share_list)).setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than called: the first refresh runs just after resume, then one every
        // REFRESH_MILLIS.
        mHandler.post(mRefresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending run. Without this, refreshing would go on after the page leaves the
        // front.
        mHandler.removeCallbacks(mRefresh);
    }

    private void refresh() {
        List<IUploadFile> files = mTenant.getUploadFileList().getFiles();
        // Rows are rebuilt from scratch each tick, so removed uploads disappear too.
        mAdapter.clear();
        for (IUploadFile file : files) {
            UploadEntity entity = file.getData();
            // Any status other than done or failed shows as waiting.
            int status = entity.getStatus() == UploadEntity.STATUS_DONE ? R.string.group_share_upload_done
                    : entity.getStatus() == UploadEntity.STATUS_FAILED ? R.string.group_share_upload_failed
                    : R.string.group_share_upload_waiting;
            mAdapter.add(getString(R.string.group_share_upload_row, entity.getFileName(), getString(status)));
        }
        // Cleared once there are rows, so the empty text never shows beside them.
        mEmpty.setText(files.isEmpty() ? getString(R.string.group_share_no_uploads) : "");
    }
}
