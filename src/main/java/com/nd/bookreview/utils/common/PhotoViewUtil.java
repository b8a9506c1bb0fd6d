package com.nd.bookreview.utils.common;

import com.nd.bookreview.bussiness.AttachInfo;

/**
 * Addresses and display size of attached pictures for the photo viewer.
 */
public final class PhotoViewUtil {

    private PhotoViewUtil() {
    }

    /** The full-size picture address. */
    public static String getImgOrigUrl(AttachInfo info) {
        return info == null ? null : info.getImageOriginal();
    }

    /** The small preview (thumbnail) address. */
    public static String getImgPreviewUrl(AttachInfo info) {
        return info == null ? null : info.getImageThumbUrl();
    }

    /**
     * Display {width, height} of a picture fitted into a maxLength square, keeping its aspect
     * ratio; a picture of unknown size gets the whole square.
     */
    public static int[] resizeImageSize(AttachInfo info, int maxLength) {
        int w = info == null ? 0 : info.width;
        int h = info == null ? 0 : info.height;
        // A missing picture or a size of zero or less fills the whole maxLength square.
        if (w <= 0 || h <= 0) {
            return new int[]{maxLength, maxLength};
        }
        if (w >= h) {
            // Long math keeps h * maxLength from overflowing, and max(1) keeps very thin pictures
            // at least 1 px tall. 800x400 fitted into 200 gives {200, 100}.
            return new int[]{maxLength, Math.max(1, (int) ((long) h * maxLength / w))};
        }
        // 300x1200 fitted into 200 gives {50, 200}.
        return new int[]{Math.max(1, (int) ((long) w * maxLength / h)), maxLength};
    }
}
