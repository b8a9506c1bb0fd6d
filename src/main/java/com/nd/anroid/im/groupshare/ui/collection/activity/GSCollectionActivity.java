/*
 * Collection list screen for one group's shared files. Before super.onCreate it reads the group
 * ID, an optional start directory and the back-key behaviour from the intent, so these values are
 * set before the base class setup runs. Permissions are requested once the options menu is built.
 * The returned RoleInfo then hides the upload menus, gates folder creation and limits which
 * entries can be multi-selected. A group event listener closes the screen when its group is
 * dismissed; it is registered in onCreate and removed in onDestroy.
 */
package com.nd.anroid.im.groupshare.ui.collection.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewFactory.download.IDownloadViewFactory;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback;
import com.nd.android.im.filecollection.ui.collection.activity.BaseCollectionActivity;
import com.nd.android.im.filecollection.ui.collection.adapter.CollectionListAdapter;
import com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder;
import com.nd.android.im.filecollection.ui.collection.presenter.IBaseCollectionPresenter;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.IGroupEventListener;
import com.nd.anroid.im.groupshare.sdk.domainModel.dir.GroupShareDir;
import com.nd.anroid.im.groupshare.sdk.domainModel.file.GroupShareFile;
import com.nd.anroid.im.groupshare.ui.collection.item.icon.GSCollectionIconViewFactory;
import com.nd.anroid.im.groupshare.ui.collection.item.list.GSCollectionListViewFactory;
import com.nd.anroid.im.groupshare.ui.collection.presenter.GSCollectionPresenter;
import com.nd.anroid.im.groupshare.ui.collection.presenter.IGSCollectionPresenter;
import com.nd.anroid.im.groupshare.ui.menu.GSMenuDialog;
import com.nd.anroid.im.groupshare.ui.move.activity.GSMoveActivity;
import com.nd.anroid.im.groupshare.ui.search.activity.GSSearchActivity;
import com.nd.anroid.im.groupshare.ui.upload.activity.GSUploadFileActivity;
import com.nd.anroid.im.groupshare.ui.upload.activity.GSUploadImageActivity;
import com.nd.anroid.im.groupshare.ui.upload.activity.GSUploadListActivity;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.anroid.im.groupshare.ui.utils.PermissionUtils;
import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群共享 文件收集箱列表页Activity
 */
public class GSCollectionActivity extends BaseCollectionActivity implements IGSCollectionPresenter.IView {

    /**
     * Passed to the move screen and matched in onActivityResult to refresh after a successful
     * move.
     */
    private static final int REQUEST_CODE_MOVE = 0x1001;

    /**
     * 0 when the intent carries no GROUP_ID extra.
     */
    private long mGid;

    /**
     * 0 means start at the root; any other value is the directory loaded first and checked in
     * onBackPressed.
     */
    private long mSelectDirId;

    // 为 false 时，在指定目录按返回键直接关闭页面，不返回上级目录
    private boolean mIsCheckParentDir;

    private GSMenuDialog mGSMenuDialog;

    /**
     * Null until getPermissionSuccess runs; permission checks before that receive null.
     */
    private RoleInfo mRoleInfo;

    /**
     * Events for other groups are ignored; only a dismissal of this screen's group closes it.
     */
    private IGroupEventListener mGroupEventListener = new IGroupEventListener() {
        @Override
        public void onDismissed(long pGid) {
            if (pGid == mGid) {
                finish();
            }
        }
    };

    @Override
    protected String getDefaultTitle() {
        // Falls back to the generic group share string when no supplier claims this group.
        return GroupShareTitleSupplier.getTitle(mGid, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mGid is already set when the base setup runs.
        mGid = this.getIntent().getLongExtra("GROUP_ID", 0);
        mSelectDirId = this.getIntent().getLongExtra("SELECT_DIR_ID", 0);
        mIsCheckParentDir = this.getIntent().getBooleanExtra("IS_CHECK_PARENT_DIR", true);

        super.onCreate(savedInstanceState);
        // If the base class finished the activity during setup, nothing is loaded and neither the
        // dialog nor the listener is created.
        if (!isFinishing()) {
            // 加载目录数据
            if (mSelectDirId == 0) {
                mPresenter.loadData();
            } else {
                mPresenter.loadDataBySelectDir(mSelectDirId);
            }

            // A successful menu action, such as a rename or delete, refreshes the list so it
            // matches the server.
            mGSMenuDialog = new GSMenuDialog(this, mGid, new IMenuItemCallback() {
                @Override
                public void success() {
                    ((IBaseCollectionPresenter)mPresenter).refresh();
                }

                @Override
                public void failed() {
                }
            });

            // Paired with the removal in onDestroy, so the SDK does not keep a reference to a
            // destroyed activity.
            GroupShareSDK.getInstance().addEventListener(mGroupEventListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The permission request is made after the base menu exists, so the upload items are
        // present when hideUploadMenus looks them up.
        boolean bOK = super.onCreateOptionsMenu(menu);
        ((GSCollectionPresenter) mPresenter).getPermission();
        return bOK;
    }

    @Override
    protected void setupItemLongClick(ICSEntity entity) {
        // mGSMenuDialog is only created in onCreate when the activity was not finishing.
        mGSMenuDialog.show(entity);
    }

    @Override
    protected IDownloadViewFactory<BaseCollectionViewHolder> getListViewFactory() {
        return new GSCollectionListViewFactory(GroupShareDir.class, GroupShareFile.class);
    }

    @Override
    protected IDownloadViewFactory<BaseCollectionViewHolder> getIconViewFactory() {
        return new GSCollectionIconViewFactory(GroupShareDir.class, GroupShareFile.class);
    }

    @Override
    protected IBaseCollectionPresenter getPresenter() {
        return new GSCollectionPresenter(this, mGid);
    }

    @Override
    protected void jumpToMoveActivity(List<ICSEntity> entityList, CSBaseDir sourceDir) {
        // Only entity IDs are passed to the move screen, together with the source directory ID and
        // the request code.
        List<Long> entityIdList = new ArrayList<>();
        for (ICSEntity entity : entityList) {
            entityIdList.add(entity.getID());
        }
        JumpUtils.jumpToMoveActivity(this, GSMoveActivity.class, mGid, entityIdList, sourceDir.getID(),
                REQUEST_CODE_MOVE);
    }

    @Override
    protected void jumpToSearchActivity() {
        JumpUtils.jumpWithGroupId(this, GSSearchActivity.class, mGid);
    }

    @Override
    protected void jumpToUploadImageActivity(CSBaseDir currentDir) {
        JumpUtils.jumpToUploadActivity(this, GSUploadImageActivity.class, mGid, currentDir.getID());
    }

    @Override
    protected void jumpToUploadFileActivity(CSBaseDir currentDir) {
        JumpUtils.jumpToUploadActivity(this, GSUploadFileActivity.class, mGid, currentDir.getID());
    }

    @Override
    protected void jumpToUploadListActivity() {
        JumpUtils.jumpWithGroupId(this, GSUploadListActivity.class, mGid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed move leaves the list unchanged.
        if ((requestCode == REQUEST_CODE_MOVE) && (resultCode == Activity.RESULT_OK)) {
            // 移动成功，刷新列表
            mPresenter.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: opened with SELECT_DIR_ID 42 and IS_CHECK_PARENT_DIR false, back closes the
        // screen while directory 42 is shown; after entering a subfolder, back is handled by the
        // base class.
        if (mSelectDirId != 0 && !mIsCheckParentDir && mSelectDirId == mPresenter.getCurrentDir().getID()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GroupShareSDK.getInstance().removeEventListener(mGroupEventListener);
    }

    @Override
    public void getPermissionSuccess(RoleInfo roleInfo) {
        // The role is stored first because hideUploadMenus and later permission checks read
        // mRoleInfo.
        mRoleInfo = roleInfo;
        hideUploadMenus();
    }

    @Override
    public void getPermissionFailed() {

    }

    @Override
    protected void setupMultiEnabledDataList() {
        // An entry is enabled for multi-select only if the role may manage it and it is not a
        // system file; systemFileFlag 1 marks a system file, and null bean data counts as
        // non-system.
        List<ICSEntity> entityList = ((CollectionListAdapter)mAdapter).getDataList();
        List<ICSEntity> enabledEntityList = new LinkedList<>();
        for (ICSEntity entity : entityList) {
            boolean isSystemFile = false;
            if (entity.getBeanData() != null) {
                if (entity.getBeanData().getSystemFileFlag() == 1) {
                    isSystemFile = true;
                } else {
                    isSystemFile = false;
                }
            }
            if (PermissionUtils.isAllowManager(mRoleInfo, entity) && !isSystemFile){
                enabledEntityList.add(entity);
            }
        }
        ((CollectionListAdapter)mAdapter).setEnabledDataList(enabledEntityList);
    }

    /**
     * 隐藏上传菜单
     */
    private void hideUploadMenus() {
        if (!PermissionUtils.isAllowUpload(mRoleInfo)) {
            // Items are only hidden here; nothing makes them visible again if permissions change
            // later.
            Menu menu = mToolbar.getMenu();
            menu.findItem(R.id.menu_upload_image).setVisible(false);
            menu.findItem(R.id.menu_upload_file).setVisible(false);
            menu.findItem(R.id.menu_upload_list).setVisible(false);
        }
    }

    @Override
    protected void showNewFolderDialog() {
        // Permission is checked when the action is requested, using the most recent RoleInfo.
        if (!PermissionUtils.isAllowManager(mRoleInfo)) {
            toast(R.string.group_share_no_permission);
        } else {
            super.showNewFolderDialog();
        }
    }
}
