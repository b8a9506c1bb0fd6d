/*
 * Defines the category screen contract: its presenter adds nothing beyond unsubscribe, and its
 * view receives either the fetched categories or an error message.
 */
package com.nd.module_emotionmall.ui.contract;

import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.contract.base.BasePresenter2;
import com.nd.module_emotionmall.ui.contract.base.BaseView2;

public interface CategoryPresenter extends BasePresenter2 {

	// region view

	interface CategoryView extends BaseView2 {

		void showCategories(ResultGetCategories categories);

		void showError(String message);
	}

	// endregion
}
