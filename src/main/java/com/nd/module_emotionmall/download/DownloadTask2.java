package com.nd.module_emotionmall.download;

/**
 * 下载任务
 * 
 */
public interface DownloadTask2 {

	/**
	 * 获取下载进度
	 */
	float getProgress();

	/**
	 * 获取下载地址
	 */
	public String getDownloadURL();

	/**
	 * 获取文件路径
	 */
	public String getFilePath();

	/**
	 * 获取文件名
	 */
	public String getFileName();

	/**
	 * 获取下载任务ID
	 */
	public int getDownloadId();

}
