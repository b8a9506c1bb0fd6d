/*
 * Shows the long-press action menu for a group-share file or folder. Each call to show or
 * showForSearch first fetches the user's role for the group's tenant asynchronously. On success it
 * builds the list of allowed actions through MenuItemBuilder and GSMenuItemPresenter, then opens a
 * MenuDialog. If no action is allowed, it shows a no-permission toast instead. The search variant
 * offers only delete and the forward actions.
 */
package com.nd.anroid.im.groupshare.ui.menu;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.dialog.MenuDialog;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItem;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemPresenter;
import com.nd.android.im.filecollection.ui.base.menu.MenuItemBuilder;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.anroid.im.groupshare.ui.utils.PermissionUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GSMenuDialog {
    /**
     * Supplies the context, the toasts and the view handed to GSMenuItemPresenter.
     */
    private IBasePresenter.IBaseView mView;
    /**
     * Null when no tenant exists for the group ID, in which case show and showForSearch do
     * nothing.
     */
    private GSTenant mTenant;
    private IMenuItemCallback mCallback;

    public GSMenuDialog(IBasePresenter.IBaseView view, long gid, IMenuItemCallback callback) {
        mView = view;
        mTenant = (GSTenant) GroupShareSDK.getInstance().getTenantByBizID(gid);
        mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The role is fetched again on every call, so menu items reflect the current permission.
     */
    public void show(final ICSEntity entity) {
        if (mTenant != null) {
            mTenant.getPermission()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RoleInfo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a failed permission fetch, only a toast is shown and no menu is
                            // opened.
                            GSMenuDialog.this.mView.toast(e, R.string.group_share_get_permission_failed);
                        }

                        @Override
                        public void onNext(RoleInfo roleInfo) {
                            showMenuDialog(roleInfo, entity);
                        }
                    });
        }
    }


    /**
     * Runs on the main thread after the role arrives. It assembles the items in order, then opens
     * the dialog or reports no permission.
     */
    private void showMenuDialog(RoleInfo roleInfo, ICSEntity entity) {
        IMenuItemPresenter presenter = new GSMenuItemPresenter(this.mView, mTenant, mCallback);
        MenuItemBuilder builder = new MenuItemBuilder(presenter);
        //如果是系统文件, 需要管理员权限的操作均不可见
        boolean isSystemFile = false;
        // Missing bean data counts as a normal file, and only a flag value of exactly 1 marks a
        // system file.
        if (entity.getBeanData() != null) {
            if (entity.getBeanData().getSystemFileFlag() == 1)
                isSystemFile = true;
                else 
                    isSystemFile = false;
        }
        if (!isSystemFile) {
            // 重命名、移动
            if (PermissionUtils.isAllowManager(roleInfo, entity)) {
                builder.buildMenuItemRename()
                        .buildMenuItemMove();
            }
            // 置顶操作
            if (PermissionUtils.isAllowManager(roleInfo)) {
                // Exactly one of top or untop is offered, depending on the entity's current pin
                // state.
                if (entity.isTop()) {
                    builder.buildMenuItemUntop();
                } else {
                    builder.buildMenuItemTop();
                }
            }
            // 删除操作
            if (PermissionUtils.isAllowManager(roleInfo, entity)) {
                builder.buildMenuItemDelete();
            }
        }
        // 转发
        if (entity instanceof CSBaseFile) {
            if (!isSecret((CSBaseFile) entity)) {
                builder.buildMenuItemForward();
                if (GroupShareConfig.getInstance().isNetDiskComponentAvailable()) {
                    // 存入网盘
                    builder.buildMenuItemForwardNetDisk();
                }
            }
        }

        List<IMenuItem> menuItems = builder.build();
        // For example, a non-manager long-pressing a secret system file gets no items, so the
        // no-permission toast is shown.
        if (ParamUtils.isListEmpty(menuItems)) {
            mView.toast(R.string.group_share_no_permission);
        } else {
            MenuDialog menuDialog = new MenuDialog(this.mView.getContext(), entity, menuItems);
            menuDialog.show();
        }
    }


    /**
     * Search results get a reduced menu, but the same permission fetch and error handling as show.
     */
    public void showForSearch(final ICSEntity entity) {
        if (mTenant != null) {
            mTenant.getPermission()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RoleInfo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            GSMenuDialog.this.mView.toast(e, R.string.group_share_get_permission_failed);
                        }

                        @Override
                        public void onNext(RoleInfo roleInfo) {
                            showMenuDialogForSearch(roleInfo, entity);
                        }
                    });
        }
    }

    private void showMenuDialogForSearch(RoleInfo roleInfo, ICSEntity entity) {
        IMenuItemPresenter presenter = new GSMenuItemPresenter(mView, mTenant, mCallback);
        MenuItemBuilder builder = new MenuItemBuilder(presenter);
        // The search menu has no system-file check and no rename, move or top items; delete
        // depends only on the manager check.
        if (PermissionUtils.isAllowManager(roleInfo, entity)) {
            builder.buildMenuItemDelete();
        }
        // 转发
        if (entity instanceof CSBaseFile) {
            if (!isSecret((CSBaseFile) entity)) {
                builder.buildMenuItemForward();
                if (GroupShareConfig.getInstance().isNetDiskComponentAvailable()) {
                    // 存入网盘
                    builder.buildMenuItemForwardNetDisk();
                }
            }
        }
        List<IMenuItem> menuItems = builder.build();
        if (ParamUtils.isListEmpty(menuItems)) {
            mView.toast(R.string.group_share_no_permission);
        } else {
            MenuDialog menuDialog = new MenuDialog(mView.getContext(), entity, menuItems);
            menuDialog.show();
        }
    }

    private boolean isSecret(CSBaseFile data) {
        return data.isSecret();
    }
}
