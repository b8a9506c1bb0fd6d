/*
 * Adds image handling on top of the file upload and download flow. An upload first compresses the
 * picture into a new JPEG, unless it is a GIF. The MD5 is then computed from whatever local path
 * results, and the result goes to the inherited uploadFunction. Thumbnails are stored in the
 * normal file directory under a name built from the MD5 and the size. A cached thumbnail is
 * returned at 100 percent at once; otherwise a size-specific download task is sent through the
 * inherited downloadFileFromCSService.
 */
package com.nd.sdp.android.todosdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.android.todosdk.EnvironmentConfig;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todosdk.utils.FilePathManager;
import com.nd.sdp.android.todosdk.utils.FileUtils;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nd.smartcan.content.base.authorize.IGetToken;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片文件数据 Model 的基类
 *
 */
public class TDLImageFile extends TDLFile {

	public String getThumbName(CS_FILE_SIZE size) {
		// Joins the MD5 and the size's text with an underscore, so hash "abc" and size S give
		// "abc_S"; a null size gives null.
		return size == null ? null : getMd5() + "_" + size.toString();
	}
	
	public String getThumbPath(Context context, CS_FILE_SIZE size) {
		// A null size gives null; otherwise the thumbnail name is checked for a directory part
		// before it is joined to the directory.
		return size == null ? null : FilePathManager.getNormalFileDir(context) + "/" + checkPlainThumbName(getThumbName(size));
	}

	/**
	 * 确认缩略图文件名只包含一级名称，不含目录部分
	 */
	private static String checkPlainThumbName(String pName) {
		// Same rule as the file-name check in TDLFile: rejects ".", "..", and names whose
		// getName() differs from the input.
		if (pName != null && (".".equals(pName) || "..".equals(pName) || !new File(pName).getName().equals(pName))) {
			throw new IllegalArgumentException("Invalid file name: " + pName);
		}
		return pName;
	}
	
	public TDLImageFile() {};

	public TDLImageFile(FileInfo httpFile) {
		super(httpFile);
	}

	public TDLImageFile(BaseFile baseFile) {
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
	public TDLImageFile(String localFilePath, TDLFileType type) {
		super(localFilePath, type);
	}
	
	/**
	 * 获取图片文件的缩略图
	 * 
	 * @param context
	 *            上下文
	 * @param task
	 *            任务
	 * @param size
	 *            缩略图尺寸
	 */
	public Observable<TDLFileProgress> getThumbDownloadObservable(final Context context, final TDLTask task, final CS_FILE_SIZE size) {

		// Unlike the upload path, a missing argument throws synchronously instead of returning an
		// error observable.
		if (context == null || task == null || size == null) {
			throw new IllegalArgumentException("Param context or task can not be null.");
		}
		
		File file = new File(getThumbPath(context, size));
		// A thumbnail already on disk is reported as finished with a single emission and no
		// network call.
		if (file.exists()) {
			TDLFileProgress fileProgress = new TDLFileProgress();
			fileProgress.setFile(TDLImageFile.this);
			fileProgress.setProgress(100);
			return Observable.just(fileProgress);
		} else {
			return Observable.just(task).flatMap(new Func1<TDLTask, Observable<TDLFileProgress>>() {

				@Override
				public Observable<TDLFileProgress> call(TDLTask task) {
					
					// The same thumbnail path is used for the existence check and the download
					// target, so a finished download is found by the next call.
					IDownloadTask downloadTask = generateDownloadThumbTask(
							getDentryID(), getTokenImplement(), getThumbPath(context, size), size);
					return downloadFileFromCSService(downloadTask);
				}
			}).subscribeOn(Schedulers.io());
		}
	}

	/**
	 * 此文件上传到云服务的 Observable
	 * 
	 * @param context
	 *            上下文
	 * @param task
	 *            任务
	 */
	@Override
	public Observable<TDLFile> getUploadObservable(Context context, TDLTask task) {

		// Compression runs before hashing, so when no MD5 is stored yet it is computed from the
		// file the local path points to after compression. Hash failures are printed and the task
		// still goes on.
		return getCompressObservable(context, task)
				.map(new Func1<TDLTask, TDLTask>() {

					@Override
					public TDLTask call(TDLTask pTask) {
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

						return pTask;
					}
				}).flatMap(uploadFunction()).subscribeOn(Schedulers.io());
	}

	/**
	 * 压缩图片
	 * 
	 * @param pContext
	 *            上下文
	 * @param pTask
	 *            任务
	 */
	protected Observable<TDLTask> getCompressObservable(final Context pContext, final TDLTask pTask) {
		return Observable.create(new Observable.OnSubscribe<TDLTask>() {

			@Override
			public void call(Subscriber<? super TDLTask> pSubscriber) {

				// GIF files pass through unchanged and keep their original path and name.
				if(Utils.isGifFile(getLocalFilePath())){
					pSubscriber.onNext(pTask);
					pSubscriber.onCompleted();
				}else {
					try {
						String compressedImageLocalPath = null;
						// A random UUID name gives each compression its own output file.
						String imageNewName = UUID.randomUUID() + ".jpg";

						File file = FilePathManager.getImageFile(pContext, File.separator + imageNewName,
								false);

						if (file != null) {
							compressedImageLocalPath = file.getPath();
							try {
								Utils.scaleImage(pContext, getLocalFilePath(), compressedImageLocalPath);
							} catch (ScaleException e) {
								compressedImageLocalPath = null;
							}
						}

						// The local path and file name switch to the compressed copy only when
						// that file exists; otherwise the original is uploaded as is.
						if (!TextUtils.isEmpty(compressedImageLocalPath) && new File(compressedImageLocalPath).exists()) {
							setLocalFilePath(compressedImageLocalPath);

							setFileName(imageNewName);
						}else {
							getLocalFilePath();
						}

						pSubscriber.onNext(pTask);
						pSubscriber.onCompleted();
					} catch (Exception e) {
						// Any other exception fails the stream instead of falling back to the
						// original file.
						e.printStackTrace();
						pSubscriber.onError(e);
					}
				}
			}
		});
	}
	
	/**
	 * 根据参数生成一个下载文件缩略图的任务
	 * 
	 * @param pDentryID
	 *            文件 ID
	 * @param pGetToken
	 *            token 的接口实现
	 * @param pLocalPath
	 *            本地文件路径
	 * @return 下载任务
	 */
	protected IDownloadTask generateDownloadThumbTask(String pDentryID, IGetToken pGetToken, String pLocalPath, CS_FILE_SIZE pFILESize) {
		// Built like a normal download, but sizeOfPic asks for the picture at the given thumbnail
		// size.
		IDownloadTask task = (IDownloadTask) ((IDownloadTaskBuilder) TransmitManager.taskBuilder(EnvironmentConfig.getCsServiceName()).forDownload().sizeOfPic(pFILESize).fromDentryId(pDentryID))
				.toPath(pLocalPath).getTokenBy(pGetToken).build();
		return task;
	}
}
