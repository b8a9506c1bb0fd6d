/*
 * Supplies the Universal Image Loader setup for app icons. Class loading builds an unlimited disk
 * cache in an AppBox cache directory. It also builds shared display options that show the default
 * icon while stubbed, loading, missing or failed, and that cache in memory and on disk. init2 acts
 * only on its first call: it configures the global ImageLoader unless something else already
 * initialized it, and it always sets the download notification icons for incremental updates.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageCache {

	private static boolean initialized = false;

	/**
	 * Built during class loading, so AppFactory's application context must be available before
	 * ImageCache is first used.
	 */
	private static final DiscCacheAware discCache = new UnlimitedDiscCache(getCacheDirectory());

	public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.appbox_icon_default)
		.showImageOnLoading(R.drawable.appbox_icon_default)
		.showImageForEmptyUri(R.drawable.appbox_icon_default)
		.showImageOnFail(R.drawable.appbox_icon_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.discCache(discCache)
		.build();

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void init2(Context context) {

		if (!initialized) {

			initialized = true;

			if (!ImageLoader.getInstance().isInited()) {

				ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
				ImageLoader.getInstance().init(configuration);

			}
			
			//增量更新下载时的通知图标设置
			UpgradeManager.setNotificationIcon(R.drawable.appbox_icon_sys_bar_download, R.drawable.appbox_icon_sys_bar_download);
		}

	}

	/**
	 * Returns null when StorageUtils gives no directory.
	 */
	public static File getCacheDirectory() {
		File result = null;

		File cacheDirectory = StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(), "AppBox");
		if(null != cacheDirectory)
		{
			result = cacheDirectory;
		}

		return result;
	}

}
