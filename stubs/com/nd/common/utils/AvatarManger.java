// Stand-in for the nd common library's AvatarManger (outside code): shows avatars and other
// pictures with Universal Image Loader; avatar addresses come from ContentServiceAvatarManager.
package com.nd.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public enum AvatarManger {
    instance;

    private static final int BLUR_SAMPLE = 8;
    private static final int BLUR_RADIUS = 3;

    public void init(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        init(imageView.getContext());
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public void displayAvatar(String uid, ImageView imageView, boolean circle) {
        long id = parseUid(uid);
        if (id < 0) {
            imageView.setImageDrawable(null);
            return;
        }
        init(imageView.getContext());
        ContentServiceAvatarManager.displayAvatar(id, imageView, circle, null);
    }

    /** Loads the avatar of {@code uid}, blurs it and sets it as the background of {@code view}. */
    public void displayBlurAvatar(String uid, final View view) {
        long id = parseUid(uid);
        if (id < 0 || view == null) {
            return;
        }
        init(view.getContext());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(ContentServiceAvatarManager.getDisplayUri(id, null), options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View ignored, Bitmap loaded) {
                        if (loaded != null) {
                            view.setBackground(new BitmapDrawable(view.getResources(), blur(loaded)));
                        }
                    }
                });
    }

    private static long parseUid(String uid) {
        try {
            return uid == null ? -1 : Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Box blur of a down-scaled copy (cheap, and the background is stretched anyway). */
    static Bitmap blur(Bitmap source) {
        int w = Math.max(1, source.getWidth() / BLUR_SAMPLE);
        int h = Math.max(1, source.getHeight() / BLUR_SAMPLE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -BLUR_RADIUS; dy <= BLUR_RADIUS; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) {
                        continue;
                    }
                    for (int dx = -BLUR_RADIUS; dx <= BLUR_RADIUS; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) {
                            continue;
                        }
                        int c = in[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
