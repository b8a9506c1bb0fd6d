/*
 * Defines the contract for acting on one package: the presenter loads it and sends or removes
 * emotions, while the view shows the package, toggles loading, and shows errors or messages as
 * text or string resource ids.
 */
package com.nd.module_emotionmall.ui.contract;

import android.support.annotation.StringRes;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.contract.base.BasePresenter2;
import com.nd.module_emotionmall.ui.contract.base.BaseView2;

public interface PackageActionPresenter extends BasePresenter2 {

	interface PackageActionView extends BaseView2 {

		void showError(@StringRes int messageId);

		void showPackage(Package pkg);

		void showError(String message);

		void showMessage(@StringRes int messageId);

		void showLoading();

		void hideLoading();
	}

	void loadPackage(String packageId);

	void sendEmotion(String to, String packageId);

	void removeEmotion(String code);
}
