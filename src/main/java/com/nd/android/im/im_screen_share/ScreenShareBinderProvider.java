package com.nd.android.im.im_screen_share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.nd.android.im.screenshare.IScreenShare;
import com.nd.sdp.android.plugin.BinderFetcher;

/**
 * Hands the screen share binder (IScreenShare) to whoever fetches it through BinderFetcher (the
 * QR code handler): its startShare starts a share on the turn id it is given, its stopShare asks
 * the PC to end the share.
 */
public class ScreenShareBinderProvider extends ContentProvider {

    /**
     * One binder per provider instance, handed out unchanged on every fetch.
     */
    private final IScreenShare.ScreenShareStub binder = new IScreenShare.ScreenShareStub() {
        @Override
        public void startShare(String serverUrl) {
            // The application context is passed so the controller does not keep the provider's
            // context. The string is handed on exactly as the caller gave it.
            ScreenShareController.getInstance().startScreenShare(getContext().getApplicationContext(), serverUrl);
        }

        @Override
        public void stopShare() {
            ScreenShareController.getInstance().sendStopCmd();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    };

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any method other than BinderFetcher.METHOD gets null and no binder.
        if (!BinderFetcher.METHOD.equals(method)) {
            return null;
        }
        Bundle answer = new Bundle();
        answer.putBinder(BinderFetcher.KEY_BINDER, binder);
        return answer;
    }

    /**
     * Returning true reports the provider as loaded. It holds no data, so the data methods below
     * return null or 0.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
