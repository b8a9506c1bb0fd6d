/*
 * Stand-in for the common UI library's NDAvatarLoader (outside code): loads a user's avatar into
 * an ImageView - here through ContentServiceAvatarManager (the content server's avatar address,
 * Universal Image Loader).
 */
package com.nd.sdp.android.common.ui.avatar.loader;

import android.content.Context;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class NDAvatarLoader {

    private long mUid;
    private boolean mInvalidate;
    private CsManager.CS_FILE_SIZE mSize;

    private NDAvatarLoader() {
    }

    public static NDAvatarLoader with(Context context) {
        return new NDAvatarLoader();
    }

    public NDAvatarLoader uid(long uid) {
        mUid = uid;
        return this;
    }

    /** The user by the uri (id) as text; a uri that is not a number names no user (0). */
    public NDAvatarLoader uid(String uid) {
        try {
            mUid = Long.parseLong(uid);
        } catch (NumberFormatException e) {
            mUid = 0;
        }
        return this;
    }

    /** The avatar rendition (edge in pixels) asked of the content server; one it lacks leaves the default. */
    public NDAvatarLoader forceSize(int size) {
        mSize = null;
        for (CsManager.CS_FILE_SIZE s : CsManager.CS_FILE_SIZE.values()) {
            if (s.getSize() == size) {
                mSize = s;
            }
        }
        return this;
    }

    private android.graphics.drawable.Drawable mPlaceHolder;

    /** Shown until the avatar is loaded. */
    public NDAvatarLoader placeHolder(android.graphics.drawable.Drawable placeHolder) {
        mPlaceHolder = placeHolder;
        return this;
    }

    private Object mTransformation;

    /** A transformation (such as a circle crop) applied to the loaded avatar. */
    public NDAvatarLoader transform(Object transformation) {
        mTransformation = transformation;
        return this;
    }

    /** Loads the avatar again instead of taking the cached copy. */
    public NDAvatarLoader invalidateCache() {
        mInvalidate = true;
        return this;
    }

    public void into(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (mPlaceHolder != null) {
            imageView.setImageDrawable(mPlaceHolder);
        }
        if (mInvalidate && ImageLoader.getInstance().isInited()) {
            String uri = ContentServiceAvatarManager.getDisplayUri(mUid, mSize);
            ImageLoader.getInstance().getMemoryCache().remove(uri);
            ImageLoader.getInstance().getDiskCache().remove(uri);
        }
        ContentServiceAvatarManager.displayAvatar(mUid, imageView, mSize);
    }
}
