/*
 * Defines a package info contract in which the package and its emotion codes load through two
 * separate calls; the view has a show method and an error callback for each, plus hideLoading.
 */
package com.nd.module_emotionmall.ui.contract;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.contract.base.BasePresenter2;
import com.nd.module_emotionmall.ui.contract.base.BaseView2;

import java.util.List;

public interface PackageInfoPresenter extends BasePresenter2 {

	// region view

	interface PackageInfoView extends BaseView2 {

		void showPackageInfo(Package pkg);
		
		void showEmotions(List<String> emotions);
		
		void showError(String message);
		
		void showEmotionsError(String message);
		
		void hideLoading();
	}

	// endregion

	void loadPackageInfo(String packageId);

	void loadPackageEmotions(String packageId);
}
