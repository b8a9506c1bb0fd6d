/*
 * Static helpers shared by the book review screens. They read the current user's id, guest mode
 * and an estimated server time from the account SDK. They also lazily build Universal Image Loader
 * display options, each with its own 128 MB size-limited disc cache over the same bookRecommend
 * directory, and build the long-press handler for pictures. Audio files are kept in an audio
 * subfolder of that same cache directory, and the folders are created on demand.
 */
package com.nd.bookreview.bussiness;

import android.content.Context;
import android.os.SystemClock;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class GlobalSetting {


    private static DisplayImageOptions mCacheOptions=null;
    private static DisplayImageOptions mRecommendListCacheOptions=null;
    private static DisplayImageOptions mRecommendDetailViewCacheOptions=null;
    private static DisplayImageOptions mHomepageCacheOptions = null;

    private static String BOOKRECOMMEND_DISC_CACHE_DIR = "bookRecommend";

    /**
     * 音频文件夹名
     */
    private static String AUDIO_DISC_CACHE_DIR = "audio";

    /**
     * UIL磁盘缓存大小128MB
     */
    private static int DISC_CACHE_SIZE_128MB =  128 * 1024 * 1024;

    /**
     * 获取uid
     */

    public static  long getUid(){
         // Stays 0 when the account call throws AccountException, so DataManager would then build
         // its send keys with uid 0.
         long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();

        } catch (AccountException e) {
            e.printStackTrace();
        }
        return uid;
    }
    public static boolean isGuestMode() {

        return UCManager.getInstance().isGuest();
    }
    public static synchronized DisplayImageOptions getRecommendBookeCacheOpt()
    {
        // Built once on the first call, and synchronized so concurrent first callers share one
        // instance. An empty uri and a failed load both show the default picture.
        if(mCacheOptions == null){
            mCacheOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.reader_recommend_picture_default)
                    .showImageOnFail(R.drawable.reader_recommend_picture_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(GlobalSetting.getCacheImageFilePath(),
                            DISC_CACHE_SIZE_128MB)).build();
        }

        return mCacheOptions;
    }

    public static synchronized DisplayImageOptions getCacheOptForRecommendList(){
        // Unlike the other options, this one shows a loading picture while loading and for empty
        // uris, and a separate failure picture on error.
        if(mRecommendListCacheOptions==null){
            mRecommendListCacheOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.reader_recommend_picture_loading)
                    .showImageOnLoading(R.drawable.reader_recommend_picture_loading)
                    .showImageOnFail(R.drawable.reader_default_picture_failure)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(GlobalSetting.getCacheImageFilePath(),
                            DISC_CACHE_SIZE_128MB)).build();
        }
        return mRecommendListCacheOptions;
    }

    public static synchronized DisplayImageOptions getCacheOptForRecommendDetailView(){
        if(mRecommendDetailViewCacheOptions==null){
            // Same settings as getRecommendBookeCacheOpt, but kept as a separate lazily built
            // instance.
            mRecommendDetailViewCacheOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.reader_recommend_picture_default)
                    .showImageOnFail(R.drawable.reader_recommend_picture_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(GlobalSetting.getCacheImageFilePath(),
                            DISC_CACHE_SIZE_128MB)).build();
        }
        return mRecommendDetailViewCacheOptions;
    }

    /**
     * Resolves the app-specific cache subdirectory through StorageUtils with the application
     * context. The returned File may not exist yet, which is why getAudioFileCachePath creates it.
     */
    public static File getCacheImageFilePath() {
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(),
                BOOKRECOMMEND_DISC_CACHE_DIR);
    }

    /**
     * Builds a new listener on every call, adding a view-in-browser item and then a QR-detect
     * item. Nothing is cached here.
     */
    public synchronized static PluginPictureLongClickListener getPicLongClickListener(Context context) {
        PluginPictureLongClickListener mPluginPictureLongClickListener = new PluginPictureLongClickListener.Builder(context)
                .addLongClickItem(new ViewInBrowseClickItem())
                .addLongClickItem(new QRDetectClickItem())
                .build();

        return mPluginPictureLongClickListener;
    }
    public static long getServiceTime() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        long time = 0;
        // Estimates server time as the token's current time plus elapsedRealtime minus the user's
        // login time. For example, token time 1,000,000 ms, elapsed 50,000 and login 20,000 give
        // 1,030,000. The result is 0 when the user, the token or the token time is null.
        if((currentUser!=null) && (currentUser.getMacToken()!=null) && (currentUser.getMacToken().getCurrentTime()!=null))
            time = (currentUser.getMacToken().getCurrentTime().getTime() + SystemClock.elapsedRealtime() - currentUser.getLoginTime());

       return time;
    }

    public static File getAudioFilePath(String dentryId) {
        // Audio files are named by dentry id with an .amr suffix inside the audio cache folder, so
        // id abc maps to .../bookRecommend/audio/abc.amr. Calling this also creates the folders if
        // they are missing.
        return new File(getAudioFileCachePath(), dentryId + ".amr");
    }

    /**
     * 获取audio cache路径
     */
    public static File getAudioFileCachePath() {

        //bookRecommend中
        File bookRecommendDir = getCacheImageFilePath();
        // Creates the parent cache folder first, then the audio folder inside it.
        if (!bookRecommendDir.exists()) {
            bookRecommendDir.mkdirs();
        }

        //audio文件夹中
        File audioDir = new File(bookRecommendDir, AUDIO_DISC_CACHE_DIR);
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }



        return audioDir;
    }
}
