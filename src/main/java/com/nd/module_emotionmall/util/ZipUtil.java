/*
 * Extracts a zip file into a directory entry by entry, creating parent folders as needed and
 * copying each file's bytes through a 256-byte buffer. It returns the absolute paths of the files
 * written, or null if an IOException or OutOfMemoryError occurs.
 */
package com.nd.module_emotionmall.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtil {

	public static ArrayList<Object> unzip(String zipPath, String dir) {
		ArrayList<Object> fileList = new ArrayList<Object>();
		try {
			FileInputStream fis = new FileInputStream(zipPath);
			ZipInputStream zis = new ZipInputStream(fis);
			byte[] buff = new byte[256];
			// entries must stay inside the target directory
			String dirPath = dir == null ? null : new File(dir).getCanonicalPath() + File.separator;
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				String name = entry.getName();
				// Backslashes become slashes, so an entry named "a\b.png" is written as b.png
				// inside folder a.
				name = name.replace('\\', '/');
				File file = new File(dir, name);
				// An entry whose canonical path falls outside the target directory, such as
				// "../x", is skipped; with a null dir no check is made.
				if (dirPath != null && !file.getCanonicalPath().startsWith(dirPath)) {
					zis.closeEntry();
					continue;
				}
				File parent = new File(file.getParentFile().getPath());
				if (entry.isDirectory()) {
					if (!file.exists()) {
						file.mkdirs();
					}
					zis.closeEntry();
					continue;
				} else {
					if (!parent.exists()) {
						parent.mkdirs();
					}
				}
				FileOutputStream fos = new FileOutputStream(file);
				// The path is recorded before its bytes are copied, so directory entries never
				// appear in the list.
				fileList.add(file.getAbsolutePath());
				int n = -1;
				while ((n = zis.read(buff)) != -1)
					fos.write(buff, 0, n);
				zis.closeEntry();
				fos.close();
			}
			fis.close();
			zis.close();
			return fileList;
		} catch (OutOfMemoryError e) {
			Log.w("ZipUtil", "OutOfMemoryError:" + zipPath, e);
		} catch (IOException e) {
			System.err.println("Extract error:" + e.getMessage());
		}
		return null;
	}
}
