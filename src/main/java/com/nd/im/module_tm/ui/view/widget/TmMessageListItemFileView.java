/*
 * Shows one attachment of a message as an icon and a name row. setData chooses both by the task's
 * transfer type. Video and audio tasks show a formatted duration label and a fixed drawable, while
 * other files show their file name and an icon chosen by FileSmallIconManager from the local path
 * and the extension of the name. The views are inflated once in the constructor and refilled on
 * each setData call.
 */
package com.nd.im.module_tm.ui.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileSmallIconManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.common.MessageType;
import com.nd.im.module_tm.sdk.attachment.AudioTask;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.VideoMessageTask;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.sdp.imapp.fix.Hack;

public class TmMessageListItemFileView extends LinearLayout {

    private ImageView icon;
    private TextView nameText;

    public TmMessageListItemFileView(Context context) {
        super(context);

        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.tm_message_list_item_file_view, this, true);

        icon = (ImageView) findViewById(R.id.img_file_icon);
        nameText = (TextView) findViewById(R.id.tv_file_name);
    }

    public void setData(FileTask fileTask) {

        String displayName;
        MessageType bodyType = fileTask.getTransferType();
        if(bodyType == MessageType.VIDEO) {
            // The cast relies on tasks that report VIDEO being VideoMessageTask instances; the
            // AUDIO branch below relies on AudioTask in the same way.
            VideoMessageTask videoTask = (VideoMessageTask) fileTask;
            // The duration is divided by 1000 before it is inserted into the localized format
            // string.
            displayName = String.format(getContext().getString(R.string.tm_message_list_video_file_name)
                    , (videoTask.getDuration()/1000));
        } else if(fileTask.getTransferType() == MessageType.AUDIO) {
            AudioTask audioTask = (AudioTask) fileTask;
            displayName = String.format(getContext().getString(R.string.tm_message_list_audio_file_name)
                    , (audioTask.getDuration()/1000));
        } else {
            displayName = fileTask.getFileName();
        }

        nameText.setText(displayName);

        if (bodyType == MessageType.VIDEO) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clouddisk_list_icon_small_video));
        } else if (bodyType == MessageType.AUDIO) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.clouddisk_list_icon_small_voice));
        } else {
            // Icon lookup for ordinary files is delegated, with the extension taken from the file
            // name rather than from the local path.
            FileSmallIconManager.INSTANCE
                    .setFileIcon(getContext()
                                    , fileTask.getLocalPath()
                                    , TmUtils.getFileExtension(fileTask.getFileName())
                                    , icon);
        }
    }

}
