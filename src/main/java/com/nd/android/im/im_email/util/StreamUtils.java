/*
 * Reads the whole text from a raw resource or any stream, decoding line by line with a given
 * charset. readRawResource opens the resource and hands it to readUtf8, which forwards to readText
 * with UTF-8. readText closes the stream after a full read.
 */
package com.nd.android.im.im_email.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 流读取工具类
 */
public class StreamUtils {

    /**
     * read string from raw resource
     * @param context   im_email context
     * @param resourceId raw resource ID
     * @return  the string from raw resource
     */
    public static String readRawResource(Context context, int resourceId) {
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        return StreamUtils.readUtf8(inputStream);
    }

    public static String readUtf8(InputStream inputStream) {
        return readText(inputStream, "utf-8");
    }

    public static String readText(InputStream input, String charset) {
        // An empty string is returned for a null stream or after any IOException.
        String result = "";
        if (input != null) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input, charset));
                String line;
                StringBuilder stringBuilder = new StringBuilder();
                // Every line gets a trailing newline, so line breaks become \n and a final newline
                // is added even if the source had none.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
                input.close();
                result = stringBuilder.toString();
            } catch (IOException e) {
            }
        }
        return result;
    }

}
