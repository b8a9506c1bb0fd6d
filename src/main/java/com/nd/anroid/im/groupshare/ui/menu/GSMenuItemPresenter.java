/*
 * Carries out group-share menu actions on top of the shared MenuItemPresenter. It supplies the
 * move screen for this module and implements forwarding a file as a chat message and saving it to
 * the net disk. Both forward actions apply only to CSBaseFile entities that have an MD5. Other
 * entities are ignored, and an empty MD5 only produces a toast.
 */
package com.nd.anroid.im.groupshare.ui.menu;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback;
import com.nd.android.im.filecollection.ui.base.menu.MenuItemPresenter;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.anroid.im.groupshare.ui.move.activity.GSMoveActivity;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

public class GSMenuItemPresenter extends MenuItemPresenter {
    // 移动到某目录的request code
    private static final int REQUEST_CODE_MOVE = 0x1001;

    public GSMenuItemPresenter(IBasePresenter.IBaseView view, ITenant tenant, IMenuItemCallback callback) {
        super(view, tenant,callback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void jumpToMoveActivity(List<Long> entityIdList, long sourceDirId) {
        JumpUtils.jumpToMoveActivity(
                (Activity)mView,
                GSMoveActivity.class,
                mTenant.getBizID(),
                entityIdList,
                sourceDirId,
                REQUEST_CODE_MOVE
        );
    }

    @Override
    public void forward(ICSEntity entity) {
        if (entity instanceof CSBaseFile) {
            try {
                CSBaseFile file = (CSBaseFile) entity;
                // The message is built from the MD5 rather than file bytes, so without an MD5
                // forwarding is refused.
                if (TextUtils.isEmpty(file.getMd5())) {
                    // md5为空, 无法转发
                    ToastUiUtils.toast(mView.getContext(), R.string.cscollection_foward_message_lack_of_md5);
                } else {
                    // 正常操作
                    MessageFileInfo info = new MessageFileInfo();
                    info.md5 = file.getMd5();
                    info.name = file.getName();
                    info.size = file.getSize();
                    // No separator is inserted, so the path is the cache dir string followed
                    // directly by the file name.
                    info.path = String.format("%s%s", SdCardUtils.getSDCardCacheDir(mView.getContext()), file.getName());
                    // MessageFactory can throw IMException, which the catch below turns into a
                    // failure toast.
                    ISDPMessage message = MessageFactory.createFileMessageByMd5(info).create();
                    // Opens contact selection, and the chosen contact receives the prepared
                    // message.
                    SelectContactManager.startSelectContactActivityByForward(mView.getContext(), message);
                }
            } catch (IMException e) {
                e.printStackTrace();
                ToastUiUtils.toast(mView.getContext(),e, R.string.cscollection_dealing_failed);
            }
        }
    }

    @Override
    public void forwardNetDisk(ICSEntity entity) {
        if (entity instanceof CSBaseFile) {
            CSBaseFile file = (CSBaseFile) entity;
            if (TextUtils.isEmpty(file.getMd5())) {
                // md5为空, 无法存入
                ToastUiUtils.toast(mView.getContext(), R.string.cscollection_save_to_netdisk_lack_of_md5);
            } else {
                // The md5 and filename keys form the payload of the app-wide save-to-net-disk
                // event.
                MapScriptable<String, String> mapScriptable = new MapScriptable<>();
                mapScriptable.put("md5", file.getMd5());
                mapScriptable.put("filename", file.getName());
                AppFactory.instance().triggerEvent(mView.getContext(), "event_save_to_netdisk", mapScriptable);
            }
        }
    }
}
