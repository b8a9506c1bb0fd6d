/*
 * Wraps an IM file message and drives its transfer. Construction builds the message from a local
 * file, a cached message or metadata. prepareFile first looks for a local copy recorded against
 * the file's md5. Failing that, it watches the network, optionally uploads, fetches the session,
 * downloads the file and records the md5-to-path mapping. send puts the message into a
 * conversation. localPath is shared state: getLocalPath, prepareFile and the download listener all
 * rewrite it.
 */
package com.nd.im.module_tm.sdk.attachment;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.common.MessageParser;
import com.nd.im.module_tm.sdk.common.MessageType;
import com.nd.im.module_tm.sdk.common.NetworkState;
import com.nd.im.module_tm.sdk.common.TaskItem;
import com.nd.im.module_tm.sdk.dao.TmDataManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.exception.TmErrorCode;
import com.nd.im.module_tm.sdk.exception.TmException;
import com.nd.im.module_tm.sdk.upload.FileUploader;
import com.nd.im.module_tm.sdk.factory.LogUtils2;
import com.nd.im.module_tm.sdk.factory.MediaUtils;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * File task
 */
public class FileTask extends BaseTask2 {
	private static final String TAG = FileTask.class.getSimpleName();
	/**
	 * 消息类型
	 */
	protected MessageType transferType = MessageType.NORMAL;

	/**
	 * 本地路径
	 */
	protected String localPath = "";

	/**
	 * 是否立即上传
	 */
	protected boolean instantUpload = false;

	/**
	 * 本地随机ID，唯一标识
	 */
	protected String localId = UUID.randomUUID().toString();

	/**
	 * session
	 */
	protected TmSessionEntity session;

	/**
	 * Set only by the builder constructor; a subclass that uses the no-arg constructor leaves it
	 * null and must override each method that reads it.
	 */
	private IFileMessage fileMessage;

	/**
	 * Skips message creation entirely; used by subclasses that keep their own message object.
	 */
	protected FileTask() {}

	/**
	 * Tries an existing local file, then a cached message, then the metadata fields, and takes the
	 * first that yields a non-null message. For example, an empty path with cacheUri and cacheKey
	 * set is restored through MessageParser. Anything else is built from md5, name, size, path and
	 * dentryId.
	 */
	private FileTask(FileTaskBuilder builder) {

		if (MediaUtils.fileExists(builder.path)) {
			// Only this branch records localPath; tasks built from cache or metadata start with ""
			// and get a path later through the md5 lookup.
			localPath = builder.path;

			try {
				fileMessage = (IFileMessage) MessageFactory.createFileMessage(builder.path)
						.setIsTimer(true).create();
			} catch (IMException e) {
				throw new IllegalStateException("Create IFileMessage failed.", e);
			}

			// A null from create() is not an error here; construction falls through to the cache
			// source.
			if (fileMessage != null) {
				init();
				return;
			}
		}

		// Both cache strings must be non-empty; a null parse result falls through to the metadata
		// source.
		if (!TextUtils.isEmpty(builder.cacheUri) && !TextUtils.isEmpty(builder.cacheKey)) {
			fileMessage = (IFileMessage) MessageParser.parseMessage(builder.cacheUri,
					builder.cacheKey);

			if (fileMessage != null) {
				init();

				return;
			}
		}

		MessageFileInfo fileInfo = new MessageFileInfo();
		fileInfo.md5 = builder.md5;
		fileInfo.name = builder.name;
		fileInfo.size = builder.size;
		// path is copied even though the file was not found at it.
		fileInfo.path = builder.path;
		fileInfo.dentryId = builder.dentryId;

		try {
			fileMessage = (IFileMessage) MessageFactory.createFileMessageByMd5(fileInfo)
					.setIsTimer(true).create();
		} catch (IMException e) {
			throw new IllegalStateException("Create IFileMessage failed.", e);
		}

		if (fileMessage != null) {
			init();

			return;
		}

		// Reached only when all three sources gave null, so a task built this way never holds a
		// null fileMessage.
		throw new IllegalStateException("Create IFileMessage failed.");
	}

	public String getLocalId() {
		return localId;
	}

	private void init() {

	}

	/**
	 * 是否立即上传
	 *
	 * @return true：是，false：否。
	 */
	public boolean isInstantUpload() {

		return instantUpload;
	}

	/**
	 * 设置是否立即上传
	 *
	 * @param instantUpload true：是，false：否。
	 */
	public void setInstantUpload(boolean instantUpload) {

		this.instantUpload = instantUpload;
	}

	/**
	 * 获取传输类型
	 *
	 * @return 传输类型
	 */
	public MessageType getTransferType() {

		return transferType;
	}

	/**
	 * create is the single construction point: buildTask, build and build2 all end in it, so a
	 * subclass builder that overrides create changes what each of them returns.
	 */
	public static class FileTaskBuilder extends BaseTaskBuilder {
		protected String name;
		protected long size;
		protected String path;
		protected String md5;
		protected String dentryId;

		public FileTaskBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public FileTaskBuilder setSize(long size) {
			this.size = size;
			return this;
		}

		public FileTaskBuilder setDentryId(String dentryId) {
			this.dentryId = dentryId;
			return this;
		}

		public FileTaskBuilder setMd5(String md5) {
			this.md5 = md5;
			return this;
		}

		public FileTaskBuilder setPath(String path) {
			this.path = path;
			return this;
		}

		public FileTask create() {
			return new FileTask(this);
		}

		public FileTask buildTask() {
			return create();
		}

		public FileTask build() {
			return buildTask();
		}

		@Override
		public BaseTask2 build2() {
			return create();
		}
	}

	/**
	 * 获取文件名
	 *
	 * @return 文件名
	 */
	public String getFileName() {
		return fileMessage.getFile().getName();
	}

	/**
	 * 获取文件大小
	 *
	 * @return 文件大小
	 */
	public long getFileSize() {
		return fileMessage.getFile().getFilesize();
	}

	/**
	 * 获取服务器地址
	 *
	 * @return 服务器地址
	 */
	public String getUrl2() {
		return fileMessage.getFile().getUrl();
	}

	/**
	 * 获取MD5码
	 *
	 * @return MD5码STRING 类型
	 */
	public String getMd52() {
		return fileMessage.getFile().getMd5();
	}

	/**
	 * 获取本地路径
	 *
	 * @return 文件本地路径
	 */
	public String getLocalPath() {
		// If the recorded path no longer points to a file, the path stored for this md5 in the
		// local source replaces it. The method can therefore change localPath as a side effect,
		// and the returned path may still not exist.
		if (!MediaUtils.fileExists(localPath)) {
			setLocalPath(TmDataManager.INSTANCE.getLocalSource().getMd5(getMd52()));
		}
		return localPath;
	}

	/**
	 * 设置本地路径
	 *
	 * @param localPath 本地路径
	 */
	public void setLocalPath(String localPath) {

		this.localPath = localPath;
	}

	public TmSessionEntity getSession() {
		return session;
	}

	public void setSession(TmSessionEntity session) {
		this.session = session;
	}

	public String getMimeType2() {
		return fileMessage.getFile().getMimeType();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Calls getLocalPath, so printing a task can trigger the md5 lookup and update localPath.
		builder.append("File name: ").append(getFileName()).append(", file md5: ")
				.append(getMd52()).append(", file size: ").append(getFileSize())
				.append(", file type: ").append(getTransferType()).append(", file dentryId: ")
				.append(getUrl2()).append(", file local path: ").append(getLocalPath())
				.append(", mime type: ").append(getMimeType2());

		return builder.toString();
	}

	@Override
	public String getSendContent() {
		return fileMessage.getSendContent();
	}

	/**
	 * Deferred until subscription. The timer header is set to "false" before sending, and then
	 * this task is emitted once and the stream completes.
	 */
	@Override
	public Observable<BaseTask2> send(final String sessionId) {
		return Observable.create(new Observable.OnSubscribe<BaseTask2>() {
			@Override
			public void call(Subscriber<? super BaseTask2> subscriber) {
				setTimerHeader(false);

				_IMManager.instance.getConversation(sessionId).sendMessage(fileMessage);

				subscriber.onNext(FileTask.this);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	protected void setTimerHeader(boolean isTimer) {
		// Messages are created with setIsTimer(true); this writes the flag into the timer header
		// only when such a header is present.
		MessageHeader_Timer timeHeader = fileMessage.getHeader(MessageHeader_Timer.class);
		if (timeHeader != null) {
			timeHeader.setValue(isTimer ? "true" : "false");
		}
	}

	/**
	 * A new FileUploader is created on each call, so no uploader state is shared between uploads.
	 */
	public Observable<FileTask> upload() {
		FileUploader uploader = new FileUploader();
		return uploader.upload(this);
	}

	public void setMd52(String md5) {
		fileMessage.getFile().setMd5(md5);
	}

	public void setUrl2(String url) {
		fileMessage.getFile().setUrl(url);
	}

	/**
	 * Returns progress items for making the file available locally. It ends with an item at count
	 * 100 when the file is present.
	 */
	public Observable<TaskItem> prepareFile() {

		// Always refreshes localPath from the md5 store first, overwriting whatever path the task
		// held.
		setLocalPath(TmDataManager.INSTANCE.getLocalSource().getMd5(getMd52()));
		Observable<TaskItem> observable;
		// A file already present short-circuits the whole pipeline: a single item with count 100
		// is emitted and no network work is done.
		if (MediaUtils.fileExists(getLocalPath())) {
			TaskItem item = new TaskItem();
			item.setMessage(this);
			item.setCount(100);
			observable = Observable.just(item);
		} else {
			observable = Observable.just(FileTask.this).flatMap(new Func1<FileTask, Observable<FileTask>>() {
				@Override
				public Observable<FileTask> call(FileTask task) {
					return Observable.create(new Observable.OnSubscribe<FileTask>() {
						@Override
						public void call(Subscriber<? super FileTask> subscriber) {
							// The network watch is added to this subscriber, so it is released
							// with it; a state of OFF is reported as a TmException with
							// NETWORK_UNAVAILABLE.
							subscriber.add(TaskManager.INSTANCE.observeStatus()
									.subscribe(new Action1<NetworkState>() {
										@Override
										public void call(NetworkState state) {
											if (state == NetworkState.OFF) {
												subscriber.onError(new TmException(
														TmErrorCode.NETWORK_UNAVAILABLE,
														"Network unavailable."));
											}
										}
									}));

							subscriber.onNext(task);
							subscriber.onCompleted();
						}
					});
				}
			}).flatMap(new Func1<FileTask, Observable<FileTask>>() {
				@Override
				public Observable<FileTask> call(FileTask task) {
					// With instant upload on, the file is uploaded before the download step;
					// otherwise the task passes through unchanged.
					if (isInstantUpload()) {
						LogUtils2.debug(TAG, "instant uploaded to fetch dentryId");
						return upload();
					}
					return Observable.just(FileTask.this);
				}
			}).flatMap(new Func1<FileTask, Observable<TmSessionEntity>>() {
				@Override
				public Observable<TmSessionEntity> call(FileTask entity) {
					// The session returned here supplies the id that download sends as the
					// "session" URL parameter.
					return TmDataManager.INSTANCE.getRepository().getSession();
				}
			}).flatMap(new Func1<TmSessionEntity, Observable<TaskItem>>() {
				@Override
				public Observable<TaskItem> call(TmSessionEntity uEntity) {
					// The file name from the message is used as the download file name.
					return download(TaskManager.INSTANCE.getContext(), uEntity.getSession(),
							getFileName());
				}
			}).flatMap(new Func1<TaskItem, Observable<TaskItem>>() {
				@Override
				public Observable<TaskItem> call(TaskItem downloadItem) {
					// download emits progress items as well as the final one, so this runs for
					// each of them.
					TaskManager.INSTANCE.stopObserving();
					return Observable.just(downloadItem);
				}
			}).flatMap(new Func1<TaskItem, Observable<TaskItem>>() {
				@Override
				public Observable<TaskItem> call(TaskItem item) {
					// Each item, progress ones included, is passed on only after saveMd5 has
					// stored the md5 with the current local path.
					return Observable.create(new Observable.OnSubscribe<TaskItem>() {
						@Override
						public void call(Subscriber<? super TaskItem> subscriber) {
							subscriber.add(TmDataManager.INSTANCE.getLocalSource()
									.saveMd5(getMd52(), getLocalPath())
									.subscribe(new Action1<Void>() {
										@Override
										public void call(Void aVoid) {
											subscriber.onNext(item);
											subscriber.onCompleted();
										}
									}));
						}
					});
				}
			});
		}
		return observable;

	}

	/**
	 * Registers a listener on the shared DownloadManager, starts the download and turns callbacks
	 * into TaskItems. Progress callbacks emit items with the percentage. Completion emits an item
	 * with count 100 and completes. Cancel and error end the stream with an exception.
	 */
	private Observable<TaskItem> download(final Context context, final String sessionId, final String fileName) {
		return Observable.create(new Observable.OnSubscribe<TaskItem>() {
			@Override
			public void call(final Subscriber<? super TaskItem> subscriber) {
				final DownloadManager manager = DownloadManager.INSTANCE;

				final TaskItem item = new TaskItem();
				item.setMessage(FileTask.this);

				// This URI is both the download key and the value each callback's serverUrl is
				// compared with.
				final String fileUri = MediaUtils.getDownUrl(getUrl2());

				final DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {
					@Override
					public void onPause(String serverUrl) {
					}

					@Override
					public void onComplete(String serverUrl) {
						LogUtils2.debug(TAG, "onComplete, fileUri " + fileUri + ", url from server " + serverUrl);
						// The manager is shared by all downloads, so callbacks are filtered by a
						// case-insensitive URL match and events for other files are ignored.
						if (fileUri.equalsIgnoreCase(serverUrl)) {
							item.setCount(100);

							// The saved path comes from the manager's download record; an empty
							// result leaves localPath unchanged.
							String path = getDownloadedPath(context, fileUri);

							if (!TextUtils.isEmpty(path)) {
								item.getMessage().setLocalPath(path);

								setLocalPath(path);
							}
							// The listener is removed on complete, cancel and error so it does not
							// leak or react to later events. A cancel ends the subscriber with an error.
							manager.unregisterDownloadListener(this);
							subscriber.onNext(item);
							subscriber.onCompleted();
						}
					}

					@Override
					public void onProgress(String serverUrl, long current, long total) {
						LogUtils2.debug(TAG, "onProgress, fileUri " + fileUri + ", url from server "
								+ serverUrl + ", current " + current + ", total " + total);
						if (fileUri.equalsIgnoreCase(serverUrl)) {
							// When the server reports no total, the file size from the message is
							// used instead. If that is also 0, no progress item is emitted.
							if (total == 0) {
								total = getFileSize();
							}

							if (total != 0) {
								if (fileUri.equalsIgnoreCase(serverUrl)) {
									// current is multiplied by 100 as a long before dividing, so
									// large sizes do not overflow int; for example, 512 of 2048
									// bytes gives 25.
									item.setCount((int) (current * 100 / total));
									subscriber.onNext(item);
								}
							}
						}
					}

					@Override
					public void onCancel(String serverUrl) {
						LogUtils2.debug(TAG, "onCancel, fileUri " + fileUri + ", url from server " + serverUrl);
						if (fileUri.equalsIgnoreCase(serverUrl)) {
							manager.unregisterDownloadListener(this);
							subscriber.onError(new Exception("Download cancelled."));
						}
					}

					@Override
					public void onError(String serverUrl, int httpState) {
						LogUtils2.debug(TAG, "onError, fileUri " + fileUri + ", url from server " + serverUrl
								+ ", httpState " + httpState);
						if (fileUri.equalsIgnoreCase(serverUrl)) {
							manager.unregisterDownloadListener(this);
							subscriber.onError(
									new Exception("Download error, http state is " + httpState));
						}
					}
				};

				// The listener is registered before start so that callbacks fired as soon as the
				// download begins are received.
				DownloadManager.INSTANCE.registerDownloadListener(context, listener);

				// getStorageDir decides the directory; subclasses override it to change where
				// files land.
				DownloadOptions options = new DownloadOptionsBuilder().fileName(fileName)
						.parentDirPath(getStorageDir(context)).urlParam("session", sessionId)
						.build();

				// The message's md5 is passed to the manager together with the URI.
				DownloadManager.INSTANCE.start(context, fileUri, getMd52(), options);
			}
		}).observeOn(Schedulers.io());
	}

	/**
	 * Returns "" when the manager has no record for the URI.
	 */
	protected String getDownloadedPath(Context context, String fileUri) {
		String path = "";
		IDownloadInfo downloadInfo = queryDownloadInfo(context, fileUri);

		if (downloadInfo != null) {
			path = downloadInfo.getFilePath();
		}
		return path;
	}

	/**
	 * Reflection failures while building the info object are printed and turned into null, which
	 * callers treat as no record.
	 */
	private IDownloadInfo queryDownloadInfo(Context context, String fileUri) {
		try {
			return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class,
					fileUri);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Only the parent of a freshly named file is used, giving the download directory; the name
	 * itself is discarded.
	 */
	protected String getStorageDir(Context context) {
		File file = FilePathManager.getDownloadFile(context, MediaUtils.newAmrFileName(), true);
		return file.getParent();
	}

	/**
	 * Reads the manager's record for this file's URI. If the record's total is 0, the message's
	 * file size is used. For example, 300 of 1200 bytes gives progress 25. With no record, the
	 * status has a null state and progress 0.
	 */
	public DownloadStatus getDownloadStatus() {
		String fileUri = MediaUtils.getDownUrl(getUrl2());

		IDownloadInfo downloadStatus = queryDownloadInfo(TaskManager.INSTANCE.getContext(),
				fileUri);

		DownloadStatus status;

		if (downloadStatus != null) {
			State state = downloadStatus.getState();

			long total = downloadStatus.getTotalSize();
			if (total == 0) {
				total = getFileSize();
			}

			int progress = 0;

			if (total != 0) {
				progress = (int) (downloadStatus.getCurrentSize() * 100 / total);
			}

			status = new DownloadStatus(state, progress);
		} else {
			status = new DownloadStatus();
		}

		return status;
	}

	/**
	 * A non-static inner class, so an instance exists only through an enclosing FileTask.
	 */
	public class DownloadStatus {
		private State state;
		private int progress;

		public State getState() {
			return state;
		}

		public DownloadStatus(State state, int progress) {
			this.state = state;
			this.progress = progress;
		}

		public DownloadStatus() {
		}
	}
}
