package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.dagger.DirectoryListModule;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryPresenter;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Folder picker of the net disk ("netdisk_page_directory_list"). It lists the folders of the
 * user's net disk, level by level, and
 * <ul>
 * <li>in save mode (extras "md5" and "filename", e.g. from the event "event_save_to_netdisk")
 * saves that stored file into the folder shown when "Save here" is pressed;</li>
 * <li>in move mode (extra {@link #KEY_MOVE_LIST}) answers the chosen folder's id
 * ({@link #KEY_TARGET_ID}) to the caller;</li>
 * <li>otherwise answers the chosen folder's id as well.</li>
 * </ul>
 */
public class DirectoryListActivity extends NetdiskBaseActivity implements DirectoryPresenter.DirectoryView {

    public static final String KEY_MD5 = "md5";
    public static final String KEY_FILENAME = "filename";
    public static final String KEY_MOVE_LIST = "netdisk_key_move_list";
    public static final String KEY_MOVE_DENTRY = "netdisk_key_move_dentry";
    public static final String KEY_TARGET_ID = "netdisk_key_target_id";

    @Inject
    DirectoryPresenter presenter;

    private final List<NetDiskDentry> mDirs = new ArrayList<>();
    private DirAdapter mAdapter;
    private TextView mTvStatus;
    private Button mBtnConfirm;
    private String mMd5;
    private String mFileName;
    private ArrayList<NetDiskDentry> mMoveList;

    /** Asks where to save the stored file md5 under the name fileName. */
    public static void launchForSave(Context context, String md5, String fileName) {
        Intent intent = new Intent(context, DirectoryListActivity.class);
        intent.putExtra(KEY_MD5, md5);
        intent.putExtra(KEY_FILENAME, fileName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks where to move the entries; the answer carries {@link #KEY_TARGET_ID}. */
    public static void launchForMove(Activity activity, ArrayList<NetDiskDentry> dentries, int requestCode) {
        Intent intent = new Intent(activity, DirectoryListActivity.class);
        intent.putParcelableArrayListExtra(KEY_MOVE_LIST, dentries);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentHolder.INSTANCE.getComponent().directoryListBuilder(new DirectoryListModule(this))
                .injectDirectoryListActivity(this);
        setContentView(R.layout.netdisk_activity_directory_list);

        mMd5 = getIntent().getStringExtra(KEY_MD5);
        mFileName = getIntent().getStringExtra(KEY_FILENAME);
        mMoveList = getIntent().getParcelableArrayListExtra(KEY_MOVE_LIST);

        mTvStatus = (TextView) findViewById(R.id.netdisk_tv_dir_status);
        mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadPage(1);
            }
        });
        mBtnConfirm = (Button) findViewById(R.id.netdisk_btn_dir_confirm);
        mBtnConfirm.setText(isSaveMode() ? R.string.netdisk_save_here : R.string.netdisk_move_here);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.netdisk_btn_dir_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView rv = (RecyclerView) findViewById(R.id.netdisk_rv_dirs);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DirAdapter();
        rv.setAdapter(mAdapter);

        if (mMoveList != null) {
            presenter.setExcludeList(mMoveList);
        }
        setTitle(R.string.netdisk_root_dir);
        presenter.loadRoot();
    }

    private boolean isSaveMode() {
        return !TextUtils.isEmpty(mMd5) && !TextUtils.isEmpty(mFileName);
    }

    private NetDiskDentry currentDir() {
        return presenter.getDentryStack().isEmpty() ? null : presenter.getDentryStack().peek();
    }

    private void confirm() {
        NetDiskDentry target = currentDir();
        if (target == null) {
            return;
        }
        if (isSaveMode()) {
            presenter.forwardDentry(mMd5, mFileName, target);
        } else {
            Intent data = new Intent();
            data.putExtra(KEY_TARGET_ID, target.getId());
            if (mMoveList != null) {
                data.putParcelableArrayListExtra(KEY_MOVE_LIST, mMoveList);
                if (!mMoveList.isEmpty()) {
                    data.putExtra(KEY_MOVE_DENTRY, mMoveList.get(0));
                }
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!presenter.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.cancelLoads();
        super.onDestroy();
    }

    // ------------------------------------------------------------------ presenter's view

    @Override
    public void showLoading() {
        mBtnConfirm.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        mBtnConfirm.setEnabled(true);
    }

    @Override
    public void setLoadingStatus(int status) {
        showStatusLine(mTvStatus, status, R.string.netdisk_no_folder);
        mBtnConfirm.setEnabled(status == 3 || status == 4);
    }

    @Override
    public void showError(Throwable error) {
        ToastUtils.toastException(this, error);
    }

    @Override
    public void showDentries(List<NetDiskDentry> dentries) {
        mDirs.clear();
        if (dentries != null) {
            mDirs.addAll(dentries);
        }
        mAdapter.notifyDataSetChanged();
        String title = presenter.getTitle(this);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.netdisk_root_dir) : title);
    }

    @Override
    public void onDataComplete() {
        // the file was saved: the picker is done
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showStatus(int status) {
        Toast.makeText(this, status, Toast.LENGTH_SHORT).show();
    }

    /** The folders of the level shown; a tap enters one. */
    private class DirAdapter extends RecyclerView.Adapter<IFileAdapter.DentryViewHolder> {
        private final FileListAdapter_List rows = new FileListAdapter_List();

        @Override
        public IFileAdapter.DentryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IFileAdapter.DentryViewHolder holder = rows.createViewHolder(parent, DentryType.Directory.code);
            holder.setItemListener(new IFileAdapter.ItemListener() {
                @Override
                public void onItemClick(View item, IFileAdapter.DentryViewHolder h) {
                    if (h.getDentry() != null) {
                        presenter.enterDentry(h.getDentry());
                    }
                }

                @Override
                public boolean onItemLongClick(View item, IFileAdapter.DentryViewHolder h) {
                    return false;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(IFileAdapter.DentryViewHolder holder, int position) {
            holder.setPosition(position);
            holder.bind(mDirs.get(position), false, false);
        }

        @Override
        public int getItemCount() {
            return mDirs.size();
        }
    }
}
