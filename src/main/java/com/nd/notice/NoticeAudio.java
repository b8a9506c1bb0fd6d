/*
 * Opens an audio recording dialog for a JavaScript caller and reports the recorded file back as
 * JSON. The dialog is set up from the JSON parameters and hosted on the Activity behind the native
 * context. When recording ends, the dialog's result listener either passes the file details to the
 * caller's success callback or fires a re-record event when the result is null.
 */
package com.nd.notice;

import android.app.Activity;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAudio {

	public NoticeAudio() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 录音
	 */
	@JsMethod(sync = false)
	public void startAudioRecord(final INativeContext context, JSONObject param) {
		// The dialog needs a real Activity, so the context behind the JS page, which may be a
		// theme wrapper, is unwrapped first.
		Activity activity = StyleUtils.contextThemeWrapperToActivity(context
				.getActivity().getContext());

		// Both early returns leave the JavaScript caller with no success callback.
		if (activity == null) {
			Logger.w("NoticeAudio", "activity is null");
			return;
		}

		if (param == null) {
			Logger.w("NoticeAudio", "param is null");
			return;
		}

		Logger.i("NoticeAudio", "param is " + param);
		// 回调
		AudioRecordDialog.IOnRecordDialogResultListener mOnRecordDialogResult = new AudioRecordDialog.IOnRecordDialogResultListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onRecordDialogResult(AudioInfo result) {
				JSONObject obj = new JSONObject();
				// A null result fires the re-record event asynchronously and sends nothing to the
				// caller.
				if (result != null) {
					try {
						obj.put("file_uri", result.getUri());
						obj.put("file_size", result.getSize());
						obj.put("duration", result.getDuration());
						// The temp file manager maps the file URI to a uuid, so the script can
						// refer to the file by that id.
						String uuid = JsTempFileManager.instance().getUUid(
								result.getUri());

						obj.put("uuid", uuid);

						Logger.i("NoticeAudio", "result is " + obj);

						// This line runs only if every put succeeded; a JSONException is swallowed
						// and the caller gets no reply.
						context.success(obj.toString());
					} catch (JSONException e) {
					}

				} else {

					AppFactory.instance().getIApfEvent()
							.triggerEventAsync(context.getContext(), "@http@com.nd.social.mui-audio.rerecord", null);
					
				}
			}
		};

		AudioRecordDialog mRecordDialog = new AudioRecordDialog(activity);
		mRecordDialog.setOnRecordDialogResultListener(mOnRecordDialogResult);
		// The opt getters give 0 or false for missing keys, so an empty param object sets each
		// option to 0 or false.
		mRecordDialog.setMaxAudioDuration(param.optInt("max_duration"));
		mRecordDialog.setSupportMerge(param.optBoolean("support_merge"));
		mRecordDialog.setClickRecord(param.optBoolean("record_click"));
		mRecordDialog.setTimeOutCountDown(param.optInt("count_down"));

		// The dialog is seeded with an existing file and duration from the params, which are ""
		// and 0 when absent.
		AudioInfo audioInfo = new AudioInfo(param.optString("file_uri"),
				param.optInt("duration"));
		mRecordDialog.show(audioInfo);
	}
}
