/*
 * Presenter contract with two requests, getPriorityLevel and getGroupsBelong, and a view that
 * receives PriorityLevel and Group lists.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;

import java.util.List;

public interface IFilterWorkloadApplyPresenter extends BasePresenter {

	void getPriorityLevel();

	void getGroupsBelong();

	interface IView{

		void gotPriorityLevel(List<PriorityLevel> data);

		void gotGroupsBelong(List<Group> data);
	}
}
