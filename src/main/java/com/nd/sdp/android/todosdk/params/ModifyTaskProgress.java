/*
 * Mutable holder for a single TDLTask; body is null until setBody is called, and the class adds no
 * logic of its own.
 */
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.imapp.fix.Hack;

public class ModifyTaskProgress {
	private TDLTask body = null;

	public ModifyTaskProgress() {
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

	
}
