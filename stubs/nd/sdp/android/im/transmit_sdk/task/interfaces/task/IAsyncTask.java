/*
 * Stand-in for the transmit SDK's IAsyncTask, which is outside code: a task that runs in the
 * background and takes the provider of its service token.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

public interface IAsyncTask {

    void setToken(Object tokenProvider);
}
