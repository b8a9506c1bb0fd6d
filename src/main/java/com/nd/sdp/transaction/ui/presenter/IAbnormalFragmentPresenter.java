/*
 * Presenter contract for loading ExceptionModel lists by ids from a start value; its view can bind
 * or append a list and end refreshing or loading.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.ExceptionModel;

import java.util.List;

public interface IAbnormalFragmentPresenter extends BasePresenter {

	void getTaskData(List<String> ids, int start);

	interface IView {

		void toast(String message);

		void loading(boolean show);

		void bindListData(List<ExceptionModel> data);

		void setRefreshingFinish();

		void appendListData(List<ExceptionModel> data);

		void setLoadFinish();
	}
}
