// Stand-in for the UC third-party login SDK's IThirdPlatformAuthFactory (outside code): describes
// one third-party sign-in platform offered on the login page.
// Not ported: getThirdLoginHandler(IThirdLoginParam), whose result/exception types are not part of
// this stand-in set (implementers keep it as their own method).
package com.nd.uc.thirdLogin;

public interface IThirdPlatformAuthFactory {
    String getPlatform();

    int getLogoId();

    int getTextId();
}
