/*
 * Pairs a task with an action. The constructor replaces the Created default with the passed
 * action, even null, so the default never survives construction.
 */
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskAction;
import com.nd.sdp.imapp.fix.Hack;

public class TDLTaskChanged {
	public TDLTask task = null;
	public TDLTaskAction action = TDLTaskAction.Created;

	public TDLTaskChanged(TDLTask task, TDLTaskAction action) {
		this.task = task;
		this.action = action;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
