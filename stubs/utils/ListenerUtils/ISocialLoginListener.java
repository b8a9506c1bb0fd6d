// Stand-in for the social common library's ISocialLoginListener (outside code): told when a
// sign-in that a page waited for has finished.
package utils.ListenerUtils;

public interface ISocialLoginListener {
    void onLogin();

    void onLoginCancel();
}
