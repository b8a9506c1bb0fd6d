package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.net.Uri;

/**
 * Takes the video that a video record picker's user recorded.
 */
public interface IVideoRecordInfoProvider {
    /**
     * VideoRecordPicker calls this only with a non-null Uri.
     */
    void onVideoRecorded(Uri video);
}
