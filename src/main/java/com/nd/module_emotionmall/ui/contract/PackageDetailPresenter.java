/*
 * Defines a contract whose view only shows a package and whose presenter adds nothing beyond
 * unsubscribe.
 */
package com.nd.module_emotionmall.ui.contract;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.contract.base.BasePresenter2;
import com.nd.module_emotionmall.ui.contract.base.BaseView2;

public interface PackageDetailPresenter extends BasePresenter2 {

	interface PackageDetailView extends BaseView2 {
		void showPackage(Package pkg);
	}
}
