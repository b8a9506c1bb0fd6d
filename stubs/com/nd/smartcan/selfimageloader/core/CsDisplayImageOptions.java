// Stand-in for the SmartCan image loader's CsDisplayImageOptions (outside code): how an image is
// shown, kept as Universal Image Loader options.
package com.nd.smartcan.selfimageloader.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class CsDisplayImageOptions {
    private final DisplayImageOptions options;

    private CsDisplayImageOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public static class Builder {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        public Builder showImageOnFail(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        public Builder showImageOnLoading(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        public CsDisplayImageOptions build() {
            return new CsDisplayImageOptions(builder.build());
        }
    }
}
