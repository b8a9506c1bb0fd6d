package com.nd.android.sdp.common.photoviewpager;

/**
 * Stand-in for the photo view pager's PhotoViewOptions, which is outside code: where the viewer
 * starts and which callback supplies preview pictures.
 */
public class PhotoViewOptions {

    private int defaultPosition;
    private Callback callback;

    private PhotoViewOptions() {
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public Callback getCallback() {
        return callback;
    }

    public static class Builder {

        private final PhotoViewOptions options = new PhotoViewOptions();

        public Builder defaultPosition(int position) {
            options.defaultPosition = position;
            return this;
        }

        public Builder callback(Callback callback) {
            options.callback = callback;
            return this;
        }

        public PhotoViewOptions build() {
            return options;
        }
    }
}
