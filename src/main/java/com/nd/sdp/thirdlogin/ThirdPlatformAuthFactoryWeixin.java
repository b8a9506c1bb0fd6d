/*
 * Supplies the third-party login framework with a handler for the "weixin" platform.
 * getThirdLoginHandler checks the login parameter and wraps it in a WeiXinLoginAuth. The other
 * getters give the platform key and the logo and label resources that go with it.
 */
package com.nd.sdp.thirdlogin;

import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.WeiXinLoginAuth;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

class ThirdPlatformAuthFactoryWeixin implements IThirdPlatformAuthFactory {
    ThirdPlatformAuthFactoryWeixin() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * A null parameter fails with error code 1. An empty or different platform type fails with
     * code 6. The match ignores case, so "WeiXin" is also accepted.
     */
    public IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam thirdLoginParam) throws ErrorParamException {
        if(thirdLoginParam == null) {
            throw new ErrorParamException(1);
        } else if(!TextUtils.isEmpty(thirdLoginParam.getPlatformType()) && thirdLoginParam.getPlatformType().equalsIgnoreCase("weixin")) {
            return new WeiXinLoginAuth(thirdLoginParam);
        } else {
            throw new ErrorParamException(6);
        }
    }

    public int getLogoId() {
        return R.drawable.third_login_component_logo_wechat;
    }

    /**
     * This is the same key that getThirdLoginHandler accepts there, where it is compared without
     * regard to case.
     */
    public String getPlatform() {
        return "weixin";
    }

    public int getTextId() {
        return R.string.third_login_component_wechat;
    }
}
