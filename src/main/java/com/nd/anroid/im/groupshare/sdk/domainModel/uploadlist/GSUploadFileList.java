/*
 * Group-share version of the upload list, which rebuilds upload items from stored upload records.
 * For each record it reuses the local transmit task with the same task ID when one is found.
 * Otherwise it builds a new public upload task from the record's service name and paths. Either
 * way the task gets a token taker bound to the current tenant. It also supplies the toasts for
 * "all uploads completed" and for each failed file.
 */
package com.nd.anroid.im.groupshare.sdk.domainModel.uploadlist;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.ITransmitDbService;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.IUploadFile;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.IUploadListener;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.UploadFileList;
import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareServiceFactory;
import com.nd.anroid.im.groupshare.sdk.domainModel.GroupTokenTaker;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

/**
 * 群共享上传文件列表
 */
public class GSUploadFileList extends UploadFileList{

	public GSUploadFileList(Context pContext, ITenant pTenant, ITransmitDbService pUploadInfoService) {
		super(pContext, pTenant, pUploadInfoService);
	}

	/**
	 * Builds one IUploadFile from a stored record; the tenant's own upload list is the listener
	 * for the resulting file.
	 */
	@Override
	protected IUploadFile genFile(UploadEntity pEntity) {
		ITransmitDbService transDbService = GroupShareServiceFactory.getInstance()
				.getTransmitDbService(mContext);
		// The cast requires the tenant's upload list to implement IUploadListener, or this throws
		// ClassCastException.
		IUploadListener listener = (IUploadListener) mTenant.getUploadFileList();
		// toBlocking().first() blocks the calling thread until the local query emits, and throws
		// if the query completes empty; the null check below only covers an emitted null.
		IAsyncTask task = TransmitManager.queryBuilder().byTaskId(pEntity.getTaskID())
				.queryLocalTask().toBlocking().first();
		if (null == task) {
			// No local task matched, so a new public upload task is built from the record's
			// service name, local path and store path.
			task = (IAsyncTask) TransmitManager
					.taskBuilder(pEntity.getServiceName())
					.forUpload()
					.setPublic()
					.fromPath(pEntity.getLocalPath())
					.toPath(pEntity.getCSStorePath())
					.getTokenBy(new GroupTokenTaker(mTenant.getTenantID()))
					.build();
		} else {
			// A reattached task is given a fresh token taker for the current tenant ID, replacing
			// whatever token source it had.
			task.setToken(new GroupTokenTaker(mTenant.getTenantID()));
		}
		return new GSUploadFile(mTenant.getDirHttpOperator(), transDbService,
				(IUploadTask) task, listener, pEntity);
	}

	@Override
	protected void showAllFileCompleted() {
		ToastUtils.display(mContext, R.string.group_share_all_file_upload_completed);
	}

	@Override
	public void onFailed(IUploadFile pFile, Throwable pThrowable) {
		// The base bookkeeping for the failed file runs before the toast is built.
		super.onFailed(pFile, pThrowable);

		String msg = ExceptionUtils.getDisplayMessage(mContext, pThrowable);
		String notice;
		// When no display message can be derived from the throwable, the raw exception message is
		// used in the same text.
		if (TextUtils.isEmpty(msg)) {
			notice = mContext.getString(R.string.group_share_upload_file_failed,
					pFile.getData().getFileName(), pThrowable.getMessage());
		} else {
			notice = mContext.getString(R.string.group_share_upload_file_failed,
					pFile.getData().getFileName(), msg);
		}
		ToastUtils.display(mContext, notice);
	}
}
