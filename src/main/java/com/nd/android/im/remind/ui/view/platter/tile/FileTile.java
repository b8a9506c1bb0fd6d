/*
 * Adapts an alarm's attached file data into a platter file tile: the trimmed dentry ID goes to the
 * base tile, and size, MD5, MIME, storage name and storage folder are all read from the held
 * AlarmContentFile. Clicking a file that exists locally opens it through TmAlarmFileUtils, with a
 * not-supported message to show when it cannot be opened. The upload hooks report that no upload
 * is needed, so the tile stands only for content that is already stored.
 */
package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentFile;
import com.nd.android.im.remind.ui.view.platter.utils.TmAlarmFileUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMFileTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Tile — File
 */
public class FileTile extends DefaultIMFileTile {

    /**
     * Assigned once in the constructor and read by every getter, so it must stay non-null after
     * construction.
     */
    protected AlarmContentFile mData = null;    // 文件 tile 对应的文件数据

    /**
     * 构造方法
     *
     * @param pContext 上下文
     * @param pContainer 盘子支持
     * @param pData 文件项信息
     */
	public FileTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentFile pData) {
		// pData is dereferenced here, before mData is set, so a null pData throws
		// NullPointerException during construction.
		super(pContext, pContainer, pData.getTrimDentryID());
		mData = pData;
        // Tiles built from alarm content are fixed read-only; the views copy this flag in their
        // initData.
        setEditable(false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    @Override
    protected void procClickOnExistFile(String pPath) {
        TmAlarmFileUtils.openFile(getContext(), pPath, getContext().getString(R.string.alarm_open_file_not_support));
    }

    /** 获得 Mime */
    public String getMime() {
        return mData.getMime();
    }
    /** 获得内容文件名 */
    public String getContentFileName() {
        return mData.getName();
    }


    @Override
    public long getSize() {
        return mData.getFileSize();
    }

    @Override
    public String getStoreFolder() {
        return TmAlarmFileUtils.getFileFolder(getContext());
    }


    @Override
    public String getStoreName() {
        // Falls back to the dentry ID when the file has no name, so the stored copy always gets
        // some file name.
        return TextUtils.isEmpty(mData.getName()) ? mDentryID : mData.getName();
    }

    /** 获取内容 Mime 类型扩展名 */
    public String getMimeExtension() {
        String mimeExtension;
        // Null or empty MIME yields "", which FileTileView treats as unknown and then classifies
        // by path.
        if (TextUtils.isEmpty(getMime())) {
            mimeExtension = "";
        } else {
            // Keeps the text after the first slash, e.g. "image/png" gives index 5 and returns
            // "png"; a value with no slash, such as "pdf", is returned whole.
            int index = getMime().indexOf("/");
            if (index < 0) {
                mimeExtension = getMime();
            } else {
                mimeExtension = getMime().substring(index + 1, getMime().length());
            }
        }
        return mimeExtension;
    }

    @Override
    public String getMD5() {
        return mData.getMD5();
    }


    /**********************************************************************************
     * 文件上传 — 设计不使用之。
     **********************************************************************************/
    @Override
    public boolean isNeedUpload() {
        return false;
    }
    @Override
    public int getScope() {
        return 0;
    }
    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return null;
    }
}
