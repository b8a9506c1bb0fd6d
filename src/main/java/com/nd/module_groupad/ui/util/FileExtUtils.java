/*
 * Returns the text after the last dot of an existing file's name, for example "gz" for
 * "a/b.tar.gz". It returns "" for a missing file, a name with no dot, or a name ending in a dot.
 */
package com.nd.module_groupad.ui.util;

import android.util.Log;

import java.io.File;

public class FileExtUtils {
	public static String getFileExtension(String filepath) {
		File file = new File(filepath);
		Log.e("getFileExtensionName", "filePath="+filepath);
		if (!file.exists()) {
			return "";
		}
		String filename = file.getName(); //文件的名字
		Log.e("getFileExtensionName", "filename="+filename);
		if (filename != null && filename.length() > 0) {
			int dot = filename.lastIndexOf('.');
			if (dot > -1 && dot < (filename.length() - 1)) {
				return filename.substring(dot + 1);
			}
		}
		return "";
	}
}
