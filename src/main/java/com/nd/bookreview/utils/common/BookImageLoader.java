/*
 * Turns a file dentry id into a download URL through CsManager, then either hands that URL to the
 * shared Universal Image Loader instance for display or returns it. The three display helpers and
 * getPreviewPicUrl all request the SIZE_480 rendition. getOriginPicUrl requests SIZE_960, so a
 * preview and its enlarged view load from different URLs.
 */
package com.nd.bookreview.utils.common;

import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class BookImageLoader {
    public BookImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the loader's default display options and no listener; the image is set on the view
     * later, after this method returns.
     */
    public static void loadByDentryId(ImageView view, String dentryId) {
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_480);
        ImageLoader.getInstance().displayImage(url, view);
    }

    /**
     * Builds the same 480 URL as the two-argument form, but the caller's options and listener
     * control how the load is shown and report its progress.
     */
    public static void loadByDentryId(ImageView view, String dentryId, DisplayImageOptions options, ImageLoadingListener imageLoadingListener) {
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_480);
        ImageLoader.getInstance().displayImage(url, view, options, imageLoadingListener);
    }

    public static void loadByDentryIdForRecommendList(ImageView view, String dentryId, DisplayImageOptions options) {
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_480);
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    public static String getOriginPicUrl(String dentryId) {
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_960);
        return url;
    }

    public static String getPreviewPicUrl(String dentryId) {
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_480);
        return url;
    }
}
