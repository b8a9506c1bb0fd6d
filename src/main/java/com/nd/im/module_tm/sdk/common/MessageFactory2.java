/*
 * Turns raw stored message content strings for one session into task objects. Each string is
 * decoded through MessageParser.parseMessage, and its content type picks the builder that wraps
 * it: buildMessages gathers file, picture, audio and video entries into one FileTask list, while
 * findTextMessage returns the first text entry. In every case the session id goes to the builder's
 * cache URI (or cache path) and the raw string goes to its cache key (or cache value). Content of
 * any other type is skipped.
 */
package com.nd.im.module_tm.sdk.common;

import com.nd.im.module_tm.sdk.attachment.AudioTask;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.PictureTimerMessage;
import com.nd.im.module_tm.sdk.attachment.TextTimerMessage;
import com.nd.im.module_tm.sdk.attachment.VideoMessageTask;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

public class MessageFactory2 {
    /**
     * 根据sessionId,获取内容,构建对应的消息
     *
     * @param sessionId sessionId
     * @param contents  内容,SDPMessageImpl.content
     * @return 列表
     */
    public static List<FileTask> buildMessages(String sessionId, List<String> contents) {
        List<FileTask> messages = new ArrayList<>();
        // Output keeps input order. A string whose type matches none of the four checks adds
        // nothing, so the result can be shorter than contents, and it is empty for an empty list.
        for (String content : contents) {
            SDPMessageImpl msg = MessageParser.parseMessage(sessionId, content);

            // Types are compared case-insensitively against each ContentType string value, so
            // "FILE" and "file" are treated the same.
            if (ContentType.FILE.getStringValue().equalsIgnoreCase(msg.getContentType())) {
                FileTask fileMessage = (FileTask) new FileTask.FileTaskBuilder()
                        .setCacheUri(sessionId)
                        .setCacheKey(content)
                        .build2();
                messages.add(fileMessage);
            }
            if (ContentType.PICTURE.getStringValue().equalsIgnoreCase(msg.getContentType())) {
                PictureTimerMessage imageMessage = (PictureTimerMessage) new PictureTimerMessage.Builder()
                        .setCacheUri(sessionId)
                        .setCacheKey(content)
                        .build2();
                messages.add(imageMessage);
            }

            if (ContentType.AUDIO.getStringValue().equalsIgnoreCase(msg.getContentType())) {
                // Audio uses its own builder, with setCachePath, setCacheValue and create2 instead
                // of the cache-URI/key setters and build2, and its result needs no cast.
                AudioTask audioMessage = new AudioTask.AudioTaskBuilder()
                        .setCachePath(sessionId)
                        .setCacheValue(content)
                        .create2();
                messages.add(audioMessage);
            }
            if (ContentType.VIDEO.getStringValue().equalsIgnoreCase(msg.getContentType())) {
                VideoMessageTask videoMessageTask = (VideoMessageTask) new VideoMessageTask.Builder()
                        .setCacheUri(sessionId)
                        .setCacheKey(content)
                        .build2();
                messages.add(videoMessageTask);
            }
        }

        return messages;
    }

    /**
     * 构建文本消息
     *
     * @param sessionId sessionId
     * @param contents  内容
     * @return 文字消息
     */
    public static TextTimerMessage findTextMessage(String sessionId, List<String> contents) {
        // Returns on the first text entry, so any later text strings in contents are ignored. It
        // returns null when no entry is text, including for an empty list.
        for (String content : contents) {
            SDPMessageImpl msg = MessageParser.parseMessage(sessionId, content);
            if (ContentType.TEXT.getStringValue().equalsIgnoreCase(msg.getContentType())) {
                TextTimerMessage textMessage = (TextTimerMessage) new TextTimerMessage.Builder()
                        .setCacheUri(sessionId)
                        .setCacheKey(content)
                        .build2();
                return textMessage;
            }
        }

        return null;
    }
}
