/*
 * Wraps permission checks for one component: synchronous lookups go straight to the shared
 * RbacSocial3Manager cache, while asynchronous ones show a loading dialog, delegate to the
 * manager, and close the dialog before forwarding the result or error to a non-null caller
 * callback.
 */
package com.nd.photomeet.rbac;

import android.app.ProgressDialog;
import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;

public class RbacChecker {
	/**
	 * At most one dialog is held; showProgress closes any previous one before creating the next.
	 */
	private ProgressDialog mDialog;

	private String mComponentId;
	private Context mContext;

	public RbacChecker(Context context, String component) {
		mComponentId = component;
		mContext = context;
	}

	public boolean hasPermission(String code) {
		return RbacSocial3Manager.instance().hasRbac(mComponentId, code);
	}

	public void hasPermissionAsync(String code, final RbacCallback callback) {
		showProgress(mContext);
		RbacSocial3Manager.instance().checkRbacAsync(mComponentId, code, new RbacCallback() {

			@Override
			public void onResult(boolean bHasRbac) {
				// When the answer comes from cache, this runs inside checkRbacAsync itself, so the
				// dialog is shown and closed within the same call.
				dismissProgress();
				if (callback != null) {
					callback.onResult(bHasRbac);
				}
			}

			@Override
			public void onError(Throwable throwable) {
				dismissProgress();
				if (callback != null) {
					callback.onError(throwable);
				}
			}
		});
	}

	private void showProgress(Context context) {
		dismissProgress();

		mDialog = new ProgressDialog(context);
		mDialog.setMessage(context.getString(R.string.photomeet_common_loading));
		mDialog.show();
	}

	private void dismissProgress() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
