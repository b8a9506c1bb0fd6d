/*
 * Shows a generic attachment as a type icon, the file name, and a status badge for downloaded,
 * downloadable, or in-progress. checkDownload sets the name, icon and badge from the local file
 * and the file state. The onFileReady, onFileError and showLoading overrides then update the badge
 * as a transfer proceeds. Tapping the icon opens the local file or starts a download.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.normalItem;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.enumConst.TDLFileState;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;

import java.io.File;

public class TDLTaskFileNormalItemView extends TDLTaskFileBaseItemView {
    protected ImageView iconView;
    protected TextView nameView;
    protected ViewStub statusStub;
    protected ImageView statusIcon;

    public TDLTaskFileNormalItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tdl_task_file_normal_item_view;
    }

    @Override
    protected void onInit() {
        super.onInit();
        statusStub = (ViewStub) findViewById(R.id.vs_file_status);
        // The stub is inflated right away in onInit, so statusIcon exists before any binding or
        // state callback touches it.
        statusIcon = (ImageView) statusStub.inflate();
        iconView = (ImageView) findViewById(R.id.iv_file_icon);
        nameView = (TextView) findViewById(R.id.tv_file_name);

        // The icon side scales with screen width against a 1080 px reference. For example, a 720
        // px wide screen gives 720*150/1080 = 100 px, with integer division truncating any
        // fraction.
        int size = (getResources().getDisplayMetrics().widthPixels * 150) / 1080;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // If the layout supplied no params, new square params centred horizontally are created.
        // Otherwise the existing params keep their rules and only their size changes.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.width = params.height = size;
        }

        iconView.setLayoutParams(params);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void checkDownload() {
        super.checkDownload();

        nameView.setText(file.getFileName());

        File f = new File(file.getLocalFilePath());
        FileIconManager.INSTANCE.setFileIcon(context, file.getLocalFilePath(), TodoUtils.getFileExtension(file.getFileName()), iconView);
        // While downloading, the badge is hidden. Otherwise it shows "finished" if the file is on
        // disk and "download" if not.
        if (file.getFileState(getContext()).getState() == TDLFileState.DOWNLOADING) {
            statusIcon.setVisibility(View.GONE);
        } else {
            statusIcon.setVisibility(View.VISIBLE);
            if (f.exists()) {
                statusIcon.setImageResource(R.drawable.tdl_todo_icon_attachment_finish);
            } else {
                statusIcon.setImageResource(R.drawable.tdl_todo_icon_attachment_download);
            }
        }
    }

    /**
     * A ready file always gets the finished badge, without rechecking the disk.
     */
    @Override
    public void onFileReady(TDLFile iFile) {
        super.onFileReady(iFile);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.tdl_todo_icon_attachment_finish);
    }

    /**
     * On error the badge falls back to the download image, matching the not-on-disk case in
     * checkDownload.
     */
    @Override
    public void onFileError(TDLFile iFile, Throwable throwable) {
        super.onFileError(iFile, throwable);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.tdl_todo_icon_attachment_download);
    }

    /**
     * Hides the badge during loading, as the DOWNLOADING case in checkDownload does.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        statusIcon.setVisibility(View.GONE);
    }

    @Override
    protected void onBindExtra() {
        super.onBindExtra();
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existence is checked at tap time, not at bind time, so a file downloaded since
                // binding opens directly.
                File f = new File(file.getLocalFilePath());
                if (f.exists()) {
                    TodoUtils.openFile(getContext(), f.getPath());
                } else {
                    onDownloadClick();
                }
            }
        });
    }

}
