package com.nd.anroid.im.groupshare.ui.upload.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.ap1538287635133.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uploads a file of the device's Download folder into a group's folder: tapping a file starts
 * its upload (followed on the upload list page) and closes the page.
 */
public class GSUploadFileActivity extends AppCompatActivity {

    private GSTenant mTenant;
    private long mDirId;
    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group id comes from the GROUP_ID extra, defaulting to 0. With no tenant for it, the
        // page closes before any layout is set.
        mTenant = (GSTenant) GroupShareSDK.getInstance().getTenantByBizID(getIntent().getLongExtra(JumpUtils.GROUP_ID, 0));
        if (mTenant == null) {
            finish();
            return;
        }
        mDirId = getIntent().getLongExtra(JumpUtils.DIR_ID, 0);
        setContentView(R.layout.group_share_activity_list);
        setTitle(getPageTitle());
        File folder = getFolder();
        ((TextView) findViewById(R.id.group_share_title)).setText(folder.getAbsolutePath());
        findViewById(R.id.group_share_action).setVisibility(View.GONE);
        // listFiles gives null when the folder is missing or unreadable. The list then stays empty
        // and shows the no-files text.
        File[] files = folder.listFiles();
        if (files != null) {
            // File sorts by path, so rows come in name order within the one folder.
            Arrays.sort(files);
            for (File file : files) {
                // Folders are skipped. Subclasses narrow the choice through accepts.
                if (file.isFile() && accepts(file)) {
                    mFiles.add(file);
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Rows are added in mFiles order, so a row's position is its index in mFiles.
        for (File file : mFiles) {
            adapter.add(file.getName());
        }
        ListView list = (ListView) findViewById(R.id.group_share_list);
        list.setAdapter(adapter);
        if (mFiles.isEmpty()) {
            ((TextView) findViewById(R.id.group_share_empty)).setText(R.string.group_share_no_local_files);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                upload(mFiles.get(position));
            }
        });
    }

    private void upload(File pFile) {
        UploadEntity entity = new UploadEntity();
        entity.setDirId(mDirId);
        entity.setServiceName(GroupShareConfig.getInstance().getServiceName());
        entity.setLocalPath(pFile.getAbsolutePath());
        // Store path "/<tenant id>/<name>": tenant 42 and "a.pdf" give "/42/a.pdf".
        entity.setCSStorePath("/" + mTenant.getTenantID() + "/" + pFile.getName());
        entity.setFileName(pFile.getName());
        // told before the upload starts, so that how it ends is told after
        ToastUiUtils.toast(this, R.string.group_share_upload_started);
        mTenant.getUploadFileList().upload(entity);
        finish();
    }

    /**
     * Hooks for subclasses: title, folder and which files are listed. By default every file is
     * accepted.
     */
    protected int getPageTitle() {
        return R.string.cscollection_upload_file;
    }

    protected File getFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    protected boolean accepts(File pFile) {
        return true;
    }
}
