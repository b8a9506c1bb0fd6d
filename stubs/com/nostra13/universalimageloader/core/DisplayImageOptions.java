// Stand-in for the DisplayImageOptions of the vendor's fork of Universal Image Loader (outside code):
// the served 1.9.5 options that the app's code sets and the served loader's classes read, plus the
// fork's writeLog(boolean) and discCache(DiskCache). It takes the served class's place on the class
// path; the stand-in ImageLoader beside it acts on the two fork options.
package com.nostra13.universalimageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public final class DisplayImageOptions implements Cloneable {
    private int imageResOnLoading;
    private Drawable imageOnLoading;
    private int imageResForEmptyUri;
    private int imageResOnFail;
    private boolean resetViewBeforeLoading;
    private boolean cacheInMemory;
    private boolean cacheOnDisk;
    private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
    private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
    private int delayBeforeLoading;
    private boolean considerExifParams;
    private Object extraForDownloader;
    private BitmapProcessor preProcessor;
    private BitmapDisplayer displayer = DefaultConfigurationFactory.createBitmapDisplayer();
    private boolean syncLoading;
    private boolean writeLog;
    private DiskCache discCache;

    private DisplayImageOptions() {
    }

    public static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    public boolean shouldShowImageOnLoading() { return imageOnLoading != null || imageResOnLoading != 0; }

    public boolean shouldShowImageForEmptyUri() { return imageResForEmptyUri != 0; }

    public boolean shouldShowImageOnFail() { return imageResOnFail != 0; }

    public boolean shouldPreProcess() { return preProcessor != null; }

    /** The app's code sets no post-processor, so none runs. */
    public boolean shouldPostProcess() { return false; }

    public boolean shouldDelayBeforeLoading() { return delayBeforeLoading > 0; }

    public Drawable getImageOnLoading(Resources res) {
        return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : imageOnLoading;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : null;
    }

    public Drawable getImageOnFail(Resources res) {
        return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : null;
    }

    public boolean isResetViewBeforeLoading() { return resetViewBeforeLoading; }

    public boolean isCacheInMemory() { return cacheInMemory; }

    public boolean isCacheOnDisk() { return cacheOnDisk; }

    public ImageScaleType getImageScaleType() { return imageScaleType; }

    public BitmapFactory.Options getDecodingOptions() { return decodingOptions; }

    public int getDelayBeforeLoading() { return delayBeforeLoading; }

    public boolean isConsiderExifParams() { return considerExifParams; }

    public Object getExtraForDownloader() { return extraForDownloader; }

    public BitmapProcessor getPreProcessor() { return preProcessor; }

    /**
     * Always null here, and the Builder has no postProcessor(); in Universal Image Loader this
     * returns the processor that the builder set.
     */
    public BitmapProcessor getPostProcessor() { return null; }

    public BitmapDisplayer getDisplayer() { return displayer; }

    boolean isSyncLoading() { return syncLoading; }

    boolean isWriteLog() { return writeLog; }

    DiskCache getDiscCache() { return discCache; }

    private DisplayImageOptions copy() {
        try {
            return (DisplayImageOptions) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class Builder {
        private DisplayImageOptions options = new DisplayImageOptions();

        public Builder showStubImage(int imageRes) {
            return showImageOnLoading(imageRes);
        }

        public Builder showImageOnLoading(int imageRes) {
            options.imageResOnLoading = imageRes;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            options.imageOnLoading = drawable;
            return this;
        }

        /**
         * Only the resource-id form is offered here and for showImageOnFail; Universal Image
         * Loader also takes a Drawable for both.
         */
        public Builder showImageForEmptyUri(int imageRes) {
            options.imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            options.imageResOnFail = imageRes;
            return this;
        }

        public Builder resetViewBeforeLoading(boolean resetViewBeforeLoading) {
            options.resetViewBeforeLoading = resetViewBeforeLoading;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            options.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            options.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            if (bitmapConfig == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            options.decodingOptions.inPreferredConfig = bitmapConfig;
            return this;
        }

        public Builder decodingOptions(BitmapFactory.Options decodingOptions) {
            if (decodingOptions == null) {
                throw new IllegalArgumentException("decodingOptions can't be null");
            }
            options.decodingOptions = decodingOptions;
            return this;
        }

        public Builder delayBeforeLoading(int delayInMillis) {
            options.delayBeforeLoading = delayInMillis;
            return this;
        }

        /** The object handed to the ImageDownloader with each request made with these options. */
        public Builder extraForDownloader(Object extra) {
            options.extraForDownloader = extra;
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            options.considerExifParams = considerExifParams;
            return this;
        }

        public Builder preProcessor(BitmapProcessor preProcessor) {
            options.preProcessor = preProcessor;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            if (displayer == null) {
                throw new IllegalArgumentException("displayer can't be null");
            }
            options.displayer = displayer;
            return this;
        }

        /** Loads with these options turn the loader's debug log on. */
        public Builder writeLog(boolean writeLog) {
            options.writeLog = writeLog;
            return this;
        }

        /** Loads with these options read and save their files in this cache, not the configuration's. */
        public Builder discCache(DiskCache discCache) {
            options.discCache = discCache;
            return this;
        }

        Builder syncLoading(boolean syncLoading) {
            options.syncLoading = syncLoading;
            return this;
        }

        public Builder cloneFrom(DisplayImageOptions other) {
            options = other.copy();
            return this;
        }

        public DisplayImageOptions build() {
            return options.copy();
        }
    }
}
