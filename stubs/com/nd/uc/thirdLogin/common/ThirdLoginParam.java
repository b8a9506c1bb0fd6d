// Stand-in for the UC third-party login SDK's ThirdLoginParam (outside code): a third-party sign-in
// request, made with its LoginParamBuilder.
package com.nd.uc.thirdLogin.common;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;

public class ThirdLoginParam implements IThirdLoginParam {
    private String platformType;
    private String appKey;
    private String extraInfo;

    @Override
    public String getPlatformType() {
        return platformType;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    public static class LoginParamBuilder {
        private final ThirdLoginParam param = new ThirdLoginParam();

        public LoginParamBuilder setPlatFormType(String platformType) {
            param.platformType = platformType;
            return this;
        }

        public LoginParamBuilder setExtraInfo(String extraInfo) {
            param.extraInfo = extraInfo;
            return this;
        }

        public IThirdLoginParam build() {
            return param;
        }
    }
}
