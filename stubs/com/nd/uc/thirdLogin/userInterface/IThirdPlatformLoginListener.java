// Stand-in for the UC third-party login SDK's IThirdPlatformLoginListener (outside code): the answer
// of a third-party sign-in (status 16 on failure: the platform's app isn't installed).
package com.nd.uc.thirdLogin.userInterface;

public interface IThirdPlatformLoginListener {
    void onSuccess(IThirdPlatformLoginInfo loginInfo, int namespace, IThirdLoginParam loginParam);

    void onCancel(int namespace, IThirdLoginParam loginParam);

    void onFail(int status, int namespace, IThirdLoginParam loginParam);
}
