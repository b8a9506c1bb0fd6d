/*
 * Download observer that works with DialogUtil's loading dialog under one fixed tag.
 * showLoadingDialog is called before a download starts, and completion, cancellation or error
 * removes that dialog. On completion, if the activity still has window focus, it records the
 * attachment's dentry id in shared preferences and opens the downloaded file when it exists on
 * disk. Pause and progress events are ignored.
 */
package com.nd.sdf.activityui.utils;

import android.support.v4.app.FragmentActivity;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 
 *下载监听对象
 */
public class DownLoadAttachListener implements DownloadObserver.OnDownloadLisener {

	private FragmentActivity mActivity;
	private static final String DOWNLOAD_DIG_TAG = "downloadAttachDialog";

	/**
	 * 下载监听对象
	 */
	public DownLoadAttachListener(FragmentActivity activity) {
		this.mActivity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void showLoadingDialog() {
		DialogUtil.showLoadingDialog(
				mActivity,
				DOWNLOAD_DIG_TAG,
				mActivity.getString(R.string.act_loading), true);
	}

	@Override
	public void onPause(String id) {
	}

	@Override
	public void onComplete(String id) {
		// The dialog is dismissed first so it goes away even when the focus check below ends the
		// method.
		DialogUtil.dismissLoadingDialog(mActivity, DOWNLOAD_DIG_TAG);
		// 判断Activity状态
		if (!mActivity.hasWindowFocus()) {
			// Without window focus, for example while another screen is in front, neither the
			// preference is written nor the file opened.
			return;
		}
		String dentryId = ActFileHelp.getDownloadAttachDentryIdName(id);
		String name = ActFileHelp.getDownloadAttachFileName(id);
		String filePath = ActFileHelp.getDownloadAttachFilePath(name, mActivity);
		ActSharedPreferencesUtil util = new ActSharedPreferencesUtil(mActivity);
		// The dentry id is stored with itself as both key and value.
		util.putString(dentryId, dentryId);
		assert filePath != null;

		File file = new File(filePath);
		if (file.exists()) {
			ActivityDetailUtil.openAttachIntent(filePath, mActivity);
		}
	}

	@Override
	public void onProgress(String id, long length, long totalLength) {
	}

	@Override
	public void onCancel(String id) {
		// The toast text is the download id itself, not a resource string.
		EntToastUtil.show(mActivity, id);
		DialogUtil.dismissLoadingDialog(mActivity, DOWNLOAD_DIG_TAG);
	}

	@Override
	public void onError(String id, int errorCode) {

		EntToastUtil.show(mActivity, mActivity.getResources().getString(
				R.string.act_loaded_fail));
		DialogUtil.dismissLoadingDialog(mActivity, DOWNLOAD_DIG_TAG);
	}

}
