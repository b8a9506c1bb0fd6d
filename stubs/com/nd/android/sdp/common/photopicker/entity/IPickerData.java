package com.nd.android.sdp.common.photopicker.entity;

/**
 * Stand-in for the photo picker's IPickerData, which is outside code: one picked file (picture or
 * video), by its path.
 */
public interface IPickerData {

    String getPath();
}
