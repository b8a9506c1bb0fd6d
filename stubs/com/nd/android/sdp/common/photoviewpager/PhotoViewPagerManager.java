package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the photo view pager's PhotoViewPagerManager, which is outside code: opens a
 * {@link PhotoViewPagerFragment} over the given activity's content (on the back stack, so Back
 * closes it). For an activity without support fragments the current page is handed to the
 * system viewer instead.
 */
public final class PhotoViewPagerManager {

    private static final String TAG = "PhotoViewPagerManager";

    private PhotoViewPagerManager() {
    }

    public static void startView(Activity activity, ArrayList<? extends Info> infos, PhotoViewOptions options) {
        if (activity == null || infos == null || infos.isEmpty()) {
            return;
        }
        int position = options == null ? 0 : options.getDefaultPosition();
        position = Math.max(0, Math.min(position, infos.size() - 1));
        Callback callback = options == null ? null : options.getCallback();
        if (activity instanceof FragmentActivity) {
            show((FragmentActivity) activity, infos, position, callback);
            return;
        }
        Info info = infos.get(position);
        String url = info.getUrl();
        if (url == null) {
            return;
        }
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, info instanceof VideoInfo ? "video/*" : "image/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no viewer for " + url);
        }
    }

    /** The preview view, when given, supplies the picture shown while the first page loads. */
    public static PhotoViewPagerFragment startView(FragmentActivity activity, final ImageView preview,
                                                   ArrayList<? extends Info> infos, int position, final Callback callback) {
        Callback cb = callback;
        if (cb == null && preview != null) {
            cb = new Callback() {
                @Override
                public ImageView getPreviewView(String url) {
                    return preview;
                }
            };
        }
        return show(activity, infos, position, cb);
    }

    private static PhotoViewPagerFragment show(FragmentActivity activity, ArrayList<? extends Info> infos,
                                               int position, Callback callback) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(PhotoViewPagerFragment.ARG_INFOS, new ArrayList<Info>(infos));
        args.putInt(PhotoViewPagerFragment.ARG_POSITION, position);
        fragment.setArguments(args);
        fragment.setCallback(callback);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.class.getName())
                .addToBackStack(PhotoViewPagerFragment.class.getName())
                .commitAllowingStateLoss();
        return fragment;
    }
}
