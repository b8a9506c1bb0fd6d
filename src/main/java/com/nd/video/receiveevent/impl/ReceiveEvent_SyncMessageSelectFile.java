/*
 * Handles a file picked from a sync message. It checks six payload strings, then refuses, answers
 * without starting the activity, or launches MainConferenceActivity as caller with the file. When
 * the returned map is not null, it carries "close_cnffile" true. The only outside state read is
 * the sync-doc link's LinkParameter and its current uid.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

public class ReceiveEvent_SyncMessageSelectFile extends ReceiveEvent_Base {

	private static final String EVENT_SYNC_MESSAGE_SELECT_FILE = "syncMessageSelectFile";
	private static final String TAG = "ReceiveEvent_SyncMessageSelectFile";

	public ReceiveEvent_SyncMessageSelectFile() {
		super(EVENT_SYNC_MESSAGE_SELECT_FILE, EVENT_SYNC_MESSAGE_SELECT_FILE, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MapScriptable syncMessageSelectFile(Context context, MapScriptable param) {
		MapScriptable result = null;
		// A null Context, or any of the six fields empty, returns null with no toast and no
		// activity started.
		if (context == null) {
			DebugUtils.loges(TAG, "syncMessageSelectFile context is null");
			return result;
		}
		String path = getMapString(param, "path");
		String md5 = getMapString(param, "md5");
		String dentryId = getMapString(param, "dentryId");
		String name = getMapString(param, "name");
		String conversationId = getMapString(param, "conversationId");
		String gid = getMapString(param, "gid");
		if (StringUtils.isEmpty(path) || StringUtils.isEmpty(md5) || StringUtils.isEmpty(dentryId)
				|| StringUtils.isEmpty(name) || StringUtils.isEmpty(conversationId) || StringUtils.isEmpty(gid)) {
			Log.d("VideoComponent", "syncMessageSelectFile parameter is empty");
			return result;
		}
		// With a null LinkParameter both checks are skipped and the conference activity is
		// launched.
		LinkParameter parameter = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
		if (parameter != null) {
			// A dentry equal to the linked file's only shows a toast and returns null.
			if (dentryId.equals(parameter.getFileDentryId())) {
				Toast.makeText(context, context.getString(R.string.receiver_same_file), Toast.LENGTH_LONG).show();
				return result;
			}
			// When the link's organizer is not the current user, the activity is not started, yet
			// close_cnffile true is still returned.
			if (!parameter.getOrganizer().equals(_SyncDocManager.instance.getSyncDocLink().getCurrentUid())) {
				Toast.makeText(context, context.getString(R.string.receiver_file_also), Toast.LENGTH_LONG).show();
				// App接收消息，收件人不是发起人，而且已经开了会议，直接返回不拉起会议
				result = new MapScriptable();
				result.put("close_cnffile", true);
				return result;
			}
		}
		result = new MapScriptable();
		result.put("close_cnffile", true);
		Intent intentFunc = new Intent(context, MainConferenceActivity.class);
		intentFunc.putExtra("path", path);
		intentFunc.putExtra("isCaller", true);
		intentFunc.putExtra("startdoc", true);
		intentFunc.putExtra("INTENT_MD5", md5);
		intentFunc.putExtra("INTENT_DENTRYID", dentryId);
		intentFunc.putExtra("INTENT_FILENAME", name);
		intentFunc.putExtra("INTENT_CHATGID", gid);
		// startActivity from a Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
		intentFunc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intentFunc);
		return result;
	}

	@Override
	public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {

		return syncMessageSelectFile(context, scriptable);
	}

}
