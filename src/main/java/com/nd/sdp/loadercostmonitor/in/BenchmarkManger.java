package com.nd.sdp.loadercostmonitor.in;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.loadercostmonitor.database.Benchmark;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The load-cost records on the device: one JSON file each in the app's "load_cost" files
 * directory, oldest name first.
 */
public class BenchmarkManger {
    public static final String DIR_NAME = "load_cost";

    /**
     * Every record file with the MD5 of its content; null when there is no record directory.
     */
    public List<Benchmark> getBenchmarkList() {
        Context context = AppContextUtils.getContext();
        // With no context, or when listFiles gives null, the method returns null. An empty
        // directory gives an empty list instead.
        File[] files = context == null ? null : new File(context.getFilesDir(), DIR_NAME).listFiles();
        if (files == null) {
            return null;
        }
        // Sorted by path, so the order is the same on every call.
        Arrays.sort(files);
        List<Benchmark> list = new ArrayList<>();
        for (File file : files) {
            // A file that can't be read is logged and skipped, and the others are still listed.
            try {
                list.add(new Benchmark(file.getAbsolutePath(), MD5.getFileMD5(file)));
            } catch (IOException e) {
                Log.w("BenchmarkManger", "unreadable record " + file, e);
            }
        }
        return list;
    }
}
