/*
 * Keeps a single pool of download records keyed by URL and acts as the dispatcher those records
 * report to. addOrResume either restarts a pooled record that is completed or stopped, or
 * registers a new record with this manager as its dispatcher and starts it; submitAsync builds the
 * record on a cached thread pool first. Each callback looks the record up by the task's URL, sets
 * its state and posts an EventBus event whose bundle carries the task id, sizes and the extra-info
 * string; callbacks for URLs not in the pool are ignored. The pre-complete callback also unzips
 * and registers an emotion package when the extra info marks one. Only addOrResume runs under the
 * lock.
 */
package com.nd.module_emotionmall.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.sdk.collect.EmotionPackageInstaller;
import com.nd.module_emotionmall.sdk.database.dao.EmotionDownloadDao;
import com.nd.module_emotionmall.sdk.database.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.module_emotionmall.util.ZipUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理类<br>
 */
public class DownloadManager2 implements DownloadDispatcher {

	/** 适用线程池 */
	public final static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Lets a caller defer building a record to an executor thread; submitAsync drops a null
	 * result.
	 */
	public static interface InfoProvider {
		DownloadInfo getInfo();
	}

	private final static void log(String text) {
		Log.i("DownloadManager", text);
	}

	/**
	 * 本类实例
	 */
	private static DownloadManager2 instance;

	/**
	 * 下载项的hash映射表<br>
	 * key:url,value:downloadInfo
	 */
	private Map<String, DownloadInfo> downloadInfos;
	
	private boolean initialized;

	/**
	 * Serializes addOrResume only; cancel, clear and the callbacks do not take it.
	 */
	private final Object lock = new Object();

	private DownloadManager2() {
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 检查里面是否有表情包,如果存在就解压,安装,建立索引
	 */
	private void handleEmotionPackage(DownloadTask2 task, DownloadInfo info, long totalSize) {
		// The keys read are "type", "emotion_pkg_id" and "emotion_evn"; only type "type_emotion"
		// with a non-empty package id goes on to install.
		Map<String, String> map = info.getAdditionInfo();/*对象转换使用JsonUtils2.jsonToMap*/
		if (null == map || !map.containsKey("type")) {
			return;
		}
		final String type = map.get("type");
		if (TextUtils.isEmpty(type)) {
			return;
		}
		if ("type_emotion".equals(type)) {
			String pkgId = map.get("emotion_pkg_id");
			String emotionEnv = map.get("emotion_evn");
			if (TextUtils.isEmpty(pkgId)) {
				return;
			}
			String installPath = LocalPathManager.getInstance().getInstalledFile(pkgId);
			// Extraction is skipped when the install directory already holds a valid package, but
			// the package is still parsed and registered again.
			if (!EmotionPackageInstaller.isValidPackageDir(installPath)) {
				log("unzip emotion");
				// The zip is the downloaded file itself, e.g. path "/sdcard/emo" and name "p1.zip"
				// give "/sdcard/emo/p1.zip".
				final String zipPath = new File(task.getFilePath(), task.getFileName()).getAbsolutePath();
				ZipUtil.unzip(zipPath, installPath);
			}
			
			final Context context = getContext();
			final long uid = CurrentUserUtils.getCurrentUid();
			
			// When parsing yields null, nothing is stored in the database and no update broadcast
			// is sent.
			PackageWrap pkg = EmotionPackageInstaller.parseSmileyXml(installPath);
			if (null != pkg) {
				InstalledEmotionDao.insertOrUpdateNoPosition(context, pkgId, pkg.getCategoryId(), String.valueOf(pkg.getVersion()), installPath, uid, emotionEnv);
				SmileyManager.getInstance().saveEmotionByPath(context, installPath, uid, emotionEnv);
				// 发送广播，通知数据更新
				getContext().sendBroadcast(new Intent("com.nd.social.emotionmall.updated"));
			}
		}
	}

	private void postEvent(String action, Bundle bundle) {
		log("EventBus postEvent :: " + action);
		EventBus.postEvent(action, bundle);
	}

	/**
	 * 获取本类实例，如无则创建
	 */
	public static DownloadManager2 getInstance() {
		// Created on the first call and then reused for the life of the process.
		if (null == instance)
			instance = new DownloadManager2();
		return instance;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// A concurrent map, so callbacks arriving on download threads and iteration in cancelAll
		// can run alongside each other without ConcurrentModificationException.
		this.downloadInfos = new ConcurrentHashMap<String, DownloadInfo>();
		this.initialized = true;
	}

	/**
	 * 往下载池中添加下载信息
	 * 
	 * @return 是否添加成功
	 */
	private boolean addInfo(DownloadInfo downloadInfo) {
		boolean added = false;
		if (null != downloadInfo && null != this.downloadInfos) {
			// Records are stored under their URL, so two records with one URL and different paths
			// share one slot.
			String key = downloadInfo.mDownloadURL;
			if (!this.downloadInfos.containsKey(downloadInfo)) {
				added = true;
				this.downloadInfos.put(key, downloadInfo);
			}
		}
		return added;
	}

	/**
	 * 将所有下载停止<br>
	 * 
	 */
	private void cancelAll() {
		// Cancels every pooled record but leaves them in the map; clear removes them afterwards.
		if (null != downloadInfos && !downloadInfos.isEmpty()) {
			Set<String> keySet = downloadInfos.keySet();
			Iterator<String> iter = keySet.iterator();
			while (iter.hasNext()) {
				DownloadInfo download = downloadInfos.get(iter.next());
				if (null != download) {
					download.cancel();
				}
			}
		}
	}

	/**
	 * 将下载项从下载池中移除
	 */
	private void removeInfo(DownloadInfo downloadInfo) {
		if (null != downloadInfo) {
			String key = downloadInfo.mDownloadURL;
			if (null != this.downloadInfos && this.downloadInfos.containsKey(key)) {
				this.downloadInfos.remove(key);
			}
		}
	}

	/**
	 * 启动下载
	 */
	private void startInfo(DownloadInfo downloadInfo) {
		if (null != downloadInfo) {
			downloadInfo.startDownload();
		}
	}

	@Override
	public Context getContext() {
		return AppContextUtils.getContext();
	}

	/**
	 * 根据指定键值获取下载的信息
	 * 
	 * @return downloadInfo
	 */
	public DownloadInfo getInfo(String key) {
		// Returns null both for an empty pool and for an unknown URL.
		return null == downloadInfos || downloadInfos.isEmpty() ? null : downloadInfos.get(key);
	}

	@Override
	public void onDownloadStart(DownloadTask2 task, long totalSize) {
		// The task id is sent as a string under "identification" so listeners can match later
		// events of the same task.
		final int id = task.getDownloadId();
		final DownloadInfo info = downloadInfos.get(task.getDownloadURL());
		if (null != info) {
			info.mState = DownloadInfo.STATE_READY;
			Bundle bundle = new Bundle();
			bundle.putString("identification", String.valueOf(id));
			bundle.putString("current_size", String.valueOf(totalSize));
			bundle.putString("addition_info", info.getAdditionInfoStr());
			postEvent("download.ACTION_START", bundle);
			log("【下载开始】 id :: " + task.getDownloadId() + " fileName :: " + info.mFileName);
		}
	}

	@Override
	public void onDownloadPrepare(DownloadTask2 task, long currentSize, long totalSize) {
		// Marks the record as downloading and stores it in the download table with the joined file
		// path, total size, current user id and environment.
		final DownloadInfo info = downloadInfos.get(task.getDownloadURL());
		if (null != info) {
			info.mState = DownloadInfo.STATE_DOWNING;
			final long uid = CurrentUserUtils.getCurrentUid();
			// getAdditionInfo returns null for empty additionInfo, so the env is null in that case.
			final Map<String, String> additionMap = info.getAdditionInfo();
			final String emotionEnv = null == additionMap ? null : additionMap.get("emotion_evn");
			EmotionDownloadDao.insertOrUpdateDownload(getContext(), info.getDownloadURL(), DownloadUtil.joinPath(info.getFilePath(), info.getFileName()), info
					.getAdditionInfoStr(), totalSize, uid, emotionEnv);
			log("【下载准备进行】 downloadURL :: " + info.mDownloadURL + " filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: "
					+ info.mAdditionInfo + " totalSize :: " + totalSize);
		}
	}

	@Override
	public void onDownloadInterrupt(DownloadTask2 task, long currentSize, long totalSize, String errorMsg) {
		final int id = task.getDownloadId();
		final DownloadInfo info = downloadInfos.get(task.getDownloadURL());
		if (null != info) {
			// STOP lets a later addOrResume restart this record.
			info.mState = DownloadInfo.STATE_STOP;
			Bundle bundle = new Bundle();
			bundle.putString("identification", String.valueOf(id));
			bundle.putString("current_size", String.valueOf(currentSize));
			bundle.putString("total_size", String.valueOf(totalSize));
			bundle.putString("addition_info", info.getAdditionInfoStr());
			// A cancel made through cancel() reports "ERROR.user_cancel" in place of the thread's
			// own message.
			if (info.mCancelFromOutside) {
				bundle.putString("error_msg", "ERROR.user_cancel");
			} else {
				bundle.putString("error_msg", errorMsg);
			}
			postEvent("download.ACTION_CANCEL", bundle);
			// remain is the fraction still missing, e.g. 300 of 1000 bytes gives 0.7.
			log("【下载中断】 downloadURL :: " + info.mDownloadURL + " filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: "
					+ info.mAdditionInfo + " currentSize :: " + currentSize + " totalSize :: " + totalSize + " remain ::" + (1.0- currentSize*1.0/totalSize) 
					+ " cancel from outside :: " + info.mCancelFromOutside + " errorMsg ::" + errorMsg);
		}
	}

	/**
	 * Building the record and adding it happen on the executor, so the caller gets no result; a
	 * null provider or a null record does nothing.
	 */
	public void submitAsync(final InfoProvider provider) {
		if (null != provider) {
			executor.execute(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					DownloadInfo info = provider.getInfo();
					if (null != info)
						DownloadManager2.this.addOrResume(info);
				}
			});
		}
	}

	/**
	 * 判断下载项当前是否已被加入到下载池中
	 */
	public boolean contains(DownloadInfo downloadInfo) {
		// False for a null record or an empty URL; otherwise true when any pooled record has the
		// same URL, whatever its path or name.
		boolean contains = null != downloadInfo && !TextUtils.isEmpty(downloadInfo.mDownloadURL);
		if (contains) {
			contains = null != downloadInfos && !downloadInfos.isEmpty() && downloadInfos.containsKey(downloadInfo.mDownloadURL);
		}
		return contains;
	}

	@Override
	public void onDownloadPreComplete(DownloadTask2 task, long totalSize) {
		final int id = task.getDownloadId();
		final DownloadInfo info = downloadInfos.get(task.getDownloadURL());
		if (null != info) {
			// The event is posted before handleEmotionPackage runs, so listeners hear of
			// pre-completion before the package is unzipped and the update broadcast is sent.
			info.mState = DownloadInfo.STATE_PRE_COMPLETE;
			Bundle bundle = new Bundle();
			bundle.putString("identification", String.valueOf(id));
			bundle.putString("total_size", String.valueOf(totalSize));
			bundle.putString("addition_info", info.getAdditionInfoStr());
			postEvent("download.ACTION_PRE_COMPELETE", bundle);
			log("【下载完成前】 downloadURL :: " + info.mDownloadURL + " filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: "
					+ info.mAdditionInfo + " totalSize :: " + totalSize);
			handleEmotionPackage(task, info, totalSize);
		}
	}

	@Override
	public void onDownloading(DownloadTask2 task, long currentSize, long totalSize) {
		// Progress is scaled to a whole percent for the log only, e.g. 0.456 becomes 45.
		final int progress = (int) (task.getProgress() * 100.0);
		final int id = task.getDownloadId();
		final DownloadInfo info = downloadInfos.get(task.getDownloadURL());
		if (null != info) {
			info.mState = DownloadInfo.STATE_DOWNING;
			Bundle bundle = new Bundle();
			bundle.putString("identification", String.valueOf(id));
			bundle.putString("current_size", String.valueOf(currentSize));
			bundle.putString("total_size", String.valueOf(totalSize));
			bundle.putString("addition_info", info.getAdditionInfoStr());
			postEvent("download.ACTION_DOWNING", bundle);
			log("【下载中...】 downloadURL :: " + info.mDownloadURL + " filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: "
					+ info.mAdditionInfo + " progress :: " + progress + " totalSize :: " + totalSize);
		}
	}

	/**
	 * 添加一个新下载信息或者开始一个已停止的下载任务<code>downloadInfo</code>
	 */
	public boolean addOrResume(DownloadInfo downloadInfo) {
		synchronized (lock) {
			boolean suc = false;
			// A record with an empty URL, path or name is rejected without touching the pool.
			if (downloadInfo.isInvalid()) {
				suc = false;
			} else if (this.contains(downloadInfo)) {
				String key = downloadInfo.mDownloadURL;
				DownloadInfo tmp = downloadInfos.get(key);
				// Only completed or stopped entries restart; an entry in any other state is still
				// running, so it stays in the pool and false is returned.
				if (null != tmp && (DownloadInfo.STATE_COMPLETED == tmp.mState || DownloadInfo.STATE_STOP == tmp.mState)) {
					// The pooled record is the one restarted, not the argument, so new path or
					// extra info on the argument is ignored; a record in any other state leaves
					// suc false.
					tmp.mState = DownloadInfo.STATE_READY;
					this.startInfo(tmp);
					suc = true;
				}
			} else {
				// A creation time of zero or less is replaced with the current time.
				if (downloadInfo.mCreateTime <= 0)
					downloadInfo.mCreateTime = System.currentTimeMillis();
				// The dispatcher must be set before startInfo, since startDownload does nothing
				// without one.
				downloadInfo.mDownloadDispatcher = this;
				downloadInfo.mState = DownloadInfo.STATE_STOP;
				suc = this.addInfo(downloadInfo);
				if (suc)
					this.startInfo(downloadInfo);
			}
			return suc;
		}
	}

	/**
	 * 根据指定url取消下载执行操作<br>
	 * 对已在下载池中存在，正在执行下载任务，否则不做任何操作，直接返回false
	 * 
	 * @param url
	 *            下载链接
	 */
	public boolean cancelByUrl(String url) {
		DownloadInfo downloadInfo = this.getInfo(url);
		boolean cancel = null != downloadInfo;
		if (cancel)
			cancel = this.cancelInfo(downloadInfo);
		return cancel;
	}

	/**
	 * 停止所有下载，执行下载取消，清除下载池对象
	 */
	public void clear() {
		// Cancels before emptying the map, so callbacks that arrive afterwards find no record and
		// are ignored.
		cancelAll();
		downloadInfos.clear();
	}

	@Override
	public void onDownloadComplete(DownloadTask2 task, long fileLen) {
		final int id = task.getDownloadId();
		final DownloadInfo info = downloadInfos.get(task.getDownloadURL());
		if (null != info) {
			// COMPLETED lets addOrResume download the same URL again.
			info.mState = DownloadInfo.STATE_COMPLETED;
			Bundle bundle = new Bundle();
			bundle.putString("identification", String.valueOf(id));
			bundle.putString("total_size", String.valueOf(fileLen));
			bundle.putString("addition_info", info.getAdditionInfoStr());
			postEvent("download.ACTION_COMPELETED", bundle);
			log("【下载完成】 downloadURL :: " + info.mDownloadURL + " filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: "
					+ info.mAdditionInfo + " totalSize :: " + fileLen);
		}
	}

	/**
	 * 根据特定<code>downloadInfo</code>信息停止其对应下载<br>
	 * 对已在下载池中存在，正在执行下载任务的进行手动取消<br>
	 * 
	 * @return 下载池中是否包含并终断成功
	 */
	public boolean cancelInfo(DownloadInfo downloadInfo) {
		// Returns true whenever the URL is pooled, even if that record had no running thread; the
		// pooled record is cancelled, not the argument.
		final boolean contains = this.contains(downloadInfo);
		if (contains) {
			String key = downloadInfo.mDownloadURL;
			DownloadInfo tmp = downloadInfos.get(key);
			if (null != tmp) {
				tmp.cancel();
			}
		}
		return contains;
	}

}
