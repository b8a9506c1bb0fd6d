package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_ListChoice;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.app.factory.ap1538287635133.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Picks up to 9 files of the user's net disk for another component (the net disk's
 * goPageForResult). The answer's extra {@link #KEY_SEND_LIST} is an ArrayList of HashMaps, one per
 * file, with "md5", "file_name", "file_size" (Long), "dentry_id" and "local_file" (the File where a
 * download of it is kept).
 */
public class ChooseNetDiskFileActivity extends NetdiskBaseActivity {

    public static final String KEY_SEND_LIST = "send_list";

    @Inject
    LocalFileUtil localFileUtil;

    private FileListContent mContent;
    private FileListAdapter_ListChoice mChoice;
    private Button mBtnSend;

    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseNetDiskFileActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentHolder.INSTANCE.getComponent().inject(this);
        setContentView(R.layout.netdisk_activity_choose_file);
        setTitle(R.string.netdisk_my_netdisk);

        mContent = (FileListContent) findViewById(R.id.netdisk_flc_content);
        mBtnSend = (Button) findViewById(R.id.netdisk_btn_choose_send);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        mChoice = new FileListAdapter_ListChoice();
        mChoice.setCheckedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSendButton();
            }
        });
        IFileAdapter.ItemListener enterFolder = new IFileAdapter.ItemListener() {
            @Override
            public void onItemClick(View item, IFileAdapter.DentryViewHolder holder) {
                if (holder.getDentry() != null && holder.getDentry().getIsDir() == NetDiskDentry.IS_DIR_DIRECTORY) {
                    mContent.enterDirDentry(holder.getDentry());
                }
            }

            @Override
            public boolean onItemLongClick(View item, IFileAdapter.DentryViewHolder holder) {
                return false;
            }
        };
        FileListAdapter adapter = new FileListAdapterBuilder()
                .setAdapter(mChoice)
                .setItemCallback(enterFolder)
                .setSelectCallback(enterFolder)
                .build();
        mContent.setAdapter(adapter);
        mContent.setCallBack(new FileListContent.CallBack() {
            @Override
            public void setTitle(String title) {
                ChooseNetDiskFileActivity.this.setTitle(title);
            }

            @Override
            public void onSetLoadingStatus(int loadingStatus) {
                // the content view shows the state itself
            }
        });
        if (savedInstanceState != null) {
            mContent.restoreState(savedInstanceState);
        }
        updateSendButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mContent.saveState(outState);
    }

    private void updateSendButton() {
        int count = mChoice.getSelectedDentries().size();
        mBtnSend.setEnabled(count > 0);
        mBtnSend.setText(getString(R.string.netdisk_send_count, count));
    }

    private void send() {
        ArrayList<HashMap<String, Object>> sendList = new ArrayList<>();
        for (NetDiskDentry dentry : mChoice.getSelectedDentries()) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("md5", dentry.getMd5());
            item.put("file_name", dentry.getName());
            item.put("file_size", dentry.getSize());
            item.put("dentry_id", dentry.getDentryId());
            try {
                File local = localFileUtil.getPath(dentry);
                if (local.exists()) {
                    item.put("local_file", local);
                }
            } catch (IOException e) {
                // no local copy: the receiver uses the dentry id and md5
            }
            sendList.add(item);
        }
        Intent data = new Intent();
        data.putExtra(KEY_SEND_LIST, sendList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!mContent.backPress()) {
            super.onBackPressed();
        }
    }
}
