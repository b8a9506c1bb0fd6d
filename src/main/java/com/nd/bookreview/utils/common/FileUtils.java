/*
 * Static helpers for files and HTTP responses. They read the total size from a Content-Range
 * header and pull the extension out of a File or a name string. They also copy one file into
 * another through a fixed buffer, format a byte count as KB text, match an extension against a
 * list and check the device data directory. The methods share no state: isSupportExtFile builds on
 * the string extension helper, and getDataDirectory checks isDataDirectory first.
 */
package com.nd.bookreview.utils.common;

import android.os.Environment;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;

/**
 * 文件处理相关工具类。
 */
public class FileUtils {
	
	public FileUtils() {}
	
	public static final String LOCAL_FILE_PREFIX = "file://";

	/**
     * Returns the content length for the entity, if known.
     * @return The content length, or 0 if unknown.
     */
	public static long getContentLength(HttpURLConnection  urlConnection) {
	    // Stays 0 when the header is absent or its total cannot be parsed.
	    long contentlen = 0;
		String contentRange = urlConnection.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(contentRange)) {
            // A header like "bytes 0-99/1000" splits into ["bytes 0-99", "1000"], so index 1
            // yields 1000; a total of "*" throws NumberFormatException, which is logged and leaves
            // 0.
            String[] conRanges = contentRange.split("/");
            if (conRanges != null) {
                try {
                	contentlen = Long.parseLong(conRanges[1]);
                } catch (NumberFormatException e) {                   
                	Logger.w("NumberFormatException", String.format(
                            "The HttpResponse contains an invalid instance-length: %s",
                            contentRange
                    ));
                }
            }
        }

        return contentlen;
	}
	
	/**
	 * 根据文件实例对象获取文件的扩展名。
	 * @param f
	 * @return
	 */
	public static String getFileExtensionName(File f) {
		if(f != null) {	
			String filename = f.getName();
			if(filename.length() > 0) {
				int dot = filename.lastIndexOf('.');
				// The dot must exist and must not be the last character: "a.txt" gives "txt",
				// while "a." or "readme" fall through to null.
				if ((dot >-1) && (dot < (filename.length() - 1))) {
					return filename.substring(dot+1);
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据文件名获取扩展名。
	 * @param sFileName
	 * @return
	 */
	public static String getFileExtensionName(String sFileName) {
		String iExt = "";
		if (TextUtils.isEmpty(sFileName))
			iExt = "";
		else{
			// Unlike the File overload, this never returns null: no dot gives "", a trailing dot
			// gives "", and "a.tar.gz" gives "gz".
			int iIndex = sFileName.lastIndexOf('.');
			if (iIndex < 0)
				iExt = "";
			else
				iExt = sFileName.substring(iIndex+1);
		}
		return iExt;
	}
	
	/** 
	 * 复制单个文件 
	 * @param source File 原文件
	 * @param dest File 复制后文件
	 * @return boolean 
	 */
	public static boolean copyFile(File source, File dest) {
		boolean isSuccess = false;
		FileInputStream streamInputTemp = null;
		FileOutputStream streamOutputTemp = null;
		try {
			streamInputTemp = new FileInputStream(source);
			streamOutputTemp = new FileOutputStream(dest);
			// Reads up to ARRAY_LEN (1024) bytes at a time, and writes only the byteread bytes, so
			// a short final chunk is not padded with stale buffer data.
			byte[] buffer = new byte[ARRAY_LEN];
			int byteread = 0;
			while ((byteread = streamInputTemp.read(buffer)) != -1) {
				streamOutputTemp.write(buffer, 0, byteread);
			}
			// Reached only after the whole copy loop finishes; any exception leaves the result
			// false.
			isSuccess = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger.w("FileFun.CopyFile()", "FileNotFoundException");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the input does not skip
			// closing the output.
			if (null != streamInputTemp) {
				try {
					streamInputTemp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != streamOutputTemp) {
				try {
					streamOutputTemp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 获取文件的KB值。
	 * @param fileLength
	 * @return
	 */
	public static String getFileLengthUnitKB(long fileLength) {
		DecimalFormat df = new DecimalFormat("#.#");
		// Dividing by 1024.00 keeps the fraction, and "#.#" keeps at most one decimal: 1536 gives
		// "1.5KB", 2048 gives "2KB", 0 gives "0KB".
		String fileSize = df.format(fileLength / 1024.00);
		return fileSize+"KB";
	}
	
	/**
	 * True when the name's extension equals any entry, ignoring case: "Book.PDF" with {"pdf"} is
	 * true; a name without an extension yields "" and matches only an empty entry.
	 */
	public static  boolean isSupportExtFile(String sFileName,String[] extentions)
	{
		boolean iHide = false;		
		String iExt = FileUtils.getFileExtensionName(sFileName);
		for (String extTemp:extentions)
		{
			if (iExt.equalsIgnoreCase(extTemp))
			{
				iHide = true;
				break;
			}
		}
		return iHide;
	}
	
	public static String getFilename(String fullName) {
		// Only names containing the platform separator are cut to their last segment: "dir/a.txt"
		// becomes "a.txt", while "a.txt" is returned as is.
		if(fullName.indexOf(File.separator) >= 0) {
			File file = new File(fullName);
			fullName = file.getName();
		}
		
		return fullName;
	}
	
	public static String getDataDirectory(){
		if (isDataDirectory()){
			return Environment.getDataDirectory().getAbsolutePath();
		}
		return null;
	}
	
	public static boolean isDataDirectory(){
		return Environment.getDataDirectory().exists();
	}
	
	private final static int ARRAY_LEN = 1024;
	
}
