/*
 * Base file tile view that lays out a file icon, a name and a download-status badge. It delegates
 * the icon choice to FileIconManager using the path and MIME type that subclasses provide. The
 * badge shows "finished" when the tile's local file exists and "download" when it does not. The
 * badge is refreshed when the data is first bound and again after each download completes. Clicks
 * anywhere on the view go to the bound tile.
 */
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTransmitProgressView;

import java.io.File;

/**
 * 文件Tile的通用DefaultIMFileTileView
 */

public abstract class DefaultIMFileTileView extends BaseTransmitProgressView implements View.OnClickListener {
    protected View rl_content;
    protected ImageView iv_file_status;
    protected ImageView iv_file_icon;
    protected TextView tv_file_name;
    protected ViewStub vs_file_status;

    public DefaultIMFileTileView(Context context) {
        super(context);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_file_normal_item_view;
    }

    @Override
    protected void initView() {
        super.initView();
        rl_content = findViewById(R.id.rl_content);
        vs_file_status = (ViewStub)findViewById(R.id.vs_file_status);
        // A ViewStub can be inflated only once, so initView must run only one time for each
        // instance.
        iv_file_status = (ImageView)vs_file_status.inflate();
        iv_file_icon = (ImageView)findViewById(R.id.iv_file_icon);
        tv_file_name = (TextView)findViewById(R.id.tv_file_name);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The icon is sized at 150 px for every 1080 px of screen width, with integer division.
        // For example, a 720 px wide screen gives 720*150/1080 = 100 px, and the icon is square.
        int realSize = screenWidth * 150 / 1080;

        // The cast assumes the icon sits inside a RelativeLayout. New params are created, and
        // centered horizontally, only when the view has none yet.
        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams)iv_file_icon.getLayoutParams();
        if(null == params) {
            params = new RelativeLayout.LayoutParams(realSize, realSize);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.height = realSize;
            params.width = realSize;
        }

        iv_file_icon.setLayoutParams(params);

        iv_file_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        initIcon();
    }

    @Override
    public void onDownloadCompleted() {
        super.onDownloadCompleted();
        // After a download finishes, the local file should now exist, so the badge is checked
        // again to switch it to the finished icon.
        showDownloadStatusIcon();
    }

    protected void initIcon(){
        String filePath = getIconUri();
        FileIconManager.INSTANCE.setFileIcon(getContext(), filePath, getMime(), iv_file_icon);

        showDownloadStatusIcon();
    }

    protected void showDownloadStatusIcon() {
        // This requires mTile to be a DefaultIMFileTile with a non-null path. A null path makes
        // new File throw, and a different tile type fails the cast.
        String strLocalPath = ((DefaultIMFileTile)mTile).getPath();
        File file = new File(strLocalPath);

        if(file.exists()){
            iv_file_status.setImageResource(R.drawable.editwidget_icon_attachment_finish);
        } else {
            iv_file_status.setImageResource(R.drawable.editwidget_icon_attachment_download);
        }
    }

    /**
     * Source used to pick the file icon. It is passed to FileIconManager together with getMime().
     */
    protected abstract String getIconUri();
    protected abstract String getMime();

    @Override
    public void onClick(View pView) {
        if(mTile != null){
            mTile.onClick(pView);
        }
    }
}
