// Stand-in for the advert SDK's AdvertView (outside code). The advert service is not rebuilt: the
// view stays empty and hidden, and the calls that would fetch and play adverts do nothing.
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import utils.urlParam.UrlMacroparameterUtils;

public class AdvertView extends FrameLayout {
    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void refreshAsync(String position, String page) {
    }

    public void startPlayAdvert() {
    }

    public void stopPlayAdvert() {
    }

    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue value) {
    }
}
