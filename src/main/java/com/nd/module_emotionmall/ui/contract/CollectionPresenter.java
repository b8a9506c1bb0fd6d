/*
 * Defines the favorites contract: the presenter loads or deletes favorite emotion codes for a
 * context, and the view shows the codes, an error text, or the codes that were deleted.
 */
package com.nd.module_emotionmall.ui.contract;

import android.content.Context;

import com.nd.module_emotionmall.ui.contract.base.BasePresenter2;
import com.nd.module_emotionmall.ui.contract.base.BaseView2;

import java.util.List;

public interface CollectionPresenter extends BasePresenter2 {

	// region view

	interface CollectionView extends BaseView2 {

		void showFavorites(List<String> favorites);

		void showError(String message);

		void onDeleted(List<String> codes);
	}

	// endregion

	void loadFavorites(Context context);

	void deleteFavorites(Context context, List<String> emotionCodes);
}
