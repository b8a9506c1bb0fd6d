/*
 * Presenter contract with two requests, getGroupData for a user id and auditTask for an
 * AuditModel; its view shows toasts, loading, member lists and submit success.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.AuditModel;
import com.nd.sdp.transaction.sdk.bean.User;

import java.util.List;

public interface IAuditActivityPresenter extends BasePresenter {

	void getGroupData(String uid);

	void auditTask(AuditModel model);

	interface IView {

		void toast(String message);

		void toast(int resId);

		void loading(boolean show);

		void bindMemberData(List<User> data);

		void summitSuccess();
	}
}
