/*
 * Shows an icon for a net disk entry in an ImageView. Entries that look like pictures and have a
 * dentry id get a thumbnail: a download URL is fetched from the content service on a background
 * thread, and Universal Image Loader then displays it. Everything else, and every failed step,
 * falls back to an icon chosen by extension through FileIconManager. View tags hold the pending
 * subscriber, the current entry and the requested URL, so a recycled view cancels stale work and
 * ignores stale results. loadLocalIconByExt is a separate synchronous mapping from extension to
 * bundled drawables.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.netdisk.sdk.NetdiskConfig;
import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;
import com.nd.android.sdp.netdisk.sdk.common.util.RxLifecycleUtil;
import com.nd.android.sdp.netdisk.sdk.constants.NetdiskGlobalParam;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.token.DentryTokenProvider;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.obj.CSClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 负责获取文件图标的工具类
 */

public final class FileIconLoader {

    private FileIconLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加载NetDiskDentry文件的图标
     *
     * @param dentry    作为参数的NetDiskDentry对象
     * @param imageView 显示图标的ImageView
     */
    public static void loadNetDiskDentryFileIcon(NetDiskDentry dentry, final ImageView imageView) {
        // Without a view there is nothing to cancel or draw, so this returns before touching any
        // tag.
        if (imageView == null) return;
        //cancel task
        Object subscriber = imageView.getTag(R.id.netdisk_view_tag_key_subscriber);
        if (subscriber instanceof Subscriber) {
            ((Subscriber<String>) subscriber).unsubscribe();
        }
        // The cancel runs before this check, so a null entry still clears pending work but leaves
        // the current image unchanged.
        if (dentry == null) return;
        // The callbacks below read this tag rather than the captured argument, so their fallback
        // icon follows whatever entry the view shows now.
        imageView.setTag(R.id.netdisk_view_tag_key_netdiskdentry, dentry);
        // A negative id, a missing dentry id or a non-picture extension means no thumbnail can be
        // fetched, so the extension icon is shown right away.
        if (dentry.getId() < 0 || TextUtils.isEmpty(dentry.getDentryId())
                || !BitmapUtils.checkIsPicture(dentry.getExt())) {
            loadIconByExt(dentry, imageView);
            return;
        }

        Subscriber<String> dentrySubscriber = new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Here the captured entry is used, not the view tag, to pick the fallback icon.
                loadIconByExt(dentry, imageView);
            }

            @Override
            public void onNext(String url) {
                if (!TextUtils.isEmpty(url)) {
                    // The URL is stored before loading so that onLoadingComplete can compare it
                    // with the URI that actually finished.
                    imageView.setTag(R.id.netdisk_view_tag_key_cs_down_url, url);
                    ImageLoader.getInstance().displayImage(url, imageView, BitmapUtils.mNetDiskOptions, new ImageLoadingListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // A failed download shows the extension icon of the entry currently
                            // tagged on the view.
                            if (view instanceof ImageView) {
                                ImageView imageView = (ImageView) view;
                                Object obj = imageView.getTag(R.id.netdisk_view_tag_key_netdiskdentry);
                                if (obj instanceof NetDiskDentry) {
                                    //无预览层时使用文件及图片对应的图标
                                    loadIconByExt((NetDiskDentry) obj, imageView);
                                }
                            }
                        }

                        @Override
                        public void onLoadingProgress(long current, long total) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (view instanceof ImageView) {
                                ImageView imageView = (ImageView) view;
                                Object url = imageView.getTag(R.id.netdisk_view_tag_key_cs_down_url);
                                // The bitmap is applied only if the view still wants this URL; if
                                // the view was rebound to another URL, the icon for its tagged
                                // entry is set instead.
                                if (url != null && url.equals(imageUri)) {
                                    imageView.setImageBitmap(loadedImage);
                                } else {
                                    Object obj = imageView.getTag(R.id.netdisk_view_tag_key_netdiskdentry);
                                    if (obj instanceof NetDiskDentry) {
                                        //无预览层时使用文件及图片对应的图标
                                        loadIconByExt((NetDiskDentry) obj, imageView);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    // An empty URL from the service is treated like a failure and also falls back
                    // to the extension icon.
                    Object obj = imageView.getTag(R.id.netdisk_view_tag_key_netdiskdentry);
                    if (obj instanceof NetDiskDentry) {
                        //无预览层时使用文件及图片对应的图标
                        loadIconByExt((NetDiskDentry) obj, imageView);
                    }
                }
            }
        };
        // Storing the subscriber on the view lets the next call on this view unsubscribe it.
        imageView.setTag(R.id.netdisk_view_tag_key_subscriber, dentrySubscriber);
        // 先从云库获取文件下载地址，在根据具体返回值去进行加载图标
        Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // It asks for a 160-size rendition, in webp when the global flag enables it,
                    // authorised by a token provider for the current user.
                    final String serverName = NetdiskConfig.INSTANCE.getCsServerName();
                    String url = CSClient.getDownloadUrlByDentryId(serverName,
                            dentry.getDentryId(),
                            CsManager.CS_FILE_SIZE.SIZE_160.getSize(),
                            NetdiskGlobalParam.isWebpEnable() ? "webp" : "",
                            new DentryTokenProvider(ImUserUtil.getCurrentUserId()),
                            null);

                    // onCompleted runs in the finally block whether the call succeeded or threw;
                    // dentrySubscriber's onCompleted is empty.
                    subscriber.onNext(url);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    subscriber.onError(e2);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtil.<ImageView, String>bindLifecycle(imageView))
                .subscribe(dentrySubscriber);
    }

    /* loadIconByExt 根据文件扩展名来取图标 */
    private static void loadIconByExt(NetDiskDentry dentry, ImageView imageView) {
        // This returns quietly when the entry, the view or its context is missing.
        if (dentry == null || imageView == null || imageView.getContext() == null) return;
        Context context = imageView.getContext();
        int defaultIconId = FileIconManager.INSTANCE.getIconByExt(context, dentry.getExt());
        imageView.setImageResource(defaultIconId);
        // This is the untagged slot, separate from the keyed tags used above; it holds the
        // resource id just shown.
        imageView.setTag(defaultIconId);
    }


    /**
     * Extensions are appended after an underscore to build drawable names, as done in
     * loadLocalIconByExt.
     */
    private static final String PATH_PREFIX = "clouddisk_list_icon_small";  //普通文件拼接图标名称的前缀

    /* loadLocalIconByExt 根据文件扩展名来取本地图标 */
    public static void loadLocalIconByExt(NetDiskDentry dentry, ImageView imgView) {
        if (dentry == null || imgView == null || imgView.getContext() == null){
            return;
        }
        // Folders are recognised only by getIsDir equal to 1 and get the folder icon whatever
        // their extension.
        if (1 == dentry.getIsDir()) {
            imgView.setImageResource(R.drawable.clouddisk_list_icon_small_folder);
            return;
        }
        String ext = dentry.getExt();
        int imgId = R.drawable.clouddisk_list_icon_small_unknown;
        if (TextUtils.isEmpty(ext)) {
            imgView.setImageResource(imgId);
            return;
        }

        // The extension is normalised so that ".PDF" and "pdf" both become "pdf".
        ext = ext.toLowerCase();
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        //.png|.jpg|.bmp|.svg|.jpeg|.gif
        if ("png".equals(ext) || "bmp".equals(ext) || "jpg".equals(ext)
                || "svg".equals(ext) || "gif".equals(ext) || "jpeg".equals(ext)) {
            imgId = R.drawable.clouddisk_list_icon_small_pic;
        } else if ("doc".equals(ext) || "docx".equals(ext)) {
            imgId = R.drawable.clouddisk_list_icon_small_word;
        } else {
            Context context = imgView.getContext();
            // Example: ext "pdf" looks up the drawable "clouddisk_list_icon_small_pdf";
            // getIdentifier returns 0 when no such drawable exists, which selects the unknown
            // icon.
            String name = PATH_PREFIX + '_' + ext;
            imgId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (imgId <= 0){
                imgId = R.drawable.clouddisk_list_icon_small_unknown;
            }
        }
        imgView.setImageResource(imgId);
    }
}
