/*
 * Presenter contract that loads filter data; its view binds PriorityLevel and Group lists and
 * shows toasts and loading.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;

import java.util.List;

public interface IFilterPresenter extends BasePresenter {

	void getFilterData();

	interface IView{

		void toast(String message);

		void loading(boolean show);

		void bindPriorityLevelData(List<PriorityLevel> data);

		void bindGroupData(List<Group> data);
	}
}
