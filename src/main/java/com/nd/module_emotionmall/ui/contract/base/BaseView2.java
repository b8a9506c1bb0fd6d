/*
 * Base of each view contract here, requiring only an Android Context.
 */
package com.nd.module_emotionmall.ui.contract.base;

import android.content.Context;

public interface BaseView2 {

	Context getContext();
}
