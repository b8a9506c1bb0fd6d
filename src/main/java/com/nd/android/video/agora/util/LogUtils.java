/*
 * Appends timestamped lines to a per-day log file in a "Log" folder, placed under the external
 * cache directory or, if that is unavailable, the internal cache directory. initConfTime stores
 * the join time in shared static state and clears isDidTerm. leaveConfTime writes the elapsed time
 * only if setIsDidTerm(true) has not been called since then.
 */
package com.nd.android.video.agora.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.video.agora.manager.impl.AgoraMultimediaManager;
import com.nd.android.video.util.DebugUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LogUtils {
	
	/**
	 * Join time in epoch milliseconds, set by initConfTime; 0 until that is first called.
	 */
	public static long addConfTime = 0;
	public static boolean isDidTerm = false;

	public static void setIsDidTerm(boolean did) {
		isDidTerm = did;
	}
	public static void initConfTime() {
		addConfTime = System.currentTimeMillis();
		isDidTerm = false;
		if(AgoraMultimediaManager.getContext() != null)
			writeLogToFile(AgoraMultimediaManager.getContext(), "addConf time:" + addConfTime);
	}
	public static void leaveConfTime() {
		if(!isDidTerm) {
			long inConfTime = System.currentTimeMillis() - addConfTime;
			if(AgoraMultimediaManager.getContext() != null)
				writeLogToFile(AgoraMultimediaManager.getContext(), "auto term Conf time:" + inConfTime);
		}
	}

	public static void writeLogToFile(Context context, String strMsg) {
		// Returns without writing when logging is switched off or either argument is null.
		if (DebugUtils.isCloseLog() || null == context || null == strMsg) {
			return;
		}

		FileOutputStream fos = null;
		try {
			Calendar calendarCur = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			String strTime = "[" + formatter.format(calendarCur.getTime()) + "]";
			String strLog =  strTime + strMsg;
			// Ends every entry with CRLF so appended entries stay on separate lines; a message
			// that already ends in "\r\n" does not get a second one.
			if (!strLog.endsWith("\r\n")) {
				strLog += "\r\n";
			}

			File fLog = getLogFileToWrite(context, calendarCur);
			if (null == fLog) {
				return;
			}

			// Opens in append mode so entries written earlier in the day are kept.
			fos = new FileOutputStream(fLog, true);
			byte[] arrBuff = strLog.getBytes();
			fos.write(arrBuff);
		}
		// write failures are ignored silently
		catch (FileNotFoundException fileE) {
		}
		catch (IOException ioE) {
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (fos != null) {
				try {
					fos.close();
				}
				catch (IOException e) {}
			}
		}
	}

	private static File getLogFileToWrite(Context context, Calendar calendar) {
		File fLog = null;
		// Only the date goes into the file name, so each calendar day gets its own file; the time
		// of day appears only inside entries.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String strLogName = formatter.format(calendar.getTime()) + ".log";

		String strDir = null;
		strDir = getSDCardCacheDir(context);
		// A null result from the external lookup counts as empty, which triggers the fallback to
		// internal storage.
		StringBuilder sbDir = new StringBuilder(null == strDir ? "" : strDir);
		if (sbDir.length() == 0) {
			strDir = getInternalStoreCacheDir(context);
			sbDir.append(strDir);
		}

		if (sbDir.length() == 0) {
			return fLog;
		}

		// Both directory helpers end non-empty paths with a separator, so ".../cache/" becomes
		// ".../cache/Log/".
		strDir = sbDir.append("Log").append(File.separator).toString();
		File fLogDir = new File(strDir);
		if (!fLogDir.exists()) {
			fLogDir.mkdirs();
		}

		fLog = new File(strDir + strLogName);
		if (!fLog.exists()) {
			try {
				fLog.createNewFile();
			} catch (IOException e) {
				// A null result makes writeLogToFile return without writing.
				fLog = null;
			}
		}

		return fLog;
	}


	public static String getSDCardCacheDir(Context context) {
		// From FROYO on, uses the app-specific external cache directory; otherwise builds the path
		// by hand, and only when storage is mounted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			return (context.getExternalCacheDir() == null) ? "" : makesureFileSepInTheEnd(context.getExternalCacheDir().getPath());
		}
		if (!isSdCardExist()) {
			return "";
		}
		return String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/",
				new Object[] { context.getPackageName() });
	}
	private static String makesureFileSepInTheEnd(String dir) {
		if (TextUtils.isEmpty(dir) || dir.endsWith(File.separator)) {
			return dir;
		}
		return (dir + File.separator);
	}
	public static boolean isSdCardExist() {
		return Environment.getExternalStorageState().equals("mounted");
	}

	public static String getInternalStoreCacheDir(Context context) {
		File fCacheDir = context.getCacheDir();
		return (fCacheDir == null) ? "" : makesureFileSepInTheEnd(fCacheDir.getAbsolutePath());
	}
}
