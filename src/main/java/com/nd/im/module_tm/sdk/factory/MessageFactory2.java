/*
 * Turns favourited items (untyped maps) and forwarded message JSON into upload tasks (FileTask,
 * AudioTask, PictureTimerMessage, VideoMessageTask). The two public entry points read
 * "content_type", show a not-supported toast for text-like types, and pass the data to one builder
 * per media kind. Every failure path logs and returns null rather than throwing. Each builder
 * parses its fields and rejects the input unless it has an md5 or a local path, plus the size,
 * dimension and id fields its kind needs. It then fills in a missing local path from
 * FilePathManager using TaskManager.INSTANCE's context, so that context must be set before these
 * methods run.
 */
package com.nd.im.module_tm.sdk.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.attachment.AudioTask;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.PictureTimerMessage;
import com.nd.im.module_tm.sdk.attachment.VideoMessageTask;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

import org.json.JSONObject;

/**
 * 存放TaskManager中，非文本消息生成类
 */
public final class MessageFactory2 {

    /**
     * 根据收藏list生成消息
     */
    public static FileTask createMessageFromCollection(@NonNull Context context, Map map) {
        // Returns null for a null or empty map, a missing or empty content type, TEXT and LINK
        // (after a toast), and unknown types; only FILE, AUDIO and IMAGE can produce a task.
        FileTask message = null;
        if (map == null || map.isEmpty()) {
            Logger.w("TmMessageFactory", "createMessageByForward fail : param is empty");
            return null;
        }

        String contentType = "";
        if (map.containsKey("content_type")) {
            // String.valueOf turns a null value into the text "null", which isEmptyOrNull treats
            // as empty, so an explicit null content type also fails below.
            contentType = String.valueOf(map.get("content_type"));
        }

        if (isEmptyOrNull(contentType)) {
            Logger.w("TmMessageFactory", "createFileMessaeFromCollection content_type is empty");
            return null;
        } else if ("TEXT".equals(contentType) || "LINK".equals(contentType)) {
            // The toast is the only feedback for these types; message stays null and null is
            // returned.
            ToastUtils.display(context, R.string.tm_msg_type_no_support_tip);
        } else if ("FILE".equals(contentType)) {
            message = MessageFactory2.createFileFromCollection(map);
        } else if ("AUDIO".equals(contentType)) {
            message = MessageFactory2.createAudioFromCollection(map);
        } else if ("IMAGE".equals(contentType)) {
            message = MessageFactory2.createImageFromCollection(map);
        } else{
            Logger.w("TmMessageFactory", "createFileMessaeFromCollection fail : unkonw message type");
        }
        return message;
    }

    private static FileTask createFileFromCollection(Map map) {
        String md5 = null;
        String fileName = null;
        long fileSize = 0;
        String filePath = null;
        String dentryId = null;

        // Fields are read in order, so a bad or missing size throws before filePath and dentryId
        // are read, leaving fileSize 0, and createFileMessage then rejects the task. Missing keys
        // do not throw here but become the string "null".
        try {
            //标准解析
            md5 = String.valueOf(map.get("md5"));
            fileName = String.valueOf(map.get("filename"));
            fileSize = Long.parseLong(String.valueOf(map.get("size")));
            filePath = String.valueOf(map.get("local_path"));
            dentryId = String.valueOf(map.get("dentryId"));
        } catch (Exception e) {
            Logger.w("TmMessageFactory", "createFileMessage fail : " + e.getMessage());
        }
        // Validation and the local path fallback are left to createFileMessage.
        return createFileMessage(filePath, dentryId, md5, fileName, fileSize);
    }

    private static AudioTask createAudioFromCollection(Map map) {
        String md5 = null;
        int duration = 0;
        String dentryId = null;
        long size = 0;
        String localPath = null;

        try {
            //标准解析
            md5 = String.valueOf(map.get("md5"));
            // A missing or non-numeric "dura" throws before dentryId and localPath are read,
            // leaving duration 0, so the check below rejects the item.
            duration = Integer.parseInt(String.valueOf(map.get("dura")));
            dentryId = String.valueOf(map.get("dentryId"));
            localPath = String.valueOf(map.get("local_path"));
            // "size" is parsed only when the key exists and is not empty or "null"; when it is
            // absent size stays 0 and the size > 0 check below still rejects the item, so size is
            // in effect required.
            if(map.containsKey("size")) {
                String mapSize = String.valueOf(map.get("size"));
                if (!isEmptyOrNull(mapSize)) {
                    size = Long.parseLong(mapSize);
                }
            }
        } catch (Exception e) {
            Logger.e("TmMessageFactory", "createAudioMessage fail : " + e.getMessage());
        }
        // An item is accepted only with an md5 or a local path, a positive duration and size, and
        // a dentryId.
        if ((isEmptyOrNull(md5) && isEmptyOrNull(localPath)) || duration <= 0 || size <= 0 || isEmptyOrNull(dentryId)) {
            Logger.e("TmMessageFactory", "createAudioMessage fail : Sec Transfer parameter is invalid ");
            return null;
        }


        // The task name is always a fresh random UUID plus ".amr", whatever name the item had, so
        // two calls for the same item get different names.
        String name = UUID.randomUUID() + ".amr";
        // With no local path, a target file is requested from the audio cache; if FilePathManager
        // returns null, the path becomes md5 as parent directory with the generated name as child,
        // made absolute.
        if (isEmptyOrNull(localPath)) {
            File audioFile = FilePathManager.getAudioCacheFile(TaskManager.INSTANCE.getContext(), name, false);
            if (audioFile == null) {
                File tmpMd5File = new File(md5, name);
                localPath = tmpMd5File.getAbsolutePath();
            } else {
                localPath = audioFile.getAbsolutePath();
            }
        }

        return (AudioTask) new AudioTask.AudioTaskBuilder()
                .setDuration(duration)
                .setPath(localPath)
                .setMd5(md5)
                .setName(name)
                .setSize(size)
                .setDentryId(dentryId)
                .buildTask();
    }

    /**
     * Unlike the file and audio builders, this accepts a missing dentryId and does not check size;
     * a missing mime defaults to jpg and a missing filename is generated.
     */
    public static PictureTimerMessage createImageFromCollection(Map map) {
        String md5 = null;
        String fileName = null;
        String mimeType = null;
        String dentryId = null;
        String localPath = null;
        int width = 0;
        int height = 0;
        long size = 0;

        // If size, width or height fail to parse, every later field stays null and width or height
        // stays 0, which the validity check below rejects.
        try {
            md5 = String.valueOf(map.get("md5"));
            fileName = String.valueOf(map.get("filename"));
            size = Long.parseLong(String.valueOf(map.get("size")));
            width = Integer.parseInt(String.valueOf(map.get("width")));
            height = Integer.parseInt(String.valueOf(map.get("height")));
            mimeType = String.valueOf(map.get("mime"));
            dentryId = String.valueOf(map.get("dentryId"));
            localPath = String.valueOf(map.get("local_path"));
        } catch (Exception e) {
            Logger.e("TmMessageFactory", "createImageMessage fail : " + e.getMessage());
        }

        // Runs after parsing, so a mime that is absent from the map or left null by a parse
        // failure still ends as "jpg", and the mime test in the validity check can no longer fail.
        if (MessageFactory2.isEmptyOrNull(mimeType)) {
            mimeType = "jpg";
        }

        // A generated name is a UUID plus the mime as extension: mime "png" gives "<uuid>.png",
        // and ".png" gives the same result without a doubled dot.
        if (MessageFactory2.isEmptyOrNull(fileName)) {
            fileName = "" + UUID.randomUUID();
            if (mimeType != null) {
                if (".".equals(mimeType.substring(0, 1))) {
                    fileName += mimeType;
                } else {
                    fileName += "." + mimeType;
                }
            }
        }

        // Rejects items with neither md5 nor local path, or with a non-positive width or height.
        if ((MessageFactory2.isEmptyOrNull(md5) && MessageFactory2.isEmptyOrNull(localPath)) || width <= 0
                || height <= 0 || MessageFactory2.isEmptyOrNull(mimeType)) {
            Logger.e("TmMessageFactory", "createImageMessage fail : Sec Transfer parameter is invalid ");
            return null;
        }
        // Same fallback as audio, but in the image directory and with the name passed through
        // toFileName, so slashes in it cannot add path segments.
        if (MessageFactory2.isEmptyOrNull(localPath)) {
            File imageCache = FilePathManager.getImageFile(TaskManager.INSTANCE.getContext(), toFileName(fileName), false);
            if (imageCache == null) {
                File tmpMd5File = new File(md5, toFileName(fileName));
                localPath = tmpMd5File.getAbsolutePath();
            } else {
                localPath = imageCache.getAbsolutePath();
            }
        }
        return (PictureTimerMessage) new PictureTimerMessage.Builder().setWidth(width).setHeight(height).setMimeType(mimeType)
                .setPath(localPath).setMd5(md5).setName(fileName).setSize(size).setDentryId(dentryId).buildTask();
    }

    /**
     * 根据转发的消息内容构造Body
     */
    public static FileTask createMessageFromForward(Context context, JSONObject obj) {
        // Needs both a context and a JSONObject; the type comes from "content_type" and the
        // payload from the nested "content" object, which is handed to one builder per type.
        FileTask message = null;
        if (obj == null || context == null) {
            Logger.w("TmMessageFactory", "object or context is empty");
            return null;
        }

        // optString yields "" for a missing key, so a missing type is caught by the empty check
        // below.
        final String contentType = obj.optString("content_type");
        if (isEmptyOrNull(contentType)) {
            Logger.w("TmMessageFactory", "createMessageByForward content_type is empty");
            return null;
        } else if (!obj.has("content")) {
            Logger.w("TmMessageFactory", "createMessageByForward content is empty");
            return null;
        }

        JSONObject content = obj.optJSONObject("content");

        // Five text-like types get the toast and a null result; VIDEO is handled here, but the
        // favourites path has no video branch.
        if ("TEXT".equals(contentType) || "LINK".equals(contentType) ||
                "BOX".equals(contentType) || "EVENT".equals(contentType) ||
                "SMILEY".equals(contentType)) {
            ToastUtils.display(context, R.string.tm_msg_type_no_support_tip);
        } else if ("FILE".equals(contentType)) {
            message = MessageFactory2.createFileFromForward(content);
        } else if ("AUDIO".equals(contentType)) {
            message = MessageFactory2.createAudioFromForward(content);
        } else if ("IMAGE".equals(contentType)) {
            message = MessageFactory2.createImageFromForward(context, content);
        } else if ("VIDEO".equals(contentType)) {
            message = MessageFactory2.createVideoFromForward(content);
        } else {
            Logger.w("TmMessageFactory", "createMessageByForward fail : unkonw message type");
        }
        return message;
    }

    private static FileTask createFileFromForward(JSONObject content) {
        if (!content.has("file")) {
            Logger.w("TmMessageFactory", "createTextMessage fail : file is empty");
            return null;
        }
        // md5 and local_path come from the nested "file" object, while filename, size and dentryId
        // come from content itself; absent values read as "" or 0.
        JSONObject file = content.optJSONObject("file");
        String md5 = file.optString("md5");
        String filePath = file.optString("local_path");
        String fileName = content.optString("filename");
        long fileSize = content.optLong("size");
        String dentryId = content.optString("dentryId");

        // Same acceptance rules as createFileMessage: md5 or local path, positive size, filename
        // and dentryId.
        if ((isEmptyOrNull(md5) && isEmptyOrNull(filePath)) || fileSize <= 0 || isEmptyOrNull(fileName) || isEmptyOrNull(dentryId)) {
            Logger.e("TmMessageFactory", "createFileMessage fail : parameter is invalid ");
            return null;
        }

        // A missing local path becomes a download file named after the sanitized filename, or
        // md5/filename when FilePathManager returns null.
        if (isEmptyOrNull(filePath)) {
            File downloadFile = FilePathManager.getDownloadFile(TaskManager.INSTANCE.getContext(), toFileName(fileName), false);
            if (downloadFile == null) {
                File tmpMd5File = new File(md5, toFileName(fileName));
                filePath = tmpMd5File.getAbsolutePath();
            } else {
                filePath = downloadFile.getAbsolutePath();
            }
        }
        return new FileTask.FileTaskBuilder().setPath(filePath).setMd5(md5).setName(fileName).setSize(fileSize).setDentryId(dentryId).buildTask();
    }

    private static AudioTask createAudioFromForward(JSONObject content) {
        if (!content.has("audio")) {
            Logger.w("TmMessageFactory", "createAudioMessage fail : audio is empty");
            return null;
        }
        // md5 and local_path come from the nested "audio" object; size, dura and dentryId come
        // from content.
        JSONObject audio = content.optJSONObject("audio");
        String md5 = audio.optString("md5");
        String audioPath = audio.optString("local_path");
        long fileSize = content.optLong("size");
        int duration = content.optInt("dura");
        String dentryId = content.optString("dentryId");

        if ((isEmptyOrNull(md5) && isEmptyOrNull(audioPath)) || duration <= 0 || fileSize <= 0 || isEmptyOrNull(dentryId)) {
            Logger.e("TmMessageFactory", "createAudioMessage fail : parameter is invalid ");
            return null;
        }
        // fileName is both the task name and the child name in the md5 fallback, while the cache
        // request puts a second UUID and an underscore in front, so a cache path does not end with
        // the task name.
        String fileName = UUID.randomUUID() + ".amr";
        if (isEmptyOrNull(audioPath)) {
            File audioCache = FilePathManager.getAudioCacheFile(TaskManager.INSTANCE.getContext(), UUID
                    .randomUUID().toString() + "_" + fileName, false);
            if (audioCache == null) {
                File tmpMd5File = new File(md5, fileName);
                audioPath = tmpMd5File.getAbsolutePath();
            } else {
                audioPath = audioCache.getAbsolutePath();
            }
        }
        return (AudioTask) new AudioTask.AudioTaskBuilder().setDuration(duration).setPath(audioPath).setMd5(md5).setName(fileName).setSize(fileSize).setDentryId(dentryId).buildTask();
    }

    public static PictureTimerMessage createImageFromForward(Context context, JSONObject content) {
        if (!content.has("image")) {
            Logger.w("TmMessageFactory", "createTextMessage fail : file is empty");
            return null;
        }
        JSONObject image = content.optJSONObject("image");
        String md5 = image.optString("md5");
        String imagePath = image.optString("local_path");
        // A non-empty "smiley" in the image object marks the image as a sticker.
        String smiley = image.optString("smiley");
        String mime = content.optString("mime");
        int width = content.optInt("width");
        int height = content.optInt("height");
        String fileName = content.optString("filename");
        String dentryId = content.optString("dentryId");

        // 判断表情包
        if (!MessageFactory2.isEmptyOrNull(smiley) && width > 0 && height > 0) {
            // A sticker with positive width and height is refused with the toast. A smiley without
            // positive dimensions falls through to the normal check, which rejects it with a log
            // instead.
            ToastUtils.display(context, R.string.tm_msg_type_no_support_tip);
            return null;
        } else if ((isEmptyOrNull(md5) && isEmptyOrNull(imagePath)) || width <= 0
                || height <= 0 || isEmptyOrNull(mime) || isEmptyOrNull(dentryId)) {
            Logger.e("TmMessageFactory", "createPictureMessage fail : parameter is invalid ");
            return null;
        }

        // Unlike the favourites image builder, mime and dentryId are required by the check above
        // and there is no jpg default, so mime is non-empty when the name is built here.
        if (isEmptyOrNull(fileName)) {
            fileName = "" + UUID.randomUUID();
            if (".".equals(mime.substring(0, 1))) {
                fileName += mime;
            } else {
                fileName += "." + mime;
            }
        }

        // Same image directory fallback as the favourites path, with md5/filename when
        // FilePathManager returns null.
        if (isEmptyOrNull(imagePath)) {
            File imageFile = FilePathManager.getImageFile(TaskManager.INSTANCE.getContext(), toFileName(fileName), false);
            if (imageFile == null) {
                File tmpMd5File = new File(md5, toFileName(fileName));
                imagePath = tmpMd5File.getAbsolutePath();
            } else {
                imagePath = imageFile.getAbsolutePath();
            }

        }

        // Size is taken straight from content with no positivity check; a missing size gives 0.
        return (PictureTimerMessage) new PictureTimerMessage.Builder().setWidth(width).setHeight(height).setMimeType(mime)
                .setPath(imagePath).setName(fileName).setMd5(md5).setSize(content.optLong("size")).setDentryId(dentryId).buildTask();
    }

    public static VideoMessageTask createVideoFromForward(JSONObject content) {
        VideoMessageTask message = null;
        // Both the "video" and "img" objects must be present; optJSONObject returns null for
        // absent or non-object values.
        JSONObject videoInfo = content.optJSONObject("video");
        JSONObject imgInfo = content.optJSONObject("img");
        if (videoInfo == null || imgInfo == null) {
            //解析错误
            Logger.w("TmMessageFactory", "createVideoMessage content to message " + content.toString());
            return null;
        }
        String md5 = videoInfo.optString("md5");
        String videoPath = videoInfo.optString("local_path");
        String videoMime = videoInfo.optString("mime");
        String videoToken = videoInfo.optString("dentryId");
        int videoWidth = videoInfo.optInt("width");
        int videoHeight = videoInfo.optInt("height");
        int fileSize = videoInfo.optInt("size");
        int videoDuration = videoInfo.optInt("dura");

        // The video needs an md5 or a local path, plus dentryId and mime, and nonzero width,
        // height, size and duration; the tests use == 0, so negative values pass.
        if ((TextUtils.isEmpty(md5) && TextUtils.isEmpty(videoPath))
                || TextUtils.isEmpty(videoToken) || TextUtils.isEmpty(videoMime) || videoWidth == 0 || videoHeight == 0
                || fileSize == 0 || videoDuration== 0) {
            //参数错误
            Logger.w("TmMessageFactory", "createVideoMessage content to message " + content.toString());
            return null;
        }

        // 缩略图
        String imgMd5 = imgInfo.optString("md5");
        // The thumbnail is checked with the same rules on its own fields; either check failing
        // returns null, with the whole content logged.
        String thumbImgPath = imgInfo.optString("local_path");

        String thumbImgToken = imgInfo.optString("dentryId");
        String thumbImgMime = imgInfo.optString("mime");
        int thumbImgWidth = imgInfo.optInt("width");
        int thumbImgHeight = imgInfo.optInt("height");
        int thumbImgSize = imgInfo.optInt("size");

        if ((TextUtils.isEmpty(imgMd5) && TextUtils.isEmpty(thumbImgPath)) || TextUtils.isEmpty(thumbImgToken) ||
                TextUtils.isEmpty(thumbImgMime) || thumbImgWidth == 0 || thumbImgHeight == 0 || thumbImgSize == 0) {
            //图片信息错误
            Logger.w("TmMessageFactory", "createVideoMessage content to message " + content.toString());
            return null;
        }
        // The mime extension is added only when the local path is missing, so a video that already
        // has a local path is named by a bare UUID.
        String fileName = "" + UUID.randomUUID();
        if (MessageFactory2.isEmptyOrNull(videoPath)) {
            if (".".equals(videoMime.substring(0, 1))) {
                fileName += videoMime;
            } else {
                fileName += "." + videoMime;
            }
            File videoFile = FilePathManager.getDownloadFile(TaskManager.INSTANCE.getContext(),
                    toFileName(fileName), false);
            // Unlike the file, audio and image builders, there is no md5-based fallback here; a
            // null from FilePathManager aborts the whole task.
            if (videoFile == null) {
                Logger.w("TmMessageFactory", "createVideoMessage file path can not init");
                return null;
            }
            videoPath = videoFile.getAbsolutePath();
        }

        // 本地缩略图
        if (MessageFactory2.isEmptyOrNull(thumbImgPath)) {
            // The thumbnail gets its own UUID name in the image cache, unrelated to the video
            // name.
            String thumbImageName = "" + UUID.randomUUID();
            if (".".equals(thumbImgMime.substring(0, 1))) {
                thumbImageName += thumbImgMime;
            } else {
                thumbImageName += "." + thumbImgMime;
            }
            File imageFile = FilePathManager.getImageCacheFile(TaskManager.INSTANCE.getContext(), toFileName(thumbImageName), false);
            if (imageFile == null) {
                Logger.w("TmMessageFactory", "createVideoMessage thumb file path can not init");
                return null;
            }
            thumbImgPath = imageFile.getAbsolutePath();
        }

        // The thumbnail's dentryId is passed as its name, and its path is either the given local
        // path or the newly allocated cache path.
        message = (VideoMessageTask) new VideoMessageTask.Builder()
            .setThumbName(thumbImgToken)
            .setThumbUri(thumbImgPath)
            .setDuration(videoDuration)
            .setMime(videoMime)
            .setWidth(videoWidth)
            .setHeight(videoHeight)
            .setPictureHeight(thumbImgHeight)
            .setPictureWidth(thumbImgWidth)
            .setPictureSize(thumbImgSize)
            .setPictureMd5(imgMd5)
            .setPath(videoPath)
            .setName(fileName)
            .setMd5(md5)
            .setSize(fileSize)
            .setDentryId(videoToken)
            .buildTask();
        return message;
    }

    /**
     * The literal "null" counts as empty because String.valueOf on a missing or null map value
     * produces it.
     */
    private static boolean isEmptyOrNull(String atr) {
        return TextUtils.isEmpty(atr) || "null".equals(atr);
    }

    private static String toFileName(String name) {
        // Example: "a/b\c.txt" becomes "a_b_c.txt". Only the whole names "." and ".." are changed
        // further, to "_" and "__", so the result is never exactly "." or "..".
        String result = name.replace('/', '_').replace('\\', '_');
        if (".".equals(result) || "..".equals(result)) {
            result = result.replace('.', '_');
        }
        return result;
    }

    // 已经有所有的参数生成文件消息
    public static FileTask createFileMessage(String filePath, String token, String md5, String fileName, long fileSize) {
        // Used by createFileFromCollection; token is stored as the task's dentryId. The task is
        // accepted only with an md5 or a file path, a positive fileSize, a filename and a token;
        // otherwise this logs and returns null.
        if ((isEmptyOrNull(md5) && isEmptyOrNull(filePath)) || fileSize <= 0 || isEmptyOrNull(fileName) || isEmptyOrNull(token)) {
            Logger.e("TmMessageFactory", "createFileMessage fail : parameter is invalid ");
            return null;
        }

        // A missing path becomes a download file named after the sanitized fileName, or md5 as
        // parent with that name as child when FilePathManager returns null.
        if (isEmptyOrNull(filePath)) {
            File downloadFile = FilePathManager.getDownloadFile(TaskManager.INSTANCE.getContext(), toFileName(fileName), false);
            if (downloadFile == null) {
                File tmpMd5File = new File(md5, toFileName(fileName));
                filePath = tmpMd5File.getAbsolutePath();
            } else {
                filePath = downloadFile.getAbsolutePath();
            }
        }
        return new FileTask.FileTaskBuilder().setPath(filePath).setMd5(md5).setName(fileName).setSize(fileSize).setDentryId(token).buildTask();
    }
}
