/*
 * Uploads one local image on a background thread, first trying DentryUploader.quickUpload and,
 * when that throws DaoException, falling back to DentryUploader.upload with this object as its
 * listener. Quick-upload results and exceptions caught on the thread are posted to a Handler on
 * the context's main looper, which forwards them to the TransmitListener. Callbacks from the
 * fallback upload (begin, progress, result, failure) are forwarded directly on whatever thread
 * DentryUploader calls them. Set the listener before start(), since events that arrive with no
 * listener are dropped.
 */
package com.nd.module_groupad.ui.widget.RichText;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_groupad.sdk.support.DentryUploader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;

/**
 * Common upload function
 */
public class UploadPhotoHelper implements IDataProcessListener {
	/** TAG */
	private static final String TAG = "UploadPhotoHelper";
	/** File as String */
	private String mImagePath;
	private Context mContext;
	/** Thread */
	private TransmitUploadThread mThread;
	/** Handler */
	protected Handler mHander;
	/** App messager */
	private TransmitListener mTransmitListener;
	/**
	 * What codes for the Handler, separating a failure posted from the thread from a quick-upload
	 * result.
	 */
	private static final int EXCEPTION_FAILD = 111111;
	private static final int QUICK_UPLOAD_SUCCESS = 222222;

	/**
	 * UploadPhotoHelper
	 * 
	 * @param context context
	 * @param imagePath Local File
	 */
	public UploadPhotoHelper(Context context, String imagePath) {
		mContext = context;
		mImagePath = imagePath;
		// Bound to the main looper, so quick-path results and thread exceptions reach the listener
		// on the UI thread.
		mHander = new Handler(context.getMainLooper()) {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case EXCEPTION_FAILD:
						Exception exception = (Exception) msg.obj;
						if (mTransmitListener != null) {
							mTransmitListener.onException(exception);
						}
						break;
					case QUICK_UPLOAD_SUCCESS:
						String id = (String)msg.obj;
						if(mTransmitListener != null){
							// A quick upload that yields an empty id is reported as
							// onException(null).
							if(TextUtils.isEmpty(id)){
								mTransmitListener.onException(null);
							}else{
								mTransmitListener.onTransmitCompleted(id);
							}
						}
						break;
				}
			}
		};
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void close() {
		// Interrupts the thread and forgets it; interrupt only sets a flag, so the upload stops
		// only where it responds to interruption, and a later start() creates a new thread.
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
	}

	@Override
	public void onNotifyBeginExecute(String arg0, String arg1, boolean arg2) {
		if (mTransmitListener != null) {
			mTransmitListener.onTransmitStart();
		}
	}

	@Override
	public void onNotifyPostExecute(String localPath, String remoteUrl,
			boolean isFinished, Object result) {
		try {
			// The result is read as a JSON string into a Dentry, ignoring unknown fields; a parse
			// failure is reported through onException.
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper
					.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			Dentry dentry = objectMapper.readValue((String) result,
					Dentry.class);

			if (mTransmitListener != null) {
				mTransmitListener.onTransmitCompleted(dentry.getDentryId()
						.toString());
			}
		} catch (IOException e) {
			if (mTransmitListener != null) {
				mTransmitListener.onException(e);
			}
		}
	}

	@Override
	public void onNotifyPostFail(String arg0, String arg1, boolean arg2,
			Exception e) {
		// A failure with a null exception is not forwarded.
		if (e != null) {
			if (mTransmitListener != null) {
				mTransmitListener.onException(e);
			}
		}
	}

	@Override
	public void onNotifyProgress(String arg0, String arg1, boolean arg2,
			long progress, long total) {
		if (mTransmitListener != null) {
			mTransmitListener.onTransmitProgress(progress, total);
		}
	}

	public void setTransmitListener(TransmitListener transmitListener) {
		mTransmitListener = transmitListener;
	}

	public boolean start() {
		// Starts a thread only when none exists, so repeated calls do nothing until close();
		// always returns true.
		if (mThread == null) {
			mThread = new TransmitUploadThread();
			mThread.start();
		}
		return true;
	}

	private class TransmitUploadThread extends Thread {
		private TransmitUploadThread() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			// 选择图片后先尝试快传
			// 如果图片快传失败，则再执行普通上传
			String[] nameSplit = mImagePath.split("/");
			// Takes the text after the last '/', e.g. "/sdcard/a/b.jpg" gives "b.jpg"; a path with
			// no '/' is used whole.
			String imageName = nameSplit[nameSplit.length - 1];

			try {
				// 尝试快传
				Dentry quickUploadDentry = DentryUploader.quickUpload(mImagePath, imageName);

				Message msg = mHander.obtainMessage();
				msg.what = QUICK_UPLOAD_SUCCESS;
				msg.obj = quickUploadDentry.getDentryId().toString();
				mHander.sendMessage(msg);
			} catch (DaoException e) {
				// 普通上传
				try {
					// Passes this helper as the listener, so the fallback's outcome arrives
					// through the onNotify callbacks and not through the Handler.
					DentryUploader.upload(mContext, mImagePath, imageName, UploadPhotoHelper.this);
				} catch (ResourceException e2) {
					Log.e(TAG, "TransmitUploadThread:normalUpload ", e2);
					Message msg = mHander.obtainMessage();
					msg.what = EXCEPTION_FAILD;
					msg.obj = e2;
					mHander.sendMessage(msg);
				} catch (DaoException e2) {
					Log.e(TAG, "TransmitUploadThread:normalUpload ", e2);
					Message msg = mHander.obtainMessage();
					msg.what = EXCEPTION_FAILD;
					msg.obj = e2;
					mHander.sendMessage(msg);
				}
			} catch (ResourceException e) {
				Log.e(TAG, "TransmitUploadThread: ", e);
				Message msg = mHander.obtainMessage();
				msg.what = EXCEPTION_FAILD;
				msg.obj = e;
				mHander.sendMessage(msg);
			}
		}
	}

	/**
	 * TransmitListener
	 */
	public interface TransmitListener {
		public void onTransmitStart();

		public void onTransmitProgress(long progress, long total);

		public void onTransmitCompleted(String id);

		public void onException(Exception e);
	}
}
