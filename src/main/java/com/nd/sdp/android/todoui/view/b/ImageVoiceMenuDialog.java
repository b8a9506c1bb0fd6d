/*
 * Shows a list menu whose first two entries open the photo picker or the audio recorder, each
 * launched with an Activity obtained from the dialog context. The picker runs only after
 * setPickerTarget has supplied a config and a task id, and the recorder only after
 * setRecordListener has been called; otherwise tapping that entry does nothing.
 */
package com.nd.sdp.android.todoui.view.b;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.todoui.util.TodoUtils;

public class ImageVoiceMenuDialog extends BaseDialog {

    private PickerConfig pickerConfig;
    /**
     * Passed to the photo picker together with pickerConfig.
     */
    private int taskId;
    private AudioRecordDialog.IOnRecordDialogResultListener recordListener;

    public ImageVoiceMenuDialog(Context context) {
        super(context);
        buildMenu();
    }

    /**
     * Set target picker
     *
     * @param taskId       task id
     * @param pickerConfig picker
     */
    public void setPickerTarget(int taskId, PickerConfig pickerConfig) {
        this.taskId = taskId;
        this.pickerConfig = pickerConfig;
    }

    /**
     * Set record listener
     *
     * @param recordListener the listener
     */
    public void setRecordListener(AudioRecordDialog.IOnRecordDialogResultListener recordListener) {
        this.recordListener = recordListener;
    }

    private void buildMenu() {
        items(R.array.tdl_add_image_voice_menu_array);
        // The positive button carries the cancel label and has no callback in this class.
        positiveText(R.string.tdl_todolist_button_cancel);
        itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
                // Positions follow the order of the menu array resource; any position other than 0
                // or 1 is ignored.
                switch (position) {
                    case 0:
                        //打开图片选择器
                        if (pickerConfig != null) {
                            TodoUtils.startPhotoPicker(StyleUtils.contextThemeWrapperToActivity(dialogContext),
                                    taskId, pickerConfig);
                        }
                        break;
                    case 1:
                        if (recordListener != null) {
                            // The second argument is passed as null, and recording results go to
                            // recordListener.
                            TodoUtils.showAudioRecordDialog(StyleUtils.contextThemeWrapperToActivity(dialogContext), null, recordListener);
                        }
                        break;
                    default:
                }
            }
        });
    }
}
