package com.nd.sdp.android.todosdk.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.EnvironmentConfig;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.dao.TDLDaoFactory;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.dao.utils.NetWorkUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.enumConst.TDLFileState;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todosdk.rx.AndroidObservable;
import com.nd.sdp.android.todosdk.utils.FilePathManager;
import com.nd.sdp.android.todosdk.utils.FileUtils;
import com.nd.smartcan.content.base.authorize.IGetToken;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 文件数据的 Model 的基类
 *
 */

public class TDLFile extends TDLBaseFile {
	private static final String TAG = TDLFile.class.getSimpleName();

	public TDLFile() {
	};

	public TDLFile(FileInfo httpFile) {
		super(httpFile);
	}

	public TDLFile(BaseFile baseFile) {
		super(baseFile);
	}

	/**
	 * 构造方法
	 * 
	 * @param localFilePath
	 *            本地文件路径
	 * @param type
	 *            文件类型
	 */
	public TDLFile(String localFilePath, TDLFileType type) {
		// Sets the path, the name taken from its last segment and the type, then records the size;
		// a path that does not exist gives size 0, and any exception from File is printed and
		// leaves the size unset.
		setLocalFilePath(localFilePath);
		setFileNameFromLocalPath(localFilePath);
		setFileType(type);

		try {
			File file = new File(localFilePath);
			if (file.exists()) {
				setFileSize(file.length());
			} else {
				setFileSize(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * 从本地路径拆分得到文件名并设置
	 * 
	 * @param pLocalPath
	 *            文件本地路径
	 */
	protected void setFileNameFromLocalPath(String pLocalPath) {
		// Keeps only the text after the last separator, so "/sdcard/a/b.png" gives "b.png"; a path
		// with no separator leaves the name unchanged, and a trailing separator yields an empty
		// name.
		if (!TextUtils.isEmpty(pLocalPath)) {
			int lastSlash = pLocalPath.lastIndexOf(File.separator);
			if (lastSlash >= 0) {
				String name = pLocalPath.substring(lastSlash + 1, pLocalPath.length());
				setFileName(name);
			}
		}
	}

	/**
	 * 此文件上传到 CS 服务的 Observable
	 * 
	 * @param context
	 *            上下文
	 * @param task
	 *            任务
	 */
	public Observable<TDLFile> getUploadObservable(Context context, TDLTask task) {
		// Bad arguments come back as an error observable rather than a thrown exception, so
		// callers see them in onError.
		if (context == null || task == null) {
			return Observable.error(new IllegalArgumentException("Param context or task can not be null."));
		}

		// The MD5 is filled in before the task is built, because genUploadTask chooses its builder
		// path by whether an MD5 is present.
		return calculateMD5(context, task).subscribeOn(Schedulers.io()).flatMap(uploadFunction()).subscribeOn(Schedulers.io());
	}

	/**
	 * 计算文件的 MD5 码
	 * 
	 * @param context
	 *            上下文
	 * @param task
	 *            任务
	 */
	protected Observable<TDLTask> calculateMD5(final Context context, final TDLTask task) {
		return Observable.create(new Observable.OnSubscribe<TDLTask>() {
			@Override
			public void call(Subscriber<? super TDLTask> subscriber) {
				// Only computes the hash when none is stored. If hashing fails, the exception is
				// printed and the task is still emitted, so the upload goes on with an empty MD5
				// and genUploadTask takes the plain path.
				if (TextUtils.isEmpty(getMd5())) {
					File file = new File(getLocalFilePath());
					try {
						String md5 = FileUtils.getFileEncryptString(file);
						setMd5(md5);
					} catch (IOException pE) {
						pE.printStackTrace();
					} catch (NoSuchAlgorithmException pE) {
						pE.printStackTrace();
					}
				}
				subscriber.onNext(task);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * 上传函数，负责上传的逻辑
	 * 
	 * @return 上传的函数
	 */
	protected Func1<TDLTask, Observable<TDLFile>> uploadFunction() {
		return new Func1<TDLTask, Observable<TDLFile>>() {

			@Override
			public Observable<TDLFile> call(TDLTask pTask) {
				// Each upload gets a new CSTokenImpl and reads the current local path at call
				// time, so changes made earlier in the chain (such as compression in subclasses)
				// are picked up.
				IUploadTask uploadTask = genUploadTask(new CSTokenImpl(), getLocalFilePath());
				return uploadFileToCSService(uploadTask);
			}
		};
	}

	/**
	 * 根据参数生成一个上传任务
	 * 
	 * @param pGetToken
	 *            token 的接口实现
	 * @param pLocalFilePath
	 *            本地文件路径
	 * @return 上传任务
	 */
	protected IUploadTask genUploadTask(IGetToken pGetToken, String pLocalFilePath) {
		IUploadTask task = null;
		// Both branches upload to "/" plus the file name; the second also passes the known MD5 to
		// quickTransmitBy.
		if (TextUtils.isEmpty(getMd5())) {
			task = (IUploadTask) TransmitManager.taskBuilder(EnvironmentConfig.getCsServiceName()).forUpload().fromPath(pLocalFilePath)
					.toPath("/" + getFileName())
					.getTokenBy(pGetToken)
					.build();
		} else {
			task = (IUploadTask) TransmitManager.taskBuilder(EnvironmentConfig.getCsServiceName()).forUpload().quickTransmitBy(getMd5())
					.fromPath(pLocalFilePath)
					.toPath("/" + getFileName())
					.getTokenBy(pGetToken)
					.build();
		}

		return task;
	}

	/**
	 * 上传文件到 CS 服务
	 * 
	 * @param pUploadTask
	 *            上传的任务
	 */
	protected Observable<TDLFile> uploadFileToCSService(IUploadTask pUploadTask) {
		Observable<TDLFile> observable = null;
		// A null task turns into an error observable instead of a thrown exception.
		if (null == pUploadTask) {
			return Observable.error(new Exception("task can not be null"));
		} else {

			try {
				// The task is submitted before anyone subscribes to its status. The bridge subject
				// below is replayed, so a result that arrives before a downstream subscribes is
				// still delivered.
				pUploadTask.submit();

				final TDLFileProgress fileProgress = new TDLFileProgress();
				fileProgress.setFile(TDLFile.this);
				// Status events are pushed into this subject, and the connected replay is what
				// callers receive.
				final PublishSubject<TDLFile> publishSubject = PublishSubject.create();
				final ConnectableObservable<TDLFile> replayedSubject = publishSubject.replay();
				replayedSubject.connect();

				final Subscription subscription = pUploadTask.getBean()
						.asObservable()
						.subscribeOn(Schedulers.io())
						.subscribe(new Subscriber<IUploadTaskInfo>() {

							@Override
							public void onCompleted() {
								publishSubject.onCompleted();
							}

							@Override
							public void onError(Throwable e) {
								publishSubject.onError(e);
							}

							@Override
							public void onNext(IUploadTaskInfo pUploadTaskInfo) {
								TransmitStatus status = pUploadTaskInfo.getTransmitStatus();
								// Only SUCCESS and FAIL reach the subject; every other status,
								// such as ongoing progress, is ignored, so callers get a single
								// result and no progress.
								switch (status) {
								case SUCCESS:
									onSuccess(publishSubject, pUploadTaskInfo);
									break;

								case FAIL:
									onFail(publishSubject, pUploadTaskInfo);
									break;

								default:
									break;
								}
							}
						});

				// The subscription to the task's status stream is released on completion, error or
				// downstream unsubscribe, so it does not outlive the caller.
				observable = replayedSubject.doOnCompleted(new Action0() {
					@Override
					public void call() {
						subscription.unsubscribe();
					}
				}).doOnUnsubscribe(new Action0() {
					@Override
					public void call() {
						subscription.unsubscribe();
					}
				}).doOnError(new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						subscription.unsubscribe();
					}
				});
			} catch (Exception pE) {
				// A failure while submitting or subscribing is printed and returned as an error
				// observable.
				pE.printStackTrace();
				observable = Observable.error(pE);
			}
		}

		return observable;
	}

	/**
	 * 传输失败
	 * 
	 * @param pPublishSubject
	 *            返回参数
	 * @param pUploadTaskInfo
	 *            上传任务
	 */
	private void onFail(PublishSubject<TDLFile> pPublishSubject, IUploadTaskInfo pUploadTaskInfo) {
		// Passes the task's own error to the subject, which ends the upload observable with
		// onError.
		pPublishSubject.onError(pUploadTaskInfo.getError());
	}

	/**
	 * Snapshot of a download: a TDLFileState plus a percentage from 0 to 100; the no-argument form
	 * means UnKnown at 0.
	 */
	public class FileState {
		private TDLFileState mState;
		private int progress;
		public FileState(TDLFileState pState, int progress) {
			mState = pState;
			this.progress = progress;
		}

		public FileState() {
			mState = TDLFileState.UnKnown;
			progress = 0;
		}

		public TDLFileState getState() {
			return mState;
		}

		public int getProgress() {
			return progress;
		}
	}

	public FileState getFileState(Context context) {
		// Throws at once rather than returning an error, since this method returns a plain value.
		if (context == null) {
			throw new IllegalArgumentException("Param context can not be null.");
		}

		// Looks for download tasks that match both this file's dentry ID and its local path;
		// toBlocking below makes this call block the calling thread until the query finishes.
		Observable<List<ITransmitTaskInfo>> listObservable = TransmitManager.queryBuilder()
				.byType(TransmitType.DOWNLOAD)
				.andDentryId(getDentryID())
				.andLocalPath(getLocalFilePath())
				.queryInfo();

		FileState state = new FileState();
		List<ITransmitTaskInfo> result = listObservable.toBlocking().last();
		if (result != null && result.size() > 0) {
			ITransmitTaskInfo info = result.get(0);

			// Reaching the total counts as finished, which also covers a total of 0 before any
			// division. For example, progress 512 of total 2048 while TRANSMITTING gives
			// DOWNLOADING at 25.
			if (info.getProgress() >= info.getTotal()) {
				state = new FileState(TDLFileState.FINISHED, 100);
			} else if (info.getTransmitStatus() == TransmitStatus.TRANSMITTING) {
				state = new FileState(TDLFileState.DOWNLOADING, (int)(info.getProgress() * 100 / info.getTotal()));
			} else {
				state = new FileState(TDLFileState.UnKnown, (int)(info.getProgress() * 100 / info.getTotal()));
			}
		}
		return state;
	}

	/**
	 * 传输成功
	 * 
	 * @param pPublishSubject
	 *            返回参数
	 * @param pUploadTaskInfo
	 *            上传任务
	 */
	private void onSuccess(PublishSubject<TDLFile> pPublishSubject, IUploadTaskInfo pUploadTaskInfo) {
		// The dentry ID and update time are copied onto this object before it is emitted, so
		// subscribers get a file that already points at the uploaded copy.
		setDentryID(pUploadTaskInfo.getDentryId());
		setUploadTime(pUploadTaskInfo.getLastUpdateTime());
		pPublishSubject.onNext(this);
		pPublishSubject.onCompleted();
	}

	private Observable<Intent> getAndroidObservable() {
		// Listens for connectivity broadcasts through the manager's context, not the caller's
		// context.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		return AndroidObservable.fromBroadcast(TDLManager.getInstance().getContext(), intentFilter);
	}

	/**
	 * 此文件下载到本地路径的 Observable
	 * 
	 * @param context
	 *            上下文
	 * @param task
	 *            任务
	 */
	public Observable<TDLFileProgress> getDownloadObservable(Context context, TDLTask task) {

		// The network check runs first; only when it emits the task does downloadFunction build
		// and submit the download.
		return checkNetworkConnectionObservable(context, task)
				.flatMap(downloadFunction(context))
				.subscribeOn(Schedulers.io());
	}

	/**
     * 检查网络连接可用性
	 */
	protected Observable<TDLTask> checkNetworkConnectionObservable(final Context pContext, final TDLTask pTask) {
		return Observable.create(new Observable.OnSubscribe<TDLTask>() {
			@Override
			public void call(Subscriber<? super TDLTask> subscriber) {
				// The broadcast subscription is made before the task is emitted and is added to
				// the subscriber, so unsubscribing the download also stops listening. A
				// connectivity broadcast reporting no network fails the stream with
				// NetworkUnavailable.
				Subscription subscription = getAndroidObservable().subscribe(new Action1<Intent>() {
					@Override
					public void call(Intent intent) {
						if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
							boolean netAvaiable = NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext());
							if (!netAvaiable) {
								subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
							}
						}
					}
				});

				subscriber.add(subscription);

				// The argument check comes after the listener is registered, so an error here
				// still goes through the same subscriber.
				if (pContext == null || pTask == null) {
					subscriber.onError(new IllegalArgumentException("Param context or task can not be null."));
				} else {
					subscriber.onNext(pTask);
					subscriber.onCompleted();
				}
			}
		});
	}

	/**
	 * 下载函数，负责下载文件的逻辑
	 * 
	 * @param pContext
	 *            上下文
	 * @return 下载的函数
	 */
	protected Func1<TDLTask, Observable<TDLFileProgress>> downloadFunction(final Context pContext) {
		return new Func1<TDLTask, Observable<TDLFileProgress>>() {
			@Override
			public Observable<TDLFileProgress> call(TDLTask task) {
				// The target path comes from getFileDownloadPath, which throws
				// IllegalArgumentException if the file name has a directory part.
				IDownloadTask downloadTask = generateDownloadTask(getDentryID(), getTokenImplement(), getFileDownloadPath(pContext));
				return downloadFileFromCSService(downloadTask);
			}
		};
	}

	/**
	 * 根据参数生成一个下载任务
	 * 
	 * @param pDentryID
	 *            文件 ID
	 * @param pGetToken
	 *            token 的接口实现
	 * @param pLocalPath
	 *            本地文件路径
	 * @return 下载任务
	 */
	protected IDownloadTask generateDownloadTask(String pDentryID, IGetToken pGetToken, String pLocalPath) {
		IDownloadTask task = (IDownloadTask) ((IDownloadTaskBuilder) TransmitManager.taskBuilder(EnvironmentConfig.getCsServiceName()).forDownload().fromDentryId(pDentryID))
				.toPath(pLocalPath).getTokenBy(pGetToken).build();
		return task;
	}

	/**
	 * 下载文件从 CS 服务
	 * 
	 * @param pTask
	 *            下载任务
	 */
	protected Observable<TDLFileProgress> downloadFileFromCSService(IDownloadTask pTask) {
		Observable<TDLFileProgress> observable = null;
		// A null task becomes an error observable rather than a thrown exception.
		if (null == pTask) {
			return Observable.error(new Exception("task can not be null"));
		} else {

			try {
				pTask.submit();

				// One progress object is reused for every event, so a subscriber that keeps a
				// reference sees its value change.
				final TDLFileProgress fileProgress = new TDLFileProgress();
				fileProgress.setFile(TDLFile.this);
				observable = pTask.getBean().asObservable().map(new Func1<ITransmitTaskInfo, TDLFileProgress>() {
					@Override
					public TDLFileProgress call(ITransmitTaskInfo pTaskInfo) {

						// A total of zero or less reports 0 and avoids dividing by zero. Otherwise
						// 750 of 1000 gives 75, and once the value reaches 100 the local path is
						// switched to the task's saved path.
						if (pTaskInfo.getTotal() <= 0) {
							fileProgress.setProgress(0);
						} else {
							int progess = (int)(pTaskInfo.getProgress() * 100 / pTaskInfo.getTotal());
							fileProgress.setProgress(progess);
							if (progess >= 100) {
								setLocalFilePath(pTaskInfo.getLocalPath());
							}
						}
						return fileProgress;
					}
				});
			} catch (Exception pE) {
				// Submission or subscription failures are printed and returned as an error
				// observable.
				pE.printStackTrace();
				observable = Observable.error(pE);
			}
		}

		return observable;
	}

	protected IGetToken getTokenImplement() {
		// A new token provider is returned on each call; subclasses can override this to change
		// how downloads are authorized.
		return new CSTokenImpl();
	}

	/**
	 * 获取文件本地路径
	 * 
	 * @param pContext
	 *            上下文
	 * @return 文件下载到本地的保存路径
	 */
	protected String getFileDownloadPath(Context pContext) {
		// The name is checked before it is joined to the directory, so it cannot reach outside the
		// normal file directory.
		return FilePathManager.getNormalFileDir(pContext) + File.separator + checkPlainFileName(getFileName());
	}

	/**
	 * 确认文件名只包含一级名称，不含目录部分
	 */
	private static String checkPlainFileName(String pName) {
		// Rejects ".", "..", and any name with a directory part: "a/b.txt" has getName() "b.txt",
		// which differs from the input, so it throws. A null name is returned without a check.
		if (pName != null && (".".equals(pName) || "..".equals(pName) || !new File(pName).getName().equals(pName))) {
			throw new IllegalArgumentException("Invalid file name: " + pName);
		}
		return pName;
	}

}
