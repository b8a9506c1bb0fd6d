/*
 * Grid cell for a generic file. It shows the file name, a type icon and a status badge, where the
 * badge shows download or finished, and a tap opens the local file or starts a download through
 * the base class. Besides the base GroupInfoContract role, it serves a ReadStatusPresenter that
 * marks instant-upload tasks as read. The icon type comes from the MIME type or the file
 * extension. A picture that is not on disk gets a remote 160-size thumbnail URL for its icon.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.factory.MediaUtils;
import com.nd.im.module_tm.ui.contract.ReadStatusContract;
import com.nd.im.module_tm.ui.presenter.ReadStatusPresenter;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;

public class TmMsgFileNormalItemView extends TmMessageFileBaseItemView implements ReadStatusContract.View2{

    protected View contentView;
    protected ImageView iconView;
    protected ImageView statusIcon;
    protected ViewStub statusStub;
    protected TextView nameView;
    /**
     * Created on the first instant-upload bind; released on both detach and unbind.
     */
    protected ReadStatusContract presenter;

    public TmMsgFileNormalItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tm_msg_file_normal_item_view;
    }

    @Override
    protected boolean isSameMessage(FileTask message) {
        return this.message != null && message != null && this.message.getLocalId().equals(message.getLocalId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        contentView = findViewById(R.id.rl_content);
        statusStub = (ViewStub) findViewById(R.id.vs_file_status);
        // Inflated at once, unlike the base stubs, so statusIcon always exists when refreshIcon
        // runs.
        statusIcon = (ImageView) statusStub.inflate();
        iconView = (ImageView) findViewById(R.id.iv_file_icon);
        nameView = (TextView) findViewById(R.id.tv_file_name);
        // The icon side is 150/1080 of the screen width, multiplied before dividing: 1080 px gives
        // 150 and 720 px gives 100.
        int width =  getResources().getDisplayMetrics().widthPixels * 150 / 1080;
        // Existing params must be RelativeLayout params and keep their own rules; new ones are
        // centred horizontally.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        if (params == null){
            params = new RelativeLayout.LayoutParams(width, width);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else{
            params.height = width;
            params.width = width;
        }
        iconView.setLayoutParams(params);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void checkDownloading() {
        super.checkDownloading();
        // Only instant-upload tasks are marked read.
        if (message.isInstantUpload()){
            if (presenter == null){
                presenter = new ReadStatusPresenter(this);
            }
            presenter.markRead(message);
        }
        nameView.setText(message.getFileName());
        refreshIcon();
    }

    @Override
    public void onInfo(FileTask message) {
        // After the base class adopts the updated task, the icon and badge are recomputed from its
        // new path.
        super.onInfo(message);
        refreshIcon();
    }

    @Override
    public void onInfoError(FileTask message, Throwable e) {
        super.onInfoError(message, e);
        // A failed load leaves the download badge showing, so the user can tap to try again.
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.tm_icon_attachment_download);
    }

    @Override
    public void onDone() {
        super.onDone();
        // The badge is hidden while the progress overlay is shown.
        statusIcon.setVisibility(View.GONE);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        contentView.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // An existing local file is opened through TmUtils; otherwise the base download
                // path runs.
                File file = getLocalFile();
                if (file.exists()){
                    TmUtils.openFile(getContext(), file.getPath());
                } else {
                    onFileClick();
                }
            }
        });
    }

    @Override
    public void onComplete() {
        refreshIcon();
    }

    @Override
    public void onRead(FileTask message) {
        // A null result keeps the task already bound.
        if (message != null) {
            this.message = message;
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    protected void onDetachedFromWindow() {
        // The read-status presenter is released before the base class releases its own.
        if (presenter != null) {
            presenter.release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void unbind() {
        if (presenter != null) {
            presenter.release();
        }
        super.unbind();
    }

    private void refreshIcon() {
        String iconUri = getIconUri();
        // This uses the context field, which unbind sets to null.
        FileIconManager.INSTANCE.setFileIcon(context, iconUri, getMime(), iconView);
        // During a download the badge is hidden. Otherwise it shows finished when the local file
        // exists, or download when it does not.
        if (message.getDownloadStatus().getState() == State.DOWNLOADING){
            statusIcon.setVisibility(View.GONE);
        } else {
            statusIcon.setVisibility(View.VISIBLE);
            File file = getLocalFile();
            if (file.exists()) {
                statusIcon.setImageResource(R.drawable.tm_icon_attachment_finish);
            } else {
                statusIcon.setImageResource(R.drawable.tm_icon_attachment_download);
            }
        }
    }

    private File getLocalFile() {
        return new File(getLocalPath());
    }

    private String getLocalPath(){
        // A null path is normalised so File construction and the category lookup never receive
        // null.
        return message.getLocalPath() == null ? "" : message.getLocalPath();
    }

    private String getMime() {
        // A non-empty MIME type is preferred; otherwise the extension derived from the file name
        // is used.
        return TextUtils.isEmpty(message.getMimeType2()) ? TmUtils.getFileExtension(message.getFileName()) : message.getMimeType2();
    }

    private FileCategoryHelper.FileCategory getFileCategory() {
        // With no usable MIME type or extension, the category is taken from the local path.
        return TextUtils.isEmpty(getMime()) ? FileCategoryHelper.getCategoryFromPath(getLocalPath()) : FileCategoryHelper.getCategoryFromMime(getMime());
    }

    private String getIconUri() {
        String path = getLocalPath();
        File file = new File(path);
        FileCategoryHelper.FileCategory category = getFileCategory();
        // Pictures not yet on disk use a remote thumbnail for the icon
        if (!file.exists() && category == FileCategoryHelper.FileCategory.Picture) {
            path = MediaUtils.getImageUrl(message.getUrl2(), CsManager.CS_FILE_SIZE.SIZE_160.toString());
        }
        return path;
    }

}
