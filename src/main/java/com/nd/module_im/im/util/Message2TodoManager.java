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

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将消息转换成代办发送的消息格式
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

public enum Message2TodoManager {
    /**
     * The single constant is the shared instance; the enum declares no fields, so calls share no
     * state.
     */
    INSTANCE;

    /**
     * 将 消息 转换为 JSON
     *
     * @param context 上下文，用于 消息转换
     * @param msg     消息对象
     * @return json 数据，代办消息数据
     * @throws JSONException json 异常
     */
    private JSONObject buildMessageJson(final Context context, final ISDPMessage msg) throws JSONException {
        // Text and rich messages become TEXT, audio becomes AUDIO and file messages become FILE;
        // pictures and other types leave null, which sendMessage logs and drops. Checks run in
        // this order, so a message implementing more than one of these interfaces takes the first
        // matching branch.
        JSONObject msgJson = null;
        if (msg instanceof ITextMessage || msg instanceof IRichMessage) { // 文本或富文本消息
            msgJson = buildTextJson(context, msg);
        } else if (msg instanceof IAudioMessage) { // 语音 需要下载
            msgJson = buildAudioJson(context, (IAudioMessage) msg);
        } else if (msg instanceof IFileMessage) { // 文件消息，需要下载
            msgJson = buildFileJson(context, (IFileMessage) msg);
        }

        return msgJson;
    }

    private JSONObject buildTextJson(final Context context, final ISDPMessage msg) throws JSONException {
        JSONObject msgJson = new JSONObject();

        msgJson.put("content_type", "TEXT");
        JSONObject contentJSON = new JSONObject();
        // rich2Text flattens the message to plain text, so rich content ends up as one text field.
        contentJSON.put("text", MessageUtils.rich2Text(msg));
        msgJson.put("content", contentJSON);

        return msgJson;
    }

    /**
     * Needs an existing audio file: the message's own local path if non-empty and present, else
     * the result of CommonUtils.getDownloadFile for the conversation download URL of this audio.
     * With no existing file it logs and returns null, and sendMessage then raises no event.
     */
    private JSONObject buildAudioJson(final Context context, final IAudioMessage msg) throws JSONException {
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
            Logger.e("getAudioMsgTodoJson", "file not exist " + audioFile.toString());
        }
        return msgJson;
    }

    /**
     * 获取文件的json数据
     * 文件的结构如下
     * "file":{"md5":"xxxxx","dentryId":"xxxxxx","local_path":""},"title":"xxxxx","mime":"image/jpg","size":"xxxx"
     *
     * @param context 上下文
     * @param msg     聊天文件消息
     * @return 聊天文件消息结构文件
     * @throws JSONException json 异常
     */
    private JSONObject buildFileJson(final Context context, final IFileMessage msg) throws JSONException {
        // Uses the same two-step lookup as buildAudioJson on the message's file: own local path
        // first, then a downloaded copy for the conversation download URL built from conversation
        // id, file type and URL. Unlike audio, the content has no duration field.
        JSONObject msgJson = new JSONObject();

        msgJson.put("content_type", "FILE");
        JSONObject contentJSON = new JSONObject();
        JSONObject fileJson = new JSONObject();
        final ISDPFile sdpFile = msg.getFile();
        String audioLocalPath = sdpFile.getLocalPath();

        File localFile = null;
        if (!TextUtils.isEmpty(audioLocalPath)) {
            localFile = new File(audioLocalPath);
        }

        if (localFile == null || !localFile.exists()) {
            try {
                localFile = CommonUtils.getDownloadFile(context,
                        IMStringUtils.getConversationFileDownloadUrl(msg.getConversationId(), sdpFile.getFileType(),
                                sdpFile.getUrl()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without an existing local file the method logs and returns null, so a file message that
        // cannot be fetched creates no task.
        if (localFile != null && localFile.exists()) {
            fileJson.put("md5", sdpFile.getMd5());
            fileJson.put("local_path", localFile.getPath());
            fileJson.put("dentryId", sdpFile.getUrl());
            contentJSON.put("file", fileJson);
            contentJSON.put("title", sdpFile.getName());
            contentJSON.put("mime", sdpFile.getMimeType());
            contentJSON.put("size", sdpFile.getFilesize());

            msgJson.put("content", contentJSON);
        } else {
            msgJson = null;
            Logger.e("getFileMsgTodoJson", "file not exist " + sdpFile.toString());
        }

        return msgJson;
    }

    /**
     * 初始化图片消息数据
     * @param context 上下文
     * @param msg 消息
     * @param path 文件路径
     */
    private void sendPictureTodo(final Context context, final IPictureMessage msg, final String path) {
        // Builds the IMAGE payload from the original picture, with the resolved path as local_path
        // and the picture URL as dentryId, then adds source fields. Any exception during building
        // prints the trace, logs the partial JSON and returns before the event is raised.
        JSONObject todoJSON = new JSONObject();
        try {
            todoJSON.put("content_type", "IMAGE");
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
            todoJSON.put("content", contentJSON);
            // source_id joins a fixed prefix, the conversation id and the message id with
            // underscores; for conversation "c1" and message id 42 it is the prefix followed by
            // "c1_42".
            StringBuffer sb = new StringBuffer();
            sb.append("com.nd.social.im_")
                    .append(msg.getConversationId())
                    .append("_").append(msg.getMsgId());
            todoJSON.put("source", "IM");
            todoJSON.put("source_id", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("Message2TodoManager","message 2 json is empty " + todoJSON.toString());
            return;
        }
        // Only the JSON string is passed, under "param"; this event carries no gid.
        MapScriptable map = new MapScriptable();
        map.put("param", todoJSON.toString());
        AppFactory.instance().triggerEvent(context, "com.nd.sdp.component.todolist/createTask", map);
    }

    /**
     * 监测是否存在本地地址，没有就提示先下载
     * @param context 上下文
     * @param msg 消息
     */
    private void notifyPictureNotCached(final Context context, final IPictureMessage msg) {
        // Second cache lookup, at IMConst.DEFAULT_BIG_SIZE: a hit creates the task from that
        // cached file, while a miss only shows a toast asking the user to download first and
        // creates nothing.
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
                sendPictureTodo(context, msg, file.getPath());
            }
        });
    }

    /**
     * Public entry for pictures; buildMessageJson returns null for them, so they must come through
     * here rather than sendMessage. An existing non-empty local path is used directly, otherwise
     * the gallery cache is checked for the size-0 URL.
     */
    public void sendPicture(final Context context, final IPictureMessage msg) {

        final IPictureFile oriPicture = msg.getOriPicture();
        String oriLocalPath = oriPicture.getLocalPath();

        File localFile = null;
        if (!TextUtils.isEmpty(oriLocalPath)) {
            // TextUtils.isEmpty is true for both null and empty paths, so either leaves localFile
            // null and takes the cache route below.
            localFile = new File(oriLocalPath);
        }

        if (localFile != null && localFile.exists()) { // 文件存在，直接创建
            sendPictureTodo(context, msg, localFile.getPath());
        } else { // 文件不存在，等待下载完成
            GalleryImageLoader loader = GalleryImageLoaderManager.getInstance(context).getGalleryImageLoader();
            Uri imageUrl = Uri.parse(MessageUtils.getImageUrlFromPic(oriPicture, 0));
            loader.checkCache(context, imageUrl, new GalleryImageLoader.CheckCallback() {
                @Override
                public void onChecked(boolean cached) {
                    // A miss here is not final: notifyPictureNotCached repeats the check at the
                    // big size before giving up.
                    if (!cached) {
                        notifyPictureNotCached(context, msg);
                    }
                }

                @Override
                public void onCacheHit(File file) {
                    // The cached file's path becomes local_path in the payload instead of the
                    // picture's own local path.
                    sendPictureTodo(context, msg, file.getPath());
                }
            });
        }
    }

    /**
     * Entry point for text, rich, audio and file messages: null input is logged and dropped;
     * otherwise the JSON is built, tagged with source "IM" and a source_id, and sent as the
     * "param" of createTask. A null build result or any exception stops after a warning, so no
     * event is raised.
     */
    public void sendMessage(final Context context, final ISDPMessage msg) {
        if (msg == null) {
            Logger.w("Message2TodoManager", "The content from massage is empty");
            return;
        }

        JSONObject todoJSON;
        try {
            todoJSON = buildMessageJson(context, msg);
            if (todoJSON == null) {
                Logger.w("Message2TodoManager", "message 2 json is empty " + msg.toString());
                return;
            }
            // Same source_id format as sendPictureTodo: prefix, conversation id, underscore,
            // message id.
            StringBuffer sb = new StringBuffer();
            sb.append("com.nd.social.im_")
                    .append(msg.getConversationId())
                    .append("_").append(msg.getMsgId());
            todoJSON.put("source", "IM");
            todoJSON.put("source_id", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("Message2TodoManager","message 2 json is empty " + msg.toString());
            return;
        }
        MapScriptable map = new MapScriptable();
        map.put("param", todoJSON.toString());
        AppFactory.instance().triggerEvent(context, "com.nd.sdp.component.todolist/createTask", map);
    }

}
