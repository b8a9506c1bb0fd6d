/*
 * Keeps one process-wide list of chat skins, each with a download URL, an MD5 and a start/end time
 * window, and passes a registered callback the local file of the skin whose window holds the
 * estimated server time. refreshSkinList merges cached skins with the remote list and saves the
 * remote one when they differ. downloadMissingSkins then keeps files whose MD5 matches and, on
 * Wi-Fi only, downloads the rest through the download manager, which calls back onComplete.
 * skinList, skinPaths and loaded are shared by these steps, so downloadMissingSkins and
 * findActiveSkinPath yield nothing until refreshSkinList has set skinList. Loading, download
 * completion and saving run on the RxJava io scheduler.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinItem;
import com.nd.android.sdp.im_plugin.chat_activity_skin.model.SkinList;
import com.nd.android.sdp.im_plugin.chat_activity_skin.remote.SkinRequest;
import com.nd.android.sdp.im_plugin.chat_activity_skin.storage.SkinCache;
import com.nd.android.sdp.im_plugin.chat_activity_skin.storage.SkinFilePaths;
import com.nd.android.sdp.im_plugin.chat_activity_skin.util.SkinDirUtils;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class ChatActivitySkinManager implements DownloadObserver.OnDownloadLisener {
	/**
	 * startLoading subscribes only while this is null, so at most one load runs for each value
	 * held here.
	 */
	Subscription loadSubscription;
	private static ChatActivitySkinManager instance = new ChatActivitySkinManager();

	private IChatActivitySkinFunction.IIMCallback callback;
	/**
	 * True only after a remote list was fetched; getSkinPath starts loading again while it is
	 * false.
	 */
	private boolean loaded = false;
	private SkinList skinList;
	/**
	 * Maps a skin's URL to a local file whose MD5 matched or that the download manager reported as
	 * finished.
	 */
	private Map<String, String> skinPaths = new HashMap();
	/**
	 * Set from outside and compared with the active path in getSkinPath.
	 */
	private String skinName;

	private ChatActivitySkinManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static ChatActivitySkinManager getInstance() {
		return instance;
	}

	/**
	 * Reads cached skins from slots 0 and 1 and skips slots that are empty or fail to load, so the
	 * result is never null but may have no items.
	 */
	private SkinList loadLocalSkins(Context context, String userId) {
		SkinList skins = new SkinList();
		skins.items = new ArrayList();

		for(int i = 0; i < 2; ++i) {
			SkinItem skin = null;

			try {
				skin = SkinCache.loadSkin(context, userId, i);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}

			if(skin != null) {
				skins.items.add(skin);
			}
		}

		return skins;
	}

	private SkinList fetchRemoteSkins(Context context, String userId) {
		SkinList skins = null;

		try {
			// Asks for 2, the same count loadLocalSkins reads; any failure gives null, which
			// refreshSkinList treats as keeping the local list.
			skins = SkinRequest.getSkinList(2);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}

		return skins;
	}

	final void refreshSkinList(Context context, String userId) throws Exception {
		// Cleared first so a failed remote fetch leaves loaded false and the next getSkinPath
		// tries again.
		this.loaded = false;
		SkinList localSkins = this.loadLocalSkins(context, userId);
		SkinList remoteSkins = this.fetchRemoteSkins(context, userId);
		if(remoteSkins != null) {
			// Remote items are written to slots 0..n-1 only when they differ from the cache; when
			// the fetch returns null the cached list is kept.
			if(!localSkins.equals(remoteSkins)) {
				int i = 0;

				for(int count = remoteSkins.items.size(); i < count; ++i) {
					SkinCache.saveSkin(context, userId, i, remoteSkins.items.get(i));
				}

				localSkins = remoteSkins;
			}

			this.loaded = true;
		}

		this.skinList = localSkins;
	}

	final void downloadMissingSkins(Context context, String userId) {
		if(this.skinList != null && this.skinList.items != null && this.skinList.items.size() != 0) {
			Iterator iterator = this.skinList.items.iterator();

			while(iterator.hasNext()) {
				SkinItem skinItem = (SkinItem)iterator.next();
				String url = skinItem.getUrl();
				String skinPath = SkinFilePaths.getSkinFilePath(context, userId, url);
				boolean needsDownload = true;
				// A cached file counts only when its MD5 equals the item's; an unreadable file
				// gives a null MD5 and is downloaded again.
				if(!TextUtils.isEmpty(skinPath) && new File(skinPath).exists()) {
					String md5 = null;

					try {
						md5 = MD5Utils.getFileMd5(skinPath);
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}

					if(skinItem.getMd5().equals(md5)) {
						this.skinPaths.put(url, skinPath);
						needsDownload = false;
					}
				}

				// Downloads start only on Wi-Fi; otherwise the item has no path until a later
				// call.
				if(needsDownload && NetworkUtils.isWifiAvailable(context)) {
					url = CsManager.getDownCsUrlByRangeDen(url);
					DownloadOptions options = (new DownloadOptionsBuilder()).fileName(skinItem.getFileName()).parentDirPath(SkinDirUtils.getSkinDir(context)).build();
					// This manager is registered as listener before each start so onComplete
					// receives the finished task.
					DownloadManager.INSTANCE.registerDownloadListener(context, this);
					DownloadManager.INSTANCE.start(context, url, options);
				}
			}

			// Applies the paths known now; skins still downloading are applied later from
			// onFileDownloaded.
			this.applySkin(context, userId);
		}

	}

	/**
	 * Calls back only with a non-empty path and a registered callback.
	 */
	private void applySkin(Context context, String userId) {
		String skinPath = this.findActiveSkinPath(context, userId);
		if(!TextUtils.isEmpty(skinPath) && this.callback != null) {
			this.callback.loadSkin(skinPath);
		}

	}

	public void startLoading(Context context, String userId) {
		if(this.loadSubscription == null) {
			// Runs the refresh off the main thread and keeps the subscription so reset can cancel
			// it.
			this.loadSubscription = Observable.create(new RefreshSkinOnSubscribe(this, context, userId)).subscribeOn(Schedulers.io()).subscribe(new RefreshSkinSubscriber(this));
		}

	}

	// 根据登录时的服务器时间与开机时长推算当前服务器时间
	private long getCurrentServerTime() {
		CurrentUser u = UCManager.getInstance().getCurrentUser();
		// Adds the time since login to the server time recorded at login, treating getLoginTime as
		// on the elapsedRealtime clock: server time 1,000,000, login at 400,000 and elapsed
		// 460,000 give 1,060,000. Returns 0 when the user, token or token time is missing.
		return u != null && u.getMacToken() != null && u.getMacToken().getCurrentTime() != null?u.getMacToken().getCurrentTime().getTime() + SystemClock.elapsedRealtime() - u.getLoginTime():0L;
	}

	private String findActiveSkinPath(Context context, String userId) {
		if(this.skinList != null && this.skinList.items != null && this.skinList.items.size() != 0) {
			long now = this.getCurrentServerTime();
			Iterator iterator = this.skinList.items.iterator();

			SkinItem skinItem;
			while(iterator.hasNext()) {
				skinItem = (SkinItem)iterator.next();
				// Windows include both ends and the first matching item wins; if its file is not
				// yet in skinPaths, null is returned.
				if(now >= skinItem.getStartTime() && now <= skinItem.getEndTime()) {
					String url = skinItem.getUrl();
					String skinPath = this.skinPaths.get(url);
					return skinPath;
				}
			}

			return null;
		} else {
			return null;
		}
	}

	public String getSkinPath(Context context, String userId) {
		String skinPath = this.findActiveSkinPath(context, userId);
		// Checked after the lookup, so the first call answers from the current state while loading
		// starts in the background.
		if(!this.loaded) {
			this.startLoading(context, userId);
		}
		// Returns the path only when it equals skinName; otherwise the callback is asked to load
		// the active skin and null is returned.
		if(!TextUtils.isEmpty(skinPath) && !TextUtils.isEmpty(this.skinName)) {
			if(skinPath.equals(this.skinName)) {
				return skinPath;
			}
			this.applySkin(context, userId);
		}
		return null;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}

	public void setCallback(IChatActivitySkinFunction.IIMCallback callback) {
		this.callback = callback;
	}

	/**
	 * Cancels any running load and drops the list, paths and skin name, so later lookups return
	 * null.
	 */
	public void reset() {
		if(this.loadSubscription != null) {
			this.loadSubscription.unsubscribe();
		}
		this.loaded = false;
		this.skinPaths.clear();
		this.skinList = null;
		this.skinName = null;
	}

	@Override
	public void onPause(String s) {
	}

	/**
	 * Matches the first item whose URL occurs in the task id and stops there, even if its download
	 * info cannot be read.
	 */
	final void onFileDownloaded(String taskId) {
		Iterator iterator = this.skinList.items.iterator();

		while(iterator.hasNext()) {
			SkinItem skinItem = (SkinItem)iterator.next();
			String url = skinItem.getUrl();
			if(taskId.contains(url)) {
				IDownloadInfo di = null;

				try {
					di = DownloadManager.INSTANCE.getDownloadInfo(AppFactory.instance().getApplicationContext(), BaseDownloadInfo.class, taskId);
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}

				if(di != null) {
					this.skinPaths.put(skinItem.getUrl(), di.getFilePath());
					this.saveDownloadedSkin(skinItem, di);
					// The user id comes from the current account, as this path has no user id of
					// its own.
					this.applySkin(AppFactory.instance().getApplicationContext(), "" + UCManager.getInstance().getCurrentUser().getUser().getUid());
				}
				break;
			}
		}

	}

	@Override
	public void onComplete(String downloadId) {
		// Ignored when no list is loaded; otherwise the download record is handled on the io
		// scheduler.
		if(this.skinList != null && this.skinList.items != null && this.skinList.items.size() != 0) {
			Observable.create(new DownloadCompleteOnSubscribe(this, downloadId)).subscribeOn(Schedulers.io()).subscribe(new DownloadCompleteSubscriber(this));
		}
	}

	@Override
	public void onCancel(String s) {
	}

	@Override
	public void onProgress(String s, long l, long l1) {
	}

	@Override
	public void onError(String s, int i) {
	}

	private void saveDownloadedSkin(SkinItem item, IDownloadInfo di) {
		// Saves the item asynchronously so onFileDownloaded does not wait for storage.
		Observable.create(new SaveSkinOnSubscribe(this, item, di)).subscribeOn(Schedulers.io()).subscribe(new SaveSkinSubscriber(this));
	}
}
