/*
 * Base of each presenter contract here, requiring only unsubscribe.
 */
package com.nd.module_emotionmall.ui.contract.base;

public interface BasePresenter2 {

	void unsubscribe();
}
