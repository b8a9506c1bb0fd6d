/*
 * Shows a FileTile in the platter grid. It passes the tile's MIME subtype to the base view as its
 * MIME, shows the content file name, and sizes itself as a square one third of the screen wide
 * minus padding. The icon is the local file path. The exception is a missing local file whose
 * category is Picture, where the category comes from the MIME subtype, or from the path when there
 * is none. That case uses a 160-size ContentService download URL fetched by dentry ID.
 */
package com.nd.android.im.remind.ui.view.platter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.nd.android.im.remind.ui.view.platter.tile.FileTile;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMFileTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;

/**
 * Tile View — File
 */
public class FileTileView extends DefaultIMFileTileView {

    public FileTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 获得Mime —— 返回 Mime 类型扩展名 */
    @Override
    protected String getMime() {
        // The base view gets only the subtype, e.g. "png" instead of "image/png".
        return getMimeExtension();
    }


    private String getMimeExtension() {
        // mTile must be a FileTile; any other tile type throws ClassCastException here and in the
        // methods below.
        return ((FileTile) mTile).getMimeExtension();
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(mTile.isEditable());
        tv_file_name.setText(((FileTile) mTile).getContentFileName());

    }

    @Override
    protected void initViewSize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer division truncates: a 1000 px screen with 16 px padding gives 333 - 16 = 317 px.
        width = width / 3 - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        AbsListView.LayoutParams param = (AbsListView.LayoutParams) getLayoutParams();
        if (param == null) {
            param = new AbsListView.LayoutParams(width, width);
        } else {
            param.width = width;
            param.height = width;
        }
        setLayoutParams(param);
    }

    /** 本地文件不存在且为图片时，使用内容服务的缩略图地址，否则使用本地路径。*/
    @Override
    protected String getIconUri() {
        // The path goes straight into new File, which throws NullPointerException on null.
        String uri = ((FileTile) mTile).getPath();
        File localFile = new File(uri);
        FileCategoryHelper.FileCategory cat = getFileCategory(uri);
        // Only a missing picture switches to the remote thumbnail; a missing file of any other
        // category keeps its local path.
        if(!localFile.exists() && cat == FileCategoryHelper.FileCategory.Picture) {
            uri = ContentService.instance.getDownloadPictureUrl(((FileTile) mTile).getDentryID(), CsManager.CS_FILE_SIZE.SIZE_160);
        }
        return uri;
    }

    private FileCategoryHelper.FileCategory getFileCategory(String uri) {
        // MIME "image/jpeg" is looked up as "jpeg"; an empty subtype makes the category come from
        // the path instead.
        FileCategoryHelper.FileCategory cat = TextUtils.isEmpty(getMimeExtension()) ? FileCategoryHelper.getCategoryFromPath(uri)
                : FileCategoryHelper.getCategoryFromMime(getMimeExtension());
        return cat;
    }

}
