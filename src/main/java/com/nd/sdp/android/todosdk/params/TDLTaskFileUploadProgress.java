/*
 * Mutable holder for a task, its list of files and a TDLTaskFileUploadFlag, each set and read on
 * its own through plain accessors. All three fields stay null until their setter is called, so
 * readers must handle nulls.
 */
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskFileUploadFlag;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TDLTaskFileUploadProgress {

	private TDLTask body= null;
	private List<TDLFile> uploadFiles = null;
	private TDLTaskFileUploadFlag flag;


	public TDLTaskFileUploadProgress() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public TDLTask getBody() {
		return body;
	}

	public void setBody(TDLTask body) {
		this.body = body;
	}

	public List<TDLFile> getUploadFiles() {
		return uploadFiles;
	}

	/**
	 * Stores the list reference as given, so later changes the caller makes to that list are
	 * visible here.
	 */
	public void setUploadFiles(List<TDLFile> uploadFiles) {
		this.uploadFiles = uploadFiles;
	}

	public TDLTaskFileUploadFlag getFlag() {
		return flag;
	}

	public void setFlag(TDLTaskFileUploadFlag flag) {
		this.flag = flag;
	}

	
}
