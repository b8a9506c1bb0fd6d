package com.nd.sdp.thirdlogin;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.uc.thirdLogin.ThirdLoginManager;

/**
 * The WeChat sign-in component (com.nd.sdp.component.thirdloginwechat): offers WeChat on the
 * login page.
 */
public class ThirdLoginComponentWeixin extends ComponentBase {

    @Override
    public void onInit() {
        super.onInit();
        // Adds the WeChat auth factory to ThirdLoginManager once, when the component starts.
        ThirdLoginManager.getInstance().addThirdPlatformAuthFactory(new ThirdPlatformAuthFactoryWeixin());
    }
}
