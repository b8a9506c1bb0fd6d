/*
 * Shows one form field that collects two photos of an identity document: a front at index 0 and a
 * back at index 1. setField restores both slots from a two-element list in field.value and loads
 * the example images. A click on an upload prompt runs pickPhoto, which asks for permissions and
 * opens the picker with the slot's request code. onResult checks the chosen file, uploads it with
 * CsService and stores the returned FileInfo in first or second. Every change rebuilds field.value
 * as the list [first, second], and the deletes clear one slot the same way.
 */
package nd.sdp.elearning.autoform.widget.form;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.elearning.autoform.model.FileInfo;
import nd.sdp.elearning.autoform.service.CsService;
import nd.sdp.elearning.autoform.uitl.CommonUtil;
import nd.sdp.elearning.autoform.uitl.ToastUtil;
import nd.sdp.elearning.autoform.widget.CommonDialog;
import nd.sdp.elearning.autoform.widget.ImageUtil;
import nd.sdp.elearning.autoform.widget.RoundProgress;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

import rx.Subscriber;

/**
 * 身份证/护照
 */
public class FormFieldViewIdcard extends FormFieldView implements View.OnClickListener{
    /**
     * Request codes that tag each picker launch with its slot, so onResult knows which photo to
     * update; onResult ignores any other code.
     */
    private static final int PICK_FIRST_PHOTO = 0xe9;
    private static final int PICK_SECOND_PHOTO = 0xea;
    /**
     * Set by pickPhoto to the slot of the most recent pick request.
     */
    private int mCurrentRequestCode;

    public FormFieldViewIdcard(Context context) {
        this(context, null);
    }

    public FormFieldViewIdcard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormFieldViewIdcard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this with attachToRoot true adds the layout's children to this view, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.autoform_widget_form_item_idcard, this, true);

        vLine = findViewById(R.id.view_line);
        tvLabel = (TextView) findViewById(R.id.tv_label_first);
        tvUploadFirst = (TextView) findViewById(R.id.tv_upload_first);

        tvLabelSecond = (TextView) findViewById(R.id.tv_label_second);
        tvUploadSecond = (TextView) findViewById(R.id.tv_upload_second);

        ivUploadFirst = (ImageView) findViewById(R.id.iv_first_img);
        ivDeleteFirst = (ImageView) findViewById(R.id.iv_first_delete);
        ivUploadSecond = (ImageView) findViewById(R.id.iv_second_img);
        ivDeleteSecond = (ImageView) findViewById(R.id.iv_second_delete);

        ivExampleSecond = (ImageView) findViewById(R.id.iv_example_second);
        ivExampleFirst = (ImageView) findViewById(R.id.iv_example_first);

    }

    /**
     * Uploaded file info for the front and back slots; either can be null after a delete or an
     * empty upload result.
     */
    FileInfo first;
    FileInfo second;
    /**
     * Wrapped URLs that feed both the Glide previews and the full-screen viewer; they are "" when
     * a slot is cleared.
     */
    String mFirstPath;
    String mSecondPath;

    TextView tvUploadFirst;
    TextView tvLabelSecond;
    TextView tvUploadSecond;
    ImageView ivUploadFirst;
    ImageView ivDeleteFirst;
    ImageView ivUploadSecond;
    ImageView ivDeleteSecond;

    ImageView ivExampleSecond;
    ImageView ivExampleFirst;

    @Override
    public FormFieldView setField(FormField f) {
        this.field = f;
        this.field.view = this;
        setLabel();

        if(f.bgColor != 0){
            this.setBackgroundColor(f.bgColor);
        }

        // Only a list of exactly two entries is restored; for example, a one-element list goes to
        // the else branch and leaves the field with no value.
        if(f.value != null && f.value instanceof  List && ((List)f.value).size() == 2){
            List<FileInfo> infos = (List<FileInfo>)f.value;
            showFirstPhoto(true);
            showSecondPhoto(true);
            first = infos.get(0);
            second = infos.get(1);

            mFirstPath = first == null ? "" : CommonUtil.wrapUrl(first.getPath());
            Glide.with(getContext()).load(mFirstPath).into(ivUploadFirst);

            mSecondPath = second == null ? "" : CommonUtil.wrapUrl(second.getPath());
            Glide.with(getContext()).load(mSecondPath).into(ivUploadSecond);
        } else {
            showFirstPhoto(false);
            showSecondPhoto(false);

            // A value that is not a two-element list is dropped, so field.value is either null or
            // the [first, second] list.
            f.value = null;
        }
        vLine.setVisibility(f.drawLine ? View.VISIBLE : View.GONE);

        // The image previews open the viewer even on a read-only field; the upload prompts and
        // delete icons get listeners only when the field is editable.
        ivUploadFirst.setOnClickListener(this);
        ivUploadSecond.setOnClickListener(this);

        if(!field.readonly){
            tvUploadSecond.setOnClickListener(this);
            tvUploadFirst.setOnClickListener(this);
            ivDeleteFirst.setOnClickListener(this);
            ivDeleteSecond.setOnClickListener(this);
        }
        else{
            // Read-only fields hide the delete icons here, after showFirstPhoto and
            // showSecondPhoto may have made them visible.
            ivDeleteFirst.setVisibility(GONE);
            ivDeleteSecond.setVisibility(GONE);
        }

        String firstExamplePath = null;
        String secondExamplePath = null;
        // Example image paths come from f.values by position, and only when texts and values have
        // equal length; entries after index 1 are ignored. For example, with one entry only the
        // front example is set, and the back keeps its default drawable.
        if(f.texts != null && f.values != null && f.texts.length == f.values.length){
            for (int i =0; i< f.texts.length; i++){
                if (i == 0){
                    // index(0)为正面，index(1)为反面
                    firstExamplePath = f.values[i];
                }
                if (i == 1){
                    secondExamplePath = f.values[i];
                }
            }
        }
        // With no example path the model is null, so Glide shows the bundled front or back
        // drawable that is given as the error image.
        Glide.with(getContext()).load(firstExamplePath).placeholder(R.drawable.autoform_ic_front).error(R.drawable.autoform_ic_front).into(ivExampleFirst);
        Glide.with(getContext()).load(secondExamplePath).placeholder(R.drawable.autoform_ic_back).error(R.drawable.autoform_ic_back).into(ivExampleSecond);

        // Called last, after field.value has been brought to null or a two-element list.
        refreshOriginValue();
        return this;
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but the ids are distinct, so at most one branch runs per
        // click.
        int i = v.getId();
        if (i == R.id.tv_upload_first) {
            pickPhoto(PICK_FIRST_PHOTO);
        }

        if (i == R.id.tv_upload_second) {
            pickPhoto(PICK_SECOND_PHOTO);
        }

        if (i == R.id.iv_first_img) {
            ImageUtil.showImage(getContext(), mFirstPath);
        }

        if (i == R.id.iv_first_delete) {
            // Clears the front only after the dialog is confirmed, and keeps the back in a new
            // list, for example [null, second].
            CommonDialog.get(getContext(), null, getContext().getString(R.string.autoform_delete_photo), new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    showFirstPhoto(false);
                    mFirstPath = "";
                    Glide.with(getContext()).load(mFirstPath).into(ivUploadFirst);
                    List<FileInfo> files = new ArrayList<>();
                    first = null;
                    files.add(first);
                    files.add(second);
                    field.value = files;
                    dialog.dismiss();
                }
            }).show();
        }

        if (i == R.id.iv_second_img) {
            ImageUtil.showImage(getContext(), mSecondPath);
        }

        // Mirror of the front delete: the value becomes [first, null].
        if (i == R.id.iv_second_delete) {
            CommonDialog.get(getContext(), null, getContext().getString(R.string.autoform_delete_photo), new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    showSecondPhoto(false);
                    mSecondPath = "";
                    Glide.with(getContext()).load(mSecondPath).into(ivUploadSecond);
                    List<FileInfo> files = new ArrayList<>();
                    second = null;
                    files.add(first);
                    files.add(second);
                    field.value = files;
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * The field's focus listener is told first, then the slot is recorded and the permissions are
     * requested.
     */
    private void pickPhoto(final int requestCode) {
        if (field != null && field.focusListener != null) {
            field.focusListener.onFocus(field);

        }
        mCurrentRequestCode = requestCode;
        // The context must be an Activity. Camera and both storage permissions are asked for
        // together; if they are refused, a toast is shown and the picker does not open.
        PermissionUtil.request((Activity) getContext(), new OnPermissionResultListener() {
                    @Override
                    public void onSuccess(Activity activity) {
                        doPickWork(requestCode);
                    }

                    @Override
                    public void onFailure(Activity activity) {
                        ToastUtil.showShort(R.string.autoform_permission_gotten_fail);
                    }
                },
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Configures the picker to return one still image, with the camera allowed and no
     * original-size image.
     */
    private void doPickWork(int requestCode) {
        PickerConfig pickerConfig = new PickerConfig.Builder()
                .setVideo(false)
                .setShowCamera(true)
                .setNeedOriginal(false)
                .setSelectImagesOriginal(false)
                .setMaxCount(1)
                .setDoneTextRes(R.string.autoform_done)
                .build();
        // 参数包括一个已经存在的PickerConfig对象，如果不存在，可以通过new来构造一个来传进去
        PhotoPickerActivity.startWithConfig ((Activity) getContext(), requestCode, pickerConfig);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Only results for the two slot codes that carry data are handled; the photo list comes
        // from the SELECTED_PHOTOS_V2 extra.
        if ((requestCode == PICK_FIRST_PHOTO || requestCode == PICK_SECOND_PHOTO) && data != null) {
            PhotoPickerResult photoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
            // An empty selection, such as a cancelled pick, returns with no message.
            if (photoPickerResult == null || photoPickerResult.getPathList() == null || photoPickerResult.getPathList().isEmpty()) {
                return;
            }
            String path = photoPickerResult.getPathList().get(0);
            if (TextUtils.isEmpty(path)) {
                ToastUtil.showShort(R.string.autoform_invalid_file);
                return;
            }
            File file = new File(path);
            if (file == null || !file.exists()) {
                ToastUtil.showShort(R.string.autoform_invalid_file);
                return;
            }
            // The size limits are in KB and are compared in bytes. For example, min 10 and max
            // 2048 accept 10240 to 2097152 bytes.
            if (field.validator != null && field.validator.getSizeCheck() != null) {
                // 大小校验
                long fileSize = file.length();
                // 接口获取的是kb为单位，转成字节与之比较
                if (fileSize < field.validator.getSizeCheck().getMin() * 1024L || fileSize > field.validator.getSizeCheck().getMax() * 1024L) {
                    ToastUtil.showShort(field.validator.getSizeCheck().getMessage());
                    return;
                }
            }
            // The extension check ignores case, so "JPG" passes; any type other than png, jpg or
            // jpeg is rejected with a toast.
            String ext = CommonUtil.getFileExt(path);
            if (!"png".equalsIgnoreCase(ext) && !"jpg".equalsIgnoreCase(ext) && !"jpeg".equalsIgnoreCase(ext)) {
                ToastUtil.showShort(R.string.autoform_upload_type_tip);
                return;
            }
            // A failed compression is only logged and the upload goes on; the upload is given the
            // picked path.
            try {
                String compress = CommonUtil.genFilePath();
                Utils.scaleImage(getContext(), path, compress);
            } catch (ScaleException e) {
                Log.e("Attachment", "Compress Failure", e);
            }
            // The loading dialog is dismissed in either onCompleted or onError. The context must
            // be a BaseRxActivity for the bind call.
            final Dialog loading = RoundProgress.show(getContext());
            ((BaseRxActivity)(getContext())).bind(CsService.uploadFile(getContext(), path)).subscribe(new Subscriber<FileInfo>() {
                @Override
                public void onCompleted() {
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    loading.dismiss();
                    // On failure the slot goes back to its upload prompt, but first, second and
                    // field.value are left as they were.
                    if (requestCode == PICK_FIRST_PHOTO) {
                        showFirstPhoto(false);
                    } else {
                        showSecondPhoto(false);
                    }
                    ToastUtil.showShort(R.string.autoform_upload_fail);
                }

                @Override
                public void onNext(FileInfo imageInfo) {
                    // A non-null result fills the slot's preview; a null result clears that slot's
                    // data but does not change which views are visible.
                    if(imageInfo != null){
                        if (requestCode == PICK_FIRST_PHOTO) {
                            showFirstPhoto(true);
                            first = imageInfo;
                            mFirstPath = CommonUtil.wrapUrl(imageInfo.getPath());
                            Glide.with(getContext()).load(mFirstPath).into(ivUploadFirst);
                        } else {
                            showSecondPhoto(true);
                            mSecondPath = CommonUtil.wrapUrl(imageInfo.getPath());
                            second = imageInfo;
                            Glide.with(getContext()).load(mSecondPath).into(ivUploadSecond);
                        }
                    }
                    else{
                        if(requestCode == PICK_FIRST_PHOTO){
                            first = null;
                        }
                        else{
                            second = null;
                        }
                    }
                    // Always rebuilt in front/back order; uploading a front while the back is
                    // empty gives [info, null].
                    List<FileInfo> files = new ArrayList<>();
                    files.add(first);
                    files.add(second);
                    field.value = files;
                }



            });
        }
    }

    /**
     * Switches a slot between its upload prompt and its preview with a delete icon; the two states
     * never show at the same time.
     */
    private void showFirstPhoto(boolean isShow) {
        tvUploadFirst.setVisibility(isShow ? GONE: VISIBLE);

        ivUploadFirst.setVisibility(isShow ? VISIBLE : GONE);
        ivDeleteFirst.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void showSecondPhoto(boolean isShow) {
        tvUploadSecond.setVisibility(isShow ? GONE : VISIBLE);

        ivUploadSecond.setVisibility(isShow ? VISIBLE : GONE);
        ivDeleteSecond.setVisibility(isShow ? VISIBLE : GONE);
    }
}
