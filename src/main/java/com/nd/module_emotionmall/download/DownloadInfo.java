/*
 * A download record holding a URL, a target directory and file name, a JSON string of extra info,
 * a creation time and a state. Only those six fields are written to a Parcel, and the worker
 * thread and dispatcher are transient, so a record rebuilt from a Parcel or by serialization has
 * neither. Identity is the URL alone: equals and hashCode use it, matching how the manager keys
 * its pool. A dispatcher must be assigned before startDownload, which then creates or replaces a
 * DownloadThread; cancel interrupts that thread and raises mCancelFromOutside so the dispatcher
 * can tell a user cancel from a failure.
 */
package com.nd.module_emotionmall.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.module_emotionmall.util.JsonUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

/**
 * 下载信息bean
 */
public class DownloadInfo implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The states 0 to 4 form the lifecycle the manager drives: READY on start, DOWNING while
	 * preparing or receiving, PRE_COMPLETE, then COMPLETED, or STOP on interrupt or cancel.
	 */
	public static final int STATE_READY = 0;
	/** 停止下载 */
	public static final int STATE_STOP = 1;
	/** 正在下载 */
	public static final int STATE_DOWNING = 2;
	/** 准备下载完成 */
	public static final int STATE_PRE_COMPLETE = 3;
	/** 下载完成 */
	public static final int STATE_COMPLETED = 4;

	/**
	 * Reads fields in the same order writeToParcel writes them.
	 */
	public DownloadInfo(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Copies only the six persistent fields, so the copy has no thread, a null dispatcher and
	 * mCancelFromOutside false.
	 */
	public DownloadInfo(DownloadInfo info) {
		this(info.mDownloadURL, info.mFilePath, info.mFileName, info.mAdditionInfo, info.mCreateTime, info.mState);
	}

	/**
	 * 根据downloadURL、filePath、fileName信息创建下载对象
	 */
	public DownloadInfo(String downloadURL, String filePath, String fileName) {
		// An empty additionInfo makes getAdditionInfo return null rather than an empty map.
		this(downloadURL, filePath, fileName, "");
	}

	/**
	 * 根据downloadURL、filePath、fileName、additionInfo信息创建下载对象
	 */
	public DownloadInfo(String downloadURL, String filePath, String fileName, String additionInfo) {
		// New records are stamped with the current time and start in STATE_STOP, which addOrResume
		// treats as restartable.
		this(downloadURL, filePath, fileName, additionInfo, System.currentTimeMillis(), STATE_STOP);
	}

	/**
	 * 通过全部参数创建下载对象
	 */
	private DownloadInfo(String downloadURL, String filePath, String fileName, String additionInfo, long createTime, 
			int state) {
		super();
		this.mDownloadURL = downloadURL;
		this.mFilePath = filePath;
		this.mFileName = fileName;
		this.mAdditionInfo = additionInfo;
		this.mCreateTime = createTime;
		this.mState = state;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 设置状态为取消，终断下载，前提为该下载关联了一个正在执行的下载线程
	 * 
	 */
	final void cancel() {
		// The flag is raised before interrupting, so an interrupt callback caused by this call can
		// report it as a user cancel.
		mCancelFromOutside = true;
		if (null != mDownloadThread && !mDownloadThread.isInterrupted()) {
			mDownloadThread.interrupt();
		}
		// STOP is set even when no thread exists, so a later addOrResume restarts this record.
		mState = STATE_STOP;
	}
	
	/**
	 * 启动下载<br>
	 * <code>mDownloadThread</code>会被赋予新值
	 * 
	 */
	final void startDownload() {
		// Does nothing without a dispatcher or with an empty URL, path or name; the cancel flag
		// then stays as it was.
		if (null != mDownloadDispatcher && !isInvalid()) {
			if (null == mDownloadThread) {
				mDownloadThread = new DownloadThread(mDownloadDispatcher, mDownloadURL, mFilePath, mFileName);
				mDownloadThread.start();
			} else {
				// A Thread can be started only once: a NEW thread is started as is, while a
				// running or finished one is interrupted and replaced by a fresh thread.
				Thread.State threadState = mDownloadThread.getState();
				if (Thread.State.NEW == threadState) {
					mDownloadThread.start();
				} else {
					if (!mDownloadThread.isInterrupted()) {
						mDownloadThread.interrupt();
					}
					mDownloadThread = new DownloadThread(mDownloadDispatcher, mDownloadURL, mFilePath, mFileName);
					mDownloadThread.start();
				}
			}
			// Cleared only after a thread was started, so the next interrupt counts as a failure
			// unless cancel runs again.
			mCancelFromOutside = false;
		}
	}

	/**
	 * 标识是否因为外部取消引起的下载终断，
	 * <br>取值可能为true和false，
	 * <br>在进行下载中断时使用
	 */
	public boolean mCancelFromOutside = false;

	/**
	 * 当前下载线程
	 */
	private transient DownloadThread mDownloadThread;

	/**
	 * 下载分发器<br>
	 * 下载执行情况都会使用该对象回调处理
	 */
	public transient DownloadDispatcher mDownloadDispatcher;

	/**
	 * 下载状态
	 */
	public int mState = STATE_STOP;

	/**
	 * 下载对应url
	 */
	public String mDownloadURL;

	/**
	 * 下载到指定的文件路径
	 */
	public String mFilePath;

	/**
	 * 下载到指定的资源名
	 */
	public String mFileName;

	/**
	 * 添加信息(json格式)
	 */
	public String mAdditionInfo;

	/**
	 * 创建时间
	 */
	public long mCreateTime;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return this.mDownloadURL.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Two records are equal when they are the same object or are of the same class with equal
		// URLs; path, name and state are ignored.
		boolean equals = false;
		if (null != o) {
			equals = this == o;
			if (!equals && this.getClass().equals(o.getClass()) && !equals) {
				equals = this.mDownloadURL.equals(((DownloadInfo) o).mDownloadURL);
			}
		}
		return equals;
	}

	/**
	 * 根据下载url、名字、文件路径判断是否对应同一下载info
	 */
	public boolean found(String downloadURL, String filePath, String fileName) {
		// Unlike equals, this also requires the same path and file name.
		return this.mDownloadURL.equals(downloadURL) && this.mFilePath.equals(filePath) && this.mFileName.equals(fileName);
	}

	/**
	 * 获取文件额外存储信息，对象转换使用JsonUtils2.jsonToMap
	 */
	public Map<String, String> getAdditionInfo() {
		// Returns null, not an empty map, for a missing or empty string; the manager checks for
		// null before reading keys.
		return !TextUtils.isEmpty(this.mAdditionInfo) ? JsonUtils2.jsonToMap(this.mAdditionInfo) : null;
	}

	/**
	 * 获取文件额外存储信息字符串
	 */
	public String getAdditionInfoStr() {
		return this.mAdditionInfo;
	}

	/**
	 * 获取当前下载进度
	 */
	public float getDownloadProgress() {
		// Reads progress from the current thread, so it is 0 before the first start and keeps the
		// old thread's value after a cancel.
		return null == mDownloadThread ? 0f : mDownloadThread.getProgress();
	}

	/**
	 * 获取url
	 */
	public String getDownloadURL() {
		return this.mDownloadURL;
	}

	/**
	 * 获取文件名
	 */
	public String getFileName() {
		return this.mFileName;
	}

	/**
	 * 获取文件路径
	 */
	public String getFilePath() {
		return this.mFilePath;
	}

	/**
	 * 获取当前下载状态<br>
	 * 预先下载时，状态为开始:{@link #STATE_READY}；<br>
	 * 下载准备完成，状态为下载中:{@link #STATE_DOWNING}；<br>
	 * 下载失败后，状态为停止:{@link #STATE_STOP}；<br>
	 * 下载成功后，状态为完成:{@link #STATE_COMPLETED}；
	 */
	public int getState() {
		return this.mState;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// Built from the URL only, so records equal under equals share a hash code.
		result = prime * result + this.mDownloadURL.hashCode();
		return result;
	}

	/**
	 * 判断下载信息是否不合法，主要判断downloadURL，filePath，fileName一个或多个为null或零长度
	 * 
	 * @return true为不合法，false为合法
	 */
	public boolean isInvalid() {
		// The same check gates startDownload and the manager's addOrResume.
		return TextUtils.isEmpty(mDownloadURL) || TextUtils.isEmpty(mFilePath) || TextUtils.isEmpty(mFileName);
	}
	
	/**
	 * 读取parcel对象
	 */
	protected void readFromParcel(Parcel in) {
		this.mDownloadURL = in.readString();
		this.mFilePath = in.readString();
		this.mFileName = in.readString();
		this.mAdditionInfo = in.readString();
		this.mCreateTime = in.readLong();
		this.mState = in.readInt();
	}

	/**
	 * 设置额外存储信息<br>
	 * 可由对象自定义Json串填充各个字段,在下载过程中会回传
	 */
	public void setAdditionInfo(Map<String, String> infoData) {
		// Replaces the whole JSON string rather than merging keys into it.
		this.mAdditionInfo = JsonUtils2.mapToJson(infoData);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.mDownloadURL);
		out.writeString(this.mFilePath);
		out.writeString(this.mFileName);
		out.writeString(this.mAdditionInfo);
		out.writeLong(this.mCreateTime);
		out.writeInt(this.mState);
	}

	public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public DownloadInfo createFromParcel(Parcel in) {
			return new DownloadInfo(in);
		}

		@Override
		public DownloadInfo[] newArray(int size) {
			return new DownloadInfo[size];
		}
	};

	
}
