/* Stand-in for the emotion library's IEmotionEventV2 (outside code): an emotion picked to send. */
package com.nd.android.sdp.im.common.emotion.library;

public interface IEmotionEventV2 {
    void onEmotionSend(String emotion, int start, int end, long strategy);
}
