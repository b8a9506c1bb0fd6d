/*
 * Loads a whole file from the app's assets into a byte array in one read, sizing the buffer from
 * the stream's available() count.
 */
package com.nd.android.contentwidget.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.contentwidget.ContentViewException;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Assets资源文件助手方法
 */
public class AssetsFileHelper {
	
	private static final String TAG = "AssetsFileHelper";
	
	/**
	 * 读取assets目录下指定名字的文件，并以字节流返回文件内容
	 * 
	 * @param pAssetsName assets目录下的文件名称
	 * @throws ContentViewException 打开或读取文件失败时抛出
	 */
	public static byte[] readFromAssetsFile(@NonNull Context context, @NonNull String pAssetsName) throws ContentViewException {
		byte[] dataBuffer = null;
		
		// 读取文件到内存中
		InputStream is = null;
		try{
			is = context.getAssets().open(pAssetsName);
			
			// 读取文件到缓冲区大小
			int size = is.available();
			dataBuffer = new byte[size];
			int temp = is.read(dataBuffer);
			// A short read is only logged; the buffer of the full available() size is still
			// returned, with any unread tail bytes left as zero.
			if (temp != size){
				Logger.e(TAG, "createWithAssetsFile read size != available size");
			}
			
		} catch (IOException e){
			// Only the message of the IOException is kept, so callers see ContentViewException and
			// never the original exception type.
			throw new ContentViewException("open file IOException:" + e.getMessage());
			
		} finally{
			
			// 关闭输入流
			if (is != null){
				// A failure to close is logged as a warning and neither replaces the returned
				// bytes nor an exception already being thrown.
				try{
					is.close();
				} catch (IOException ex){
					Logger.w(TAG, "close file exception:" + ex.getMessage());
				}
			}
		}
		
		return dataBuffer;
	}
}
