package com.nd.sdp.module.bridge.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;

import com.nd.sdp.module.bridge.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the files that H5 hands over ({"name", "content": base64, a "data:...;base64," head
 * allowed}) in the pictures folder, off the main thread, and reports the paths saved; an entry that
 * can't be read or written is left out.
 */
public class SaveFilesTask extends AsyncTask<Void, Void, List<String>> {

    /** Told of the paths saved for the task. */
    public interface ISaveFileCallback {
        void saveFileCallback(String taskId, List<String> files);
    }

    private final String mTaskId;
    private final JSONArray mArray;
    private final ISaveFileCallback mCallback;

    public SaveFilesTask(String taskId, JSONArray array, ISaveFileCallback callback) {
        mTaskId = taskId;
        mArray = array;
        mCallback = callback;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        List<String> files = new ArrayList<>();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the folder can't be made, nothing is saved and an empty list is reported.
        if (!dir.exists() && !dir.mkdirs()) {
            return files;
        }
        for (int i = 0; i < mArray.length(); i++) {
            JSONObject item = mArray.optJSONObject(i);
            // An entry that is not an object, or that lacks name or content, is skipped.
            String name = item == null ? null : item.optString("name", null);
            String content = item == null ? null : item.optString("content", null);
            if (name == null || content == null) {
                continue;
            }
            int comma = content.indexOf(',');
            // Strips a data-URL head such as "data:image/png;base64," so only the base64 is
            // decoded.
            if (content.startsWith("data:") && comma > 0) {
                content = content.substring(comma + 1);
            }
            // Only the last part of the name is kept, so the file always lands in the folder. A
            // file of the same name is overwritten.
            File file = new File(dir, new File(name).getName());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(content, Base64.DEFAULT));
                files.add(file.getAbsolutePath());
            } catch (IOException | IllegalArgumentException e) {
                LogUtils.e(Constants.TAG, "cannot save " + name + ": " + e.getMessage());
            }
        }
        return files;
    }

    @Override
    protected void onPostExecute(List<String> files) {
        mCallback.saveFileCallback(mTaskId, files);
    }
}
