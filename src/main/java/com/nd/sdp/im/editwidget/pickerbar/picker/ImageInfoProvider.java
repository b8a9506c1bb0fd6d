package com.nd.sdp.im.editwidget.pickerbar.picker;

import java.util.List;

/**
 * Takes the pictures that an image picker's user chose.
 */
public interface ImageInfoProvider {
    /**
     * ImagePicker calls this only with a non-empty list of paths.
     */
    void onImagePicked(List<String> paths);
}
