/*
 * Shows an image attachment list as one form field and keeps the field's value in step with the
 * uploaded files. setField binds a FormField: it seeds the attachment with any existing FileInfo
 * list, applies colours, hint and read-only state, and registers pick, upload and remove
 * listeners. When the attachment asks to upload, upload checks every file's extension, starts one
 * CsService upload per image and zips them into a single result behind a progress dialog. On
 * success each Media gets its FileInfo and field.value is reset from attachment.getData(); on
 * failure retryUpload offers to run the same upload again.
 */
package nd.sdp.elearning.autoform.widget.form;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.common.leaf.core.base.BaseRxActivity;
import nd.sdp.elearning.autoform.model.FileInfo;
import nd.sdp.elearning.autoform.service.CsService;
import nd.sdp.elearning.autoform.uitl.CommonUtil;
import nd.sdp.elearning.autoform.uitl.ToastUtil;
import nd.sdp.elearning.autoform.widget.CommonDialog;
import nd.sdp.elearning.autoform.widget.RoundProgress;
import nd.sdp.elearning.autoform.widget.attachment.Attachment;
import nd.sdp.elearning.autoform.widget.attachment.Media;

import rx.Observable;
import rx.Subscriber;
import rx.functions.FuncN;

/**
 * ImageUpload
 */

public class FormFieldViewUpload extends FormFieldView {

    public FormFieldViewUpload(Context context) {
        this(context, null);
    }

    public FormFieldViewUpload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here; the inflated layout must provide tv_label,
     * attachment_view and tv_tip, since the casts and later calls assume those views exist.
     */
    public FormFieldViewUpload(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.autoform_widget_form_item_upload, this, true);
        tvLabel = (TextView) findViewById(R.id.tv_label);
        attachment = (Attachment) findViewById(R.id.attachment_view);
        tvTip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    public FormFieldView setField(final FormField f) {
        field = f;
        field.view = this;
        if (f.bgColor != 0) {
            setBackgroundColor(f.bgColor);
        }
        setLabel();
        if (f.labelColor != 0) {
            tvLabel.setTextColor(f.labelColor);
        }
        attachment.setValidators(f.getValidator());
        // 添加初始元素
        if (f.value != null && f.value instanceof List) {
            // The cast is unchecked, so a List whose elements are not FileInfo is not caught here.
            List<FileInfo> fs = (List<FileInfo>) f.value;
            attachment.addData(CsService.getMedias(fs), null);
        } else {
            f.value = new ArrayList<>();
        }
        attachment.setReadonly(f.readonly);
        // The hint is shown only for editable fields.
        if (!f.readonly && !TextUtils.isEmpty(f.hint)) {
            tvTip.setText(f.hint);
        }
        // Without a focus listener no pick listener is set, so picking a photo notifies nobody.
        if (f.focusListener != null) {
            attachment.setOnPhotoPickerListener(new Attachment.OnPhotoPickerListener() {
                @Override
                public void onPick() {
                    f.focusListener.onFocus(f);
                }
            });
        }
        attachment.setOnUploadListener(new Attachment.OnUploadListener() {
            @Override
            public void onUpload(Context context, List<Media> ms, List<String> paths) {
                upload(context, ms, paths);
            }
        });
        // After a removal, field.value is rebuilt from the attachment's current data so the two
        // never drift apart.
        attachment.setOnRemoveListener(new Attachment.OnRemoveListener() {
            @Override
            public void onChange() {
                f.value = attachment.getData();
            }
        });
        refreshOriginValue();
        return this;
    }

    /**
     * The media, their paths and the context are kept final so the subscriber and a later retry
     * can reuse the exact same batch.
     */
    void upload(final Context context, final List<Media> ms, final List<String> paths) {
        final List<Observable<FileInfo>> up = new ArrayList<>();
        for (Media m : ms) {
            final String ext = CommonUtil.getFileExt(m.getImageSource());
            // The check is case-insensitive and all-or-nothing: for a.JPG plus b.gif the toast
            // appears and nothing is uploaded, not even a.JPG. Each accepted file is uploaded from
            // its compressed image, not its source.
            if ("png".equalsIgnoreCase(ext) || "jpg".equalsIgnoreCase(ext)
                    || "jpeg".equalsIgnoreCase(ext)) {
                Observable<FileInfo> sob = CsService.uploadFile(context, m.getImageCompress());
                up.add(sob);
            } else {
                ToastUtil.showShort(R.string.autoform_upload_type_tip);
                return;
            }
        }
        // The dialog is shown only after every file has passed the type check, so an early return
        // never leaves it open.
        final Dialog loading = RoundProgress.show(context);
        // zip emits once, after each upload has produced a value, and passes the values in the
        // order of up, which follows ms, so args[i] belongs to ms.get(i).
        Observable<List<FileInfo>> ob =
                Observable.zip(up, new FuncN<List<FileInfo>>() {
                    @Override
                    public List<FileInfo> call(Object... args) {
                        Log.d("Mir", "onSuccess upload picture: len=" + args.length + ", objects=" + Arrays.toString(args));
                        List<FileInfo> fs = new ArrayList<FileInfo>(args.length);
                        for (Object o : args) {
                            fs.add((FileInfo) o);
                        }
                        return fs;
                    }
                });
        //noinspection unchecked
        ((BaseRxActivity) getContext()).bind(ob)
                .subscribe(new Subscriber<List<FileInfo>>() {
                    @Override
                    public void onCompleted() {
                        loading.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any single failed upload fails the whole zipped batch, so none of the
                        // files are added and the user is asked to retry all of them.
                        loading.dismiss();
                        ToastUtil.showShort(e.getMessage());
                        retryUpload(context, ms, paths);
                    }

                    @Override
                    public void onNext(List<FileInfo> fs) {
                        // Pairs results with media by index; this relies on fs having exactly one
                        // entry per item of ms.
                        for (int i = 0; i < ms.size(); i++) {
                            ms.get(i).setModel(fs.get(i));
                        }
                        attachment.addData(ms, paths);
                        // The new media are added first, so getData() already includes them when
                        // it is copied into field.value.
                        field.value = attachment.getData();
                    }
                });
    }

    /**
     * Confirming calls upload again with the same arguments, so a batch that keeps failing can
     * lead to another prompt each time.
     */
    void retryUpload(final Context context, final List<Media> ms, final List<String> paths) {
        CommonDialog.get(
                context,
                getContext().getString(R.string.autoform_upload_fail),
                getContext().getString(R.string.autoform_upload_fail_tip),
                new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        upload(context, ms, paths);
                        dialog.dismiss();
                    }
                }).show();
    }

    public Attachment getAttachment() {
        return attachment;
    }

    /**
     * Activity results go straight to the attachment, which handles the photo picker's return.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        attachment.onResult(requestCode, resultCode, data);
    }

}
