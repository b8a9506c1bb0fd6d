/*
 * Converts study progress records to and from an encrypted JSON string. getProgressData writes
 * each record's ps, pe, ts and te values into a JSON array, encrypts the array text with DesUtils
 * and a fixed key, and wraps the result in ProgressData. decodeProgressToList reverses this by
 * decrypting with the same key and parsing the plaintext with Gson. Encode and decode must share
 * the key for the round trip to work.
 */
package com.nd.hy.android.course.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.elearning.course.data.model.ProgressData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadProgressUtil {
    public static ProgressData getProgressData(List<StudyProgress> studyProgressList) throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (StudyProgress progress : studyProgressList) {
            JSONObject progressJson = new JSONObject();
            int ps = progress.getPs();
            int pe = progress.getPe();
            int ts = progress.getTs();
            int te = progress.getTe();
            // An empty time span is widened by one, so ts=10, te=10 is sent as te=11 and every
            // segment ends after it starts.
            if (te == ts){
                te = ts+1;
            }
            progressJson.put("ps", ps);
            progressJson.put("pe", pe);
            progressJson.put("ts", ts);
            progressJson.put("te", te);
            Log.i("videoreport", "ps=" + ps + " pe=" + pe + " ts=" + ts + " te=" + te);
            jsonArray.put(progressJson);
        }
        ProgressData progressData = new ProgressData();
        // The whole array text is encrypted as one string; an empty list produces the encryption
        // of "[]".
        progressData.setEncode(encodeProgressData(jsonArray.toString()));
        Log.i("videoreport", "encode=" + progressData.getEncode());
        return progressData;
    }

    /**
     * 对进度数据加密
     */
    public static String encodeProgressData(String progressData) throws Exception {
        return DesUtils.encode(progressData, "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4");
    }

    /**
     * Decryption runs first, and the plaintext is then parsed as a JSON array of records.
     */
    public static List<StudyProgress> decodeProgressToList(String progressData) throws Exception {
        return progressDataToList(decodeProgressData(progressData));
    }
    /**
     * 解密进度数据
     */
    public static String decodeProgressData(String progressData) throws Exception {
        return DesUtils.decode(progressData, "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4");
    }

    /**
     * 学习进度jsonArray转ProgressList
     */
    public static List<StudyProgress> progressDataToList(String progressData){
        Gson gson = new Gson();
        Type type = new TypeToken<List<StudyProgress>>(){}.getType();
        // Gson fills StudyProgress fields by matching JSON key names; JSON keys with no matching
        // field are ignored.
        return gson.fromJson(progressData,type);
    }
}
