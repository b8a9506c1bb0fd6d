/*
 * Registers the SDK as an app factory component whose lifecycle and navigation hooks have empty
 * bodies.
 */
package com.nd.photomeet.sdk;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class PhotoMeetSdkComponent extends ComponentBase {

	/**
	 * 无参构造函数
	 */
	public PhotoMeetSdkComponent() {
	}

	@Override
	public void onInit() {
		
	}

	@Override
	public void onDestroy() {
	    
    }

	@Override
	public void goPage(Context context, PageUri pageUri) {
	    
    }

	/**
	 * Returning null means the component supplies no page for any PageUri.
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return null;
    }

	@Override
	public void goPageForResult(PageUri mPageUri, ICallBackListener callBackListener) {
	    
    }

}
