package nd.sdp.elearning.autoform.widget.attachment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.app.factory.ap1538287635133.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.autoform.model.FileInfo;
import nd.sdp.elearning.autoform.model.Validator;
import nd.sdp.elearning.autoform.uitl.CommonUtil;
import nd.sdp.elearning.autoform.uitl.ToastUtil;
import nd.sdp.elearning.autoform.widget.ImageUtil;

/**
 * The pictures of an upload field: each uploaded one with a delete button, and an add button that
 * picks pictures and hands them to the upload listener.
 */
public class Attachment extends LinearLayout {

    public interface OnPhotoPickerListener {
        void onPick();
    }

    public interface OnUploadListener {
        void onUpload(Context context, List<Media> ms, List<String> paths);
    }

    public interface OnRemoveListener {
        void onChange();
    }

    /**
     * Matched in onResult. The activity has to pass its results there.
     */
    private static final int PICK_PHOTOS = 0xeb;
    /**
     * At most nine pictures per field. The picker gets only what is left, and the add button goes
     * away at nine.
     */
    private static final int MAX_COUNT = 9;

    private final List<Media> medias = new ArrayList<>();
    private final View addButton;
    private Validator validator;
    private boolean readonly;
    private OnPhotoPickerListener pickerListener;
    private OnUploadListener uploadListener;
    private OnRemoveListener removeListener;

    public Attachment(Context context) {
        this(context, null);
    }

    public Attachment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addButton = LayoutInflater.from(context).inflate(R.layout.autoform_attachment_add, this, false);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        // Added once here. refresh() removes it with the rest and puts it back last.
        addView(addButton);
    }

    public void setValidators(Validator validator) {
        this.validator = validator;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
        refresh();
    }

    public void setOnPhotoPickerListener(OnPhotoPickerListener listener) {
        pickerListener = listener;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        uploadListener = listener;
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        removeListener = listener;
    }

    /** Adds uploaded pictures (paths: the device files they came from, when known). */
    public void addData(List<Media> ms, List<String> paths) {
        // The new pictures go after those shown, and refresh() rebuilds every view.
        medias.addAll(ms);
        refresh();
    }

    /** The files of the pictures shown, in order. */
    public List<FileInfo> getData() {
        List<FileInfo> files = new ArrayList<>();
        for (Media m : medias) {
            // A Media without a model puts null in the list.
            files.add(m.getModel());
        }
        return files;
    }

    private void pick() {
        if (pickerListener != null) {
            // The listener runs before the picker starts.
            pickerListener.onPick();
        }
        PickerConfig config = new PickerConfig.Builder().setVideo(false).setShowCamera(true)
                .setMaxCount(MAX_COUNT - medias.size()).setDoneTextRes(R.string.autoform_done).build();
        // The context must be an Activity, since the picker's result comes back to it.
        PhotoPickerActivity.startWithConfig((Activity) getContext(), PICK_PHOTOS, config);
    }

    /** Picked pictures: each within the size bounds is compressed and all go to the upload listener. */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to other views, and a cancelled pick has no data.
        if (requestCode != PICK_PHOTOS || data == null) {
            return;
        }
        PhotoPickerResult result = data.getParcelableExtra(PhotoPickerActivity.EXTRA_RESULT);
        if (result == null || result.getPathList() == null || result.getPathList().isEmpty()) {
            return;
        }
        List<Media> picked = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (String path : result.getPathList()) {
            File file = new File(path);
            if (!file.exists()) {
                ToastUtil.showShort(R.string.autoform_invalid_file);
                // One missing file drops the whole pick, and nothing is uploaded.
                return;
            }
            Validator.SizeCheck size = validator == null ? null : validator.getSizeCheck();
            // The bounds are in KB, so a min of 10 rejects files under 10,240 bytes. One file
            // outside the bounds drops the whole pick.
            if (size != null && (file.length() < size.getMin() * 1024L || file.length() > size.getMax() * 1024L)) {
                ToastUtil.showShort(size.getMessage());
                return;
            }
            String compress = CommonUtil.genFilePath();
            try {
                Utils.scaleImage(getContext(), path, compress);
            } catch (ScaleException e) {
                Log.e("Attachment", "Compress Failure", e);
                // If compressing fails, the picture is kept with a null compressed path and its
                // original path.
                compress = null;
            }
            picked.add(new Media(path, compress));
            // paths holds the device paths in the same order as picked.
            paths.add(path);
        }
        if (uploadListener != null) {
            uploadListener.onUpload(getContext(), picked, paths);
        }
    }

    private void refresh() {
        // Every item is rebuilt from medias, the add button included.
        removeAllViews();
        for (final Media m : medias) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.autoform_attachment_item, this, false);
            ImageView image = (ImageView) item.findViewById(R.id.iv_attachment);
            // Pictures with a model show their content-service address. The others show their
            // local source.
            final String url = m.getModel() == null ? m.getImageSource() : CommonUtil.wrapUrl(m.getModel().getPath());
            Glide.with(getContext()).load(url).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil.showImage(getContext(), url);
                }
            });
            View delete = item.findViewById(R.id.iv_attachment_delete);
            delete.setVisibility(readonly ? GONE : VISIBLE);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the first equal entry. The listener is told after the views are
                    // rebuilt.
                    medias.remove(m);
                    refresh();
                    if (removeListener != null) {
                        removeListener.onChange();
                    }
                }
            });
            addView(item);
        }
        // Hidden when read-only or full, so pick() never runs with nine shown.
        if (!readonly && medias.size() < MAX_COUNT) {
            addView(addButton);
        }
    }
}
