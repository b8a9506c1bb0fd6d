package com.nd.module_emotionmall.download;

import android.content.Context;

/**
 * Callback sink for download threads; calls arrive in the order start, prepare, downloading, then
 * interrupt, or pre-complete and complete.
 */
public interface DownloadDispatcher {
	/**
	 * 开始下载的时候调用<br>
	 * 在该方法被调用的异步下载之前调用
	 */
	void onDownloadStart(DownloadTask2 task, long totalSize);
	
	/**
	 * 下载准备阶段调用<br>
	 * 在该方法被调用的异步下载之前调用
	 * 
	 * @param task
	 * 		下载任务
	 */
	public void onDownloadPrepare(DownloadTask2 task, long currentSize, long totalSize);

	/**
	 * 下载过程中调用<br>
	 * 在执行异步下载工作的过程中被调用
	 * 
	 * @param task
	 * 		下载任务
	 * @param currentSize
	 * 		已下载的大小(字节数)
	 * @param totalSize
	 * 		下载总的大小(字节数)
	 */
	public void onDownloading(DownloadTask2 task, long currentSize, long totalSize);

	/**
	 * 下载被中断调用<br>
	 * 该方法表示内部异步下载停止
	 * 
	 * @param task
	 * 		下载任务
	 * @param currentSize
	 * 		当前下载的大小(字节数)，即中断处下载完成的大小
	 * @param totalSize
	 * 		文件总的大小(字节数)
	 * @param errorMsg
	 * 		错误消息
	 */
	public void onDownloadInterrupt(DownloadTask2 task, long currentSize, long totalSize, String errorMsg);

	/**
	 * 下载过程中异步下载完成时候在内部此方法调用<br>
	 * 该方法表示内部异步下载停止<br>
	 * 
	 * @param task
	 * 		下载任务
	 * @param fileLen
	 * 		下载完成的大小(字节数)
	 */
	public void onDownloadPreComplete(DownloadTask2 task, long fileLen);

	/**
	 * 该方法表示内部异步下载完成
	 * 
	 * @param task
	 * 		下载任务
	 * @param fileLen
	 * 		下载完成的大小(字节数)
	 */
	public void onDownloadComplete(DownloadTask2 task, long fileLen);

	/**
	 * 获取上下文
	 */
	public Context getContext();
}
