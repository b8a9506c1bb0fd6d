package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo picker's PickerConfig, which is outside code: what the picker offers
 * (count limit, camera, videos, "original" option, preselected files, done-button text).
 */
public class PickerConfig implements Serializable {

    private int maxCount = 9;
    private boolean showCamera;
    private boolean video;
    private boolean needOriginal;
    private boolean selectImagesOriginal;
    private int doneTextRes;
    private ArrayList<String> chooseImages = new ArrayList<>();

    private PickerConfig() {
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isNeedOriginal() {
        return needOriginal;
    }

    public boolean isSelectImagesOriginal() {
        return selectImagesOriginal;
    }

    public ArrayList<String> getChooseImages() {
        return chooseImages;
    }

    public static class Builder {

        private final PickerConfig config = new PickerConfig();

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            config.needOriginal = needOriginal;
            return this;
        }

        public Builder setSelectImagesOriginal(boolean selectImagesOriginal) {
            config.selectImagesOriginal = selectImagesOriginal;
            return this;
        }

        public Builder setDoneTextRes(int doneTextRes) {
            config.doneTextRes = doneTextRes;
            return this;
        }

        public Builder setChooseImages(List<String> chooseImages) {
            config.chooseImages = chooseImages == null ? new ArrayList<String>() : new ArrayList<>(chooseImages);
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
