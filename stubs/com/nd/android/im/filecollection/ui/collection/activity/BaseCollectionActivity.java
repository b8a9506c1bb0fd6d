/*
 * Stand-in for the file collection UI library's BaseCollectionActivity, which is outside code: the page of a collection: a toolbar (title, the directory shown, actions) over the entries of the directory, in a list or in icons. Tapping a directory opens it, back goes up; a long press is the subclass's; the actions search, upload, make a folder, pick entries to move, sort and change the view.
 */
package com.nd.android.im.filecollection.ui.collection.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewFactory.download.IDownloadViewFactory;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.android.im.filecollection.ui.collection.adapter.CollectionListAdapter;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;
import com.nd.android.im.filecollection.ui.collection.presenter.IBaseCollectionPresenter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.List;

public abstract class BaseCollectionActivity extends AppCompatActivity implements IBaseCollectionPresenter.IView {

    protected IBaseCollectionPresenter mPresenter;
    protected RecyclerView.Adapter<BaseCollectionViewHolder> mAdapter;
    protected Toolbar mToolbar;
    private RecyclerView mList;
    private boolean mIconMode;
    private boolean mLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cscollection_activity_collection);
        mToolbar = (Toolbar) findViewById(R.id.cscollection_toolbar);
        mToolbar.setTitle(getDefaultTitle());
        setSupportActionBar(mToolbar);
        mList = (RecyclerView) findViewById(R.id.cscollection_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CollectionListAdapter(getListViewFactory(), new CollectionListAdapter.OnItemListener() {
            @Override
            public void onClick(ICSEntity entity) {
                if (entity instanceof CSBaseDir) {
                    mPresenter.openDir((CSBaseDir) entity);
                }
            }

            @Override
            public void onLongClick(ICSEntity entity) {
                setupItemLongClick(entity);
            }
        });
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !mLoadingMore && !view.canScrollVertically(1)) {
                    mLoadingMore = true;
                    mPresenter.loadMore();
                }
            }
        });
        mPresenter = getPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.cscollection_menu_search, Menu.NONE, R.string.cscollection_search);
        menu.add(Menu.NONE, R.id.menu_upload_image, Menu.NONE, R.string.cscollection_upload_image);
        menu.add(Menu.NONE, R.id.menu_upload_file, Menu.NONE, R.string.cscollection_upload_file);
        menu.add(Menu.NONE, R.id.menu_upload_list, Menu.NONE, R.string.cscollection_upload_list);
        menu.add(Menu.NONE, R.id.cscollection_menu_new_folder, Menu.NONE, R.string.cscollection_new_folder);
        menu.add(Menu.NONE, R.id.cscollection_menu_pick, Menu.NONE, R.string.cscollection_move);
        menu.add(Menu.NONE, R.id.cscollection_menu_sort, Menu.NONE, R.string.cscollection_sort);
        menu.add(Menu.NONE, R.id.cscollection_menu_view_mode, Menu.NONE, R.string.cscollection_view_mode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.cscollection_menu_search) {
            jumpToSearchActivity();
        } else if (id == R.id.menu_upload_image) {
            jumpToUploadImageActivity(mPresenter.getCurrentDir());
        } else if (id == R.id.menu_upload_file) {
            jumpToUploadFileActivity(mPresenter.getCurrentDir());
        } else if (id == R.id.menu_upload_list) {
            jumpToUploadListActivity();
        } else if (id == R.id.cscollection_menu_new_folder) {
            showNewFolderDialog();
        } else if (id == R.id.cscollection_menu_pick) {
            pickOrMove();
        } else if (id == R.id.cscollection_menu_sort) {
            CSBaseDir dir = mPresenter.getCurrentDir();
            boolean byName = "name".equals(dir.getSortType());
            mPresenter.sort(byName ? "desc" : "asc", byName ? "update_time" : "name");
        } else if (id == R.id.cscollection_menu_view_mode) {
            mIconMode = !mIconMode;
            mList.setLayoutManager(mIconMode ? new GridLayoutManager(this, 4) : new LinearLayoutManager(this));
            ((CollectionListAdapter) mAdapter).setFactory(mIconMode ? getIconViewFactory() : getListViewFactory());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** The first time, starts picking; the second, moves what was picked. */
    private void pickOrMove() {
        CollectionListAdapter adapter = (CollectionListAdapter) mAdapter;
        if (!adapter.isPicking()) {
            adapter.setPicking(true);
            setupMultiEnabledDataList();
            toast(R.string.cscollection_pick_then_move);
        } else {
            List<ICSEntity> checked = adapter.getCheckedList();
            adapter.setPicking(false);
            if (!checked.isEmpty()) {
                jumpToMoveActivity(checked, mPresenter.getCurrentDir());
            }
        }
    }

    protected void showNewFolderDialog() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.cscollection_new_folder).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            toast(R.string.cscollection_name_empty);
                        } else {
                            mPresenter.createDir(name);
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void showData(CSBaseDir dir, List<ICSEntity> data, boolean append) {
        mLoadingMore = false;
        mToolbar.setSubtitle(dir.getName());
        ((CollectionListAdapter) mAdapter).setData(data, append);
        if (((CollectionListAdapter) mAdapter).isPicking()) {
            setupMultiEnabledDataList();
        }
    }

    @Override
    public void onBackPressed() {
        CollectionListAdapter adapter = (CollectionListAdapter) mAdapter;
        if (adapter.isPicking()) {
            adapter.setPicking(false);
        } else if (!mPresenter.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void toast(int resId) {
        ToastUiUtils.toast(this, resId);
    }

    @Override
    public void toast(Throwable throwable, int resId) {
        ToastUiUtils.toast(this, throwable, resId);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    protected abstract String getDefaultTitle();

    protected abstract void setupItemLongClick(ICSEntity entity);

    protected abstract IDownloadViewFactory<BaseCollectionViewHolder> getListViewFactory();

    protected abstract IDownloadViewFactory<BaseCollectionViewHolder> getIconViewFactory();

    protected abstract IBaseCollectionPresenter getPresenter();

    protected abstract void jumpToMoveActivity(List<ICSEntity> entityList, CSBaseDir sourceDir);

    protected abstract void jumpToSearchActivity();

    protected abstract void jumpToUploadImageActivity(CSBaseDir currentDir);

    protected abstract void jumpToUploadFileActivity(CSBaseDir currentDir);

    protected abstract void jumpToUploadListActivity();

    /** Sets which of the entries shown may be picked. */
    protected abstract void setupMultiEnabledDataList();
}
