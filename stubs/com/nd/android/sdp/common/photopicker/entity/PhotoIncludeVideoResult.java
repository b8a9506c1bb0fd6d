package com.nd.android.sdp.common.photopicker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo picker's PhotoIncludeVideoResult, which is outside code: the picked
 * pictures and videos, in the order picked.
 */
public class PhotoIncludeVideoResult {

    private final List<IPickerData> pickerDataList = new ArrayList<>();

    public PhotoIncludeVideoResult(List<String> paths) {
        for (final String path : paths) {
            pickerDataList.add(new IPickerData() {
                @Override
                public String getPath() {
                    return path;
                }
            });
        }
    }

    public List<IPickerData> getPickerDataList() {
        return pickerDataList;
    }
}
