/*
 * Converts IM messages into a JSON payload and raises an app event carrying it, so that an
 * assignment can be created from the message. Text, rich and audio messages go through
 * sendMessage, which builds type-specific JSON via buildMessageJson, adds source fields and passes
 * the string to sendToConversation. Pictures go through sendPicture, which first finds a local
 * copy of the original image (on disk, then in the gallery cache at size 0, then at the big size)
 * before buildAndSendPicture builds and sends. sendToConversation picks a group id from the
 * conversation, and triggerCreateEvent raises "im_assignment_event_create" with the JSON and that
 * id.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoader;
import com.nd.sdp.android.common.ui.gallery.page.image.loader.GalleryImageLoaderManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将消息转换成验收发送的消息格式
 *
 * --------------------------------------------------
 * 构建文本消息json
 * 消息类型: TEXT
 *		{
 *		    "content_type": "TEXT",
 *		    "content": {
 *					"text": "[图片][表情][文本消息]"
 *			  }
 *		}
 * --------------------------------------------------
 * 构建图片消息json
 * 消息类型: IMAGE
 *		{
 *		    "content_type": "IMAGE",
 *		    "content": {
 *		        "image": {
 *		            "md5": "AF7E3B87678BA3F172B96EBC8EE9F3B7",
 *		            "local_path": "/storage/emulated/0/im/chat/cache/af7e3b87678ba3f172b96ebc8ee9f3b7@0.jpg",
 *		            "dentryId": "a6b99ffe-739d-44cb-87c8-9592c2983361-8b547a08-cf9d-431c-98d0-62e0bd56c7e5"
 *		        },
 *		        "mime": "image/jpg",
 *		        "width": 720,
 *		        "height": 1280,
 *		        "size": 55081,
 *		        "alt": "微信图片_20160308120449.jpg"
 *		    }
 *		}
 * --------------------------------------------------------
 * 构建音频消息json
 * 消息类型: AUDIO
 *		{
 *		    "content_type": "AUDIO",
 *		    "content": {
 *		        "audio": {
 *		            "dentryId": "3c4128a4-333e-4e54-9f81-5517ebe6450f-31a20375-6951-42ba-ad7c-e47bbdba8b2b",
 *		            "md5": "8196C35792FDF0ADC2C7AE9DEBC1BDFA",
 *		            "local_path": "/storage/3B0E-1B1B/im/chat/cache/3c4128a4-333e-4e54-9f81-5517ebe6450f.arr"
 *		        },
 *		        "title": "3c4128a4-333e-4e54-9f81-5517ebe6450f.arr",
 *		        "mime": "audio/arr",
 *		        "dura": 7474,
 *		        "size": 50041
 *		    }
 *		}
 * -------------------------------------------------------------
 *
 */

public class Message2AssignmentUtils {

    /**
     * Sends only once a local file is found: a non-empty local path that exists on disk is used
     * directly; otherwise the gallery cache is checked for the size-0 image URL, and on a miss
     * notifyPictureNotCached repeats the check at the big size.
     */
    public static void sendPicture(final Context context, final IPictureMessage msg) {

        final IPictureFile oriPicture = msg.getOriPicture();
        String oriLocalPath = oriPicture.getLocalPath();

        File localFile = null;
        // TextUtils.isEmpty is true for both null and empty paths, so either leaves localFile null
        // and takes the cache route below.
        if (!TextUtils.isEmpty(oriLocalPath)) {
            localFile = new File(oriLocalPath);
        }

        if (localFile != null && localFile.exists()) { // 文件存在，直接创建
            buildAndSendPicture(context, msg, localFile.getPath());
        } else { // 文件不存在，等待下载完成
            GalleryImageLoader loader = GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
            Uri imageUrl = Uri.parse(MessageUtils.getImageUrlFromPic(oriPicture, 0));
            loader.checkCache(context, imageUrl, new GalleryImageLoader.CheckCallback() {
                @Override
                public void onChecked(boolean cached) {
                    // A miss here is not final: it falls back to a second cache check at
                    // IMConst.DEFAULT_BIG_SIZE.
                    if (!cached) {
                        notifyPictureNotCached(context, msg);
                    }
                }

                @Override
                public void onCacheHit(File file) {
                    // The cached file's path becomes local_path in the payload instead of the
                    // picture's own local path.
                    buildAndSendPicture(context, msg, file.getPath());
                }
            });
        }
    }

    /**
     * Second cache lookup, at the big image size: a hit sends with that cached file, while a miss
     * only shows a toast asking the user to download the file first, and no event is raised.
     */
    private static void notifyPictureNotCached(final Context context, final IPictureMessage msg) {
        final IPictureFile oriPicture = msg.getOriPicture();

        GalleryImageLoader loader = GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
        Uri imageUrl = Uri.parse(MessageUtils.getImageUrlFromPic(oriPicture, IMConst.DEFAULT_BIG_SIZE));
        loader.checkCache(context, imageUrl, new GalleryImageLoader.CheckCallback() {
            @Override
            public void onChecked(boolean cached) {
                if (!cached) {
                    ToastUtils.display(context, R.string.im_chat_download_file_first);
                }
            }

            @Override
            public void onCacheHit(File file) {
                buildAndSendPicture(context, msg, file.getPath());
            }
        });
    }

    /**
     * Builds the IMAGE payload shown in the class comment from the original picture's fields, with
     * path as local_path and the picture URL as dentryId. Any exception during building prints the
     * trace, logs the partial JSON and returns before anything is sent.
     */
    private static void buildAndSendPicture(final Context context, final IPictureMessage msg, final String path) {
        JSONObject assignmentJSON = new JSONObject();
        try {
            assignmentJSON.put("content_type", "IMAGE");
            JSONObject contentJSON = new JSONObject();
            JSONObject imageJSON = new JSONObject();

            final IPictureFile oriPicture = msg.getOriPicture();
            imageJSON.put("md5", oriPicture.getMd5());
            imageJSON.put("local_path", path);
            imageJSON.put("dentryId", oriPicture.getUrl());
            contentJSON.put("image", imageJSON);
            contentJSON.put("mime", oriPicture.getMimeType());
            contentJSON.put("width", oriPicture.getWidth());
            contentJSON.put("height", oriPicture.getHeight());
            contentJSON.put("size", oriPicture.getFilesize());
            contentJSON.put("alt", oriPicture.getName());
            assignmentJSON.put("content", contentJSON);
            // source_id joins a fixed prefix, the conversation id and the message id with
            // underscores; for conversation "c1" and message id 42 it is the prefix followed by
            // "c1_42".
            StringBuffer sb = new StringBuffer();
            sb.append("com.nd.social.im_")
                    .append(msg.getConversationId())
                    .append("_").append(msg.getMsgId());
            assignmentJSON.put("source", "IM");
            assignmentJSON.put("source_id", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("Message2TodoManager","message 2 json is empty " + assignmentJSON.toString());
            return;
        }

        // Reached only when every put succeeded, because the catch above returns early.
        sendToConversation(context, assignmentJSON.toString(),msg);
    }

    /**
     * 将 消息 转换为 JSON
     *
     * @param context 上下文，用于 消息转换
     * @param msg     消息对象
     * @return json 数据，验收消息数据
     * @throws JSONException json 异常
     */
    private static JSONObject buildMessageJson(final Context context, final ISDPMessage msg) throws JSONException {
        // Only text, rich and audio messages produce JSON; pictures and any other type leave null,
        // which sendMessage logs and drops without raising an event.
        JSONObject msgJson = null;
        if (msg instanceof ITextMessage || msg instanceof IRichMessage) {
            msgJson = buildTextJson(context, msg);
        } else if (msg instanceof IAudioMessage) { // 语音 需要下载
            msgJson = buildAudioJson(context, (IAudioMessage) msg);
        }
        return msgJson;
    }

    private static JSONObject buildTextJson(final Context context, final ISDPMessage msg) throws JSONException {
        JSONObject msgJson = new JSONObject();

        msgJson.put("content_type", "TEXT");
        JSONObject contentJSON = new JSONObject();
        // rich2Text flattens the message to plain text, so rich content ends up as one text field.
        contentJSON.put("text", MessageUtils.rich2Text(msg));
        msgJson.put("content", contentJSON);

        return msgJson;
    }

    /**
     * Needs an existing audio file: first the message's own local path, then, if that is empty or
     * missing, a file from CommonUtils.getDownloadFile for the conversation download URL built
     * from conversation id, file type and URL. Returns null after logging when neither gives an
     * existing file, so the caller sends nothing.
     */
    private static JSONObject buildAudioJson(final Context context, final IAudioMessage msg) throws JSONException {
        JSONObject msgJson = new JSONObject();

        msgJson.put("content_type", "AUDIO");
        JSONObject contentJSON = new JSONObject();
        JSONObject audioJson = new JSONObject();
        final IAudioFile audioFile = msg.getAudioFile();
        String audioLocalPath = audioFile.getLocalPath();

        File localFile = null;
        if (!TextUtils.isEmpty(audioLocalPath)) {
            localFile = new File(audioLocalPath);
        }

        if (localFile == null || !localFile.exists()) {
            // An exception while fetching is only printed; localFile keeps its earlier null or
            // missing value and the check below routes it to the null result.
            try {
                localFile = CommonUtils.getDownloadFile(context,
                        IMStringUtils.getConversationFileDownloadUrl(msg.getConversationId(),
                                msg.getAudioFile().getFileType(), msg.getAudioFile().getUrl()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Checked again after the download attempt, so a null result and a path that does not
        // exist both end in the null branch.
        if (localFile != null && localFile.exists()) {
            audioJson.put("md5", audioFile.getMd5());
            audioJson.put("local_path", localFile.getPath());
            audioJson.put("dentryId", audioFile.getUrl());
            contentJSON.put("audio", audioJson);
            contentJSON.put("title", audioFile.getName());
            contentJSON.put("mime", audioFile.getMimeType());
            contentJSON.put("dura", audioFile.getDuration());
            contentJSON.put("size", audioFile.getFilesize());

            msgJson.put("content", contentJSON);
        } else {
            msgJson = null;
            Logger.e("getAudioMsgAssignmentJson", "file not exist " + audioFile.toString());
        }
        return msgJson;
    }

    /**
     * Entry point for non-picture messages: null input is logged and dropped; otherwise the JSON
     * is built, tagged with source "IM" and a source_id, and passed to sendToConversation. A null
     * build result or any exception stops after a warning, so no event is raised for unsupported
     * types or audio without a local file.
     */
    public static void sendMessage(final Context context, final ISDPMessage msg) {
        if (msg == null) {
            Logger.w("Message2AssignmentUtils", "The content from massage is empty");
            return;
        }

        JSONObject assignmentJSON;
        try {
            assignmentJSON = buildMessageJson(context, msg);
            if (assignmentJSON == null) {
                Logger.w("Message2AssignmentUtils", "message 2 json is empty " + msg.toString());
                return;
            }
            // Same source_id format as buildAndSendPicture: prefix, conversation id, underscore,
            // message id.
            StringBuffer sb = new StringBuffer();
            sb.append("com.nd.social.im_")
                    .append(msg.getConversationId())
                    .append("_").append(msg.getMsgId());
            assignmentJSON.put("source", "IM");
            assignmentJSON.put("source_id", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("Message2AssignmentUtils","message 2 json is empty " + msg.toString());
            return;
        }

        sendToConversation(context, assignmentJSON.toString(),msg);
    }


    /**
     * Looks up the message's conversation through _IMManager.instance to choose the gid sent with
     * the event.
     */
    private static void sendToConversation(final Context context,String content, final ISDPMessage msg) {
        IConversation conversation = _IMManager.instance.getConversation(msg.getConversationId());

        // Non-group conversations send the string "0" as gid.
        String gid = "0";

        // Only when the entity group type value equals GROUP's is the conversation's chatter URI
        // used as gid.
        if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
            gid = conversation.getChatterURI();
        }

        triggerCreateEvent(context, content, gid);
    }

    /**
     * Places the JSON string under "param" and the group id under "gid" in a MapScriptable and
     * raises "im_assignment_event_create" through AppFactory; the handler of that event receives
     * both values.
     */
    private static void triggerCreateEvent(final Context context, final String content, final String gid) {
        MapScriptable map = new MapScriptable();
        map.put("param", content);
        map.put("gid", gid);
        AppFactory.instance().triggerEvent(context, "im_assignment_event_create", map);
    }
}
