/*
 * Parses a JSON string holding a "content_type" and a "content" object, then picks one of four
 * builders for TEXT, IMAGE, AUDIO or FILE. Each builder fills a TDLMyCreateTask and opens
 * TDLEditTaskActivity with it. Text becomes the task title. Image, audio and file content must
 * name a "local_path" that exists on disk, and that file becomes the task's single attachment
 * through wrapFileInTask. A missing object, an empty path or an absent file logs the whole content
 * and returns without opening the editor. Unknown content types do nothing.
 */
package com.nd.sdp.android.todoui.createtask;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todoui.view.activity.TDLEditTaskActivity;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Opens the task editor pre-filled from shared text, image, audio or file content.
 */
public enum TaskCreator {
    /**
     * The only constant; the enum has no fields, so callers share no state through it.
     */
    INSTANCE;

    /**
     * optString returns "" when "text" is absent, so the editor opens with an empty title. A null
     * content object throws here, and the catch in startFromContent swallows it.
     */
    private void createTextTask(Context context, JSONObject content) {
        String content_title = content.optString("text");
        TDLMyCreateTask info = new TDLMyCreateTask();
        info.setTitle(content_title);
        TDLEditTaskActivity.start(context, info);

    }

    /**
     * Wrap a {@link TDLFile} to a {@link TDLMyCreateTask}
     * @param file Source file info.
     * @return wrapped task.
     */
    private TDLMyCreateTask wrapFileInTask(TDLFile file) {
        TDLMyCreateTask info = new TDLMyCreateTask();
        List<TDLFile> attachments = new ArrayList<>();
        attachments.add(file);
        info.setAttachments(attachments);
        // The count is taken from the list so the two agree; here it is always 1.
        info.setAttachmentNum(attachments.size());
        return info;
    }

    /**
     * Reads "local_path" and "md5" from the nested image object but "mime" from the outer content
     * object. The file name is md5, then ".", then mime. For example, md5 "ab12" and mime "png"
     * give "ab12.png", and no mime gives just "ab12". Only this builder uses TDLImageFile and
     * stores the md5.
     */
    private void createImageTask(Context context, JSONObject content) {
        try {
            JSONObject image = content.optJSONObject("image");
            if (image == null) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }

            String filePath = image.optString("local_path");
            String md5 = image.optString("md5");

            if (TextUtils.isEmpty(filePath)) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }

            // The editor only gets a path that exists at this moment; a missing file logs and
            // stops here.
            File file = new File(filePath);
            if (!file.exists()) {
                Logger.e("StartCreateTaskActivityManager", "file not exist " + content.toString());
                return;
            }

            TDLImageFile imageFile = new TDLImageFile();
            imageFile.setLocalFilePath(filePath);
            imageFile.setFileType(TDLFileType.Image);
            String mime = content.optString("mime");
            if (TextUtils.isEmpty(mime)) {
                imageFile.setFileName(md5);
            } else {
                imageFile.setFileName(md5 + "." + mime);
            }
            imageFile.setMd5(md5);
            TDLMyCreateTask info = wrapFileInTask(imageFile);
            TDLEditTaskActivity.start(context, info);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
        }
    }

    /**
     * The title comes from content "title". When it is empty, the name is md5 plus ".amr" if there
     * is no mime, or md5 plus "." plus mime otherwise. For example, md5 "c3" with no title and no
     * mime gives "c3.amr". The md5 is used only for this name and is not stored on the file.
     */
    private void createAudioTask(Context context, JSONObject content) {
        try {
            JSONObject audio = content.optJSONObject("audio");
            if (audio == null) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }

            String filePath = audio.optString("local_path");

            if (TextUtils.isEmpty(filePath)) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }

            File file = new File(filePath);
            if (!file.exists()) {
                Logger.e("StartCreateTaskActivityManager", "file not exist " + content.toString());
                return;
            }

            String md5 = audio.optString("md5");
            String mime = content.optString("mime");
            String title = content.optString("title");
            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(mime)) {
                    title = md5 + ".amr";
                } else {
                    title = md5 + "." + mime;
                }
            }

            TDLFile audioFile = new TDLFile();
            audioFile.setLocalFilePath(filePath);
            audioFile.setFileType(TDLFileType.Audio);
            audioFile.setFileName(title);
            TDLMyCreateTask info = wrapFileInTask(audioFile);
            TDLEditTaskActivity.start(context, info);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
        }
    }

    /**
     * Uses the same title fallback as audio, including the ".amr" default when mime is empty, but
     * marks the attachment as TDLFileType.Normal.
     */
    private void createFileTask(Context context, JSONObject content) {
        try {
            JSONObject file = content.optJSONObject("file");
            if (file == null) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }

            String filePath = file.optString("local_path");


            if (TextUtils.isEmpty(filePath)) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }

            File file1 = new File(filePath);
            if (!file1.exists()) {
                Logger.e("StartCreateTaskActivityManager", "file not exist " + content.toString());
                return;
            }

            String title = content.optString("title");
            String md5 = file.optString("md5");
            String mime = content.optString("mime");

            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(mime)) {
                    title = md5 + ".amr";
                } else {
                    title = md5 + "." + mime;
                }
            }

            TDLFile normalFile = new TDLFile();
            normalFile.setLocalFilePath(filePath);
            normalFile.setFileName(title);
            normalFile.setFileType(TDLFileType.Normal);
            TDLMyCreateTask info = wrapFileInTask(normalFile);
            TDLEditTaskActivity.start(context, info);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
        }
    }

    /**
     * Create TaskInfo according to assigned content, then start TDLEditTaskActivity.
     * @param context Context to start TDLEditTaskActivity.
     * @param contentStr JSON string with "content_type" and "content" fields.
     */
    public void startFromContent(Context context, String contentStr) {
        // A malformed string makes the JSONObject constructor throw; the catch prints the trace
        // and nothing opens.
        try {
            JSONObject contentJSON = new JSONObject(contentStr);
            final String contentType = contentJSON.optString("content_type");
            JSONObject content = contentJSON.optJSONObject("content");

            // The comparisons are case-sensitive, and a missing "content_type" reads as "", which
            // matches no branch.
            if(contentType.equals("TEXT")) {
                createTextTask(context, content);
            } else if(contentType.equals("IMAGE")) {
                createImageTask(context, content);
            } else if(contentType.equals("AUDIO")) {
                createAudioTask(context, content);
            } else if(contentType.equals("FILE")) {
                createFileTask(context, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
         }
    }

}
