/*
 * Defines a package list contract: the presenter loads packages for an int type and a key string,
 * and the view shows them or an error and hides its loading state.
 */
package com.nd.module_emotionmall.ui.contract;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.contract.base.BasePresenter2;
import com.nd.module_emotionmall.ui.contract.base.BaseView2;

import java.util.List;

public interface PackageListPresenter extends BasePresenter2 {

	// region view

	interface PackageListView extends BaseView2 {

		void showPackages(List<Package> packages);

		void showError(String message);

		void hideLoading();
	}

	// endregion

	void loadPackageList(int type, String key);
}
