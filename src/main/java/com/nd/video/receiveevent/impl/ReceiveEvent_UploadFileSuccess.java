/*
 * Routes a conference file by its extension and announces it to the conference. transferPdfFile
 * lower-cases the file name's extension and takes one of three paths. Office and text types are
 * sent for PDF conversion under the current conference. Images and PDFs are either uploaded to the
 * conference or announced directly, and any other type shows an unsupported-type toast. On success
 * each path ends in sendFileModifyNotify, which builds a one-file add or delete message for the
 * current conference and hands it to the sync-doc manager. Both public methods have MapScriptable
 * overloads that read "dentryId", "name" and "md5".
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.msgbean.AddOrDelFilesNotify;
import com.nd.android.syncdoc.sdk.msgbean.CnfMsgFileInfo;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.filesystem.bean.PdfTransferFile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * 上传会议文件
 */
public class ReceiveEvent_UploadFileSuccess extends ReceiveEvent_Base {
	private static final String TAG = "UploadFileSuccess";

	public ReceiveEvent_UploadFileSuccess() {
		super(EVENT_UPLOADFILESUCCESS, EVENT_UPLOADFILESUCCESS, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static final String EVENT_UPLOADFILESUCCESS = "uploadFileSuccess";// 上传成功事件

	/**
	 * Extensions sent for PDF conversion, matched after lower-casing with Locale.US, so "DOCX"
	 * matches "docx" on any device locale.
	 */
	private static HashSet<String> transferFileMime = new HashSet<String>() {
		{
			add("ppt");
			add("pptx");
			add("txt");
			add("html");
			add("doc");
			add("docx");
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	};

	/**
	 * Extensions accepted without conversion, which are either uploaded to the conference or only
	 * announced.
	 */
	private static HashSet<String> supportFileMime = new HashSet<String>() {
		{
			add("jpg");
			add("jpeg");
			add("png");
			add("bmp");
			add("gif");
			add("pdf");
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	};

	/**
	 * Returns the text after the last dot, or null for null, empty, dot-less or dot-terminated
	 * names. For example "a.b.PDF" gives "PDF", while "file." and "file" give null. A leading dot
	 * counts, so ".txt" gives "txt".
	 */
	private static String getExtensionName(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return null;
	}

	public static void transferPdfFile(final Context context, final String dentryId, final String name,
			final String md5, final boolean isUploadToCnf) {
		String extensionName = getExtensionName(name);
		// A null extension is rejected here along with the empty fields, so no toast is shown for
		// it.
		if (StringUtils.isEmpty(dentryId) || StringUtils.isEmpty(name) || StringUtils.isEmpty(md5)
				|| StringUtils.isEmpty(extensionName)) {
			DebugUtils.loges(TAG, "transferPdfFile parameter is empty");
			return;
		}
		extensionName = extensionName.toLowerCase(Locale.US);
		if (!transferFileMime.contains(extensionName)) {
			if (!supportFileMime.contains(extensionName)) {
				// 文件类型不支持
				Toast.makeText(context, context.getString(R.string.receiver_no_support) + extensionName,
						Toast.LENGTH_LONG).show();
				DebugUtils.logd(TAG, "transferPdfFile mime isn't supported:" + extensionName);
			} else {
				// 仅仅发消息同步会议
				if (isUploadToCnf) {
					// Upload path: with no current conference a toast is shown and nothing is
					// sent. Otherwise the file is uploaded by name and md5, and the notifications
					// wait for the callback.
					Conference currCnf = _SyncDocManager.instance.getConferenceManager().getCurConference();
					if (currCnf == null) {
						Toast.makeText(context, context.getString(R.string.receiver_conf_no), Toast.LENGTH_LONG).show();
						return;
					}
					_SyncDocManager.instance.getConferenceManager().uploadFileToCnf(name, md5,
							currCnf.getConference_id(), new ConfHttpListener() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public void onResponse(ConfHttpResponse response) {
									if (response.getCode() == ConfHttpResponse.RESULT.OK) {
										// On OK the local link is told that files changed, and
										// then the add notification goes out. Any other code shows
										// an upload-failed toast naming the file.
										_SyncDocManager.instance.getSyncDocLink().notifyFilesModify(null);
										sendFileModifyNotify(dentryId, name, md5, true);
									} else {
										Toast.makeText(context, context.getString(R.string.receiver_upload_false, name), Toast.LENGTH_LONG)
												.show();
									}
								}
							});
				} else {
					// Without the upload, the same two notifications are sent at once.
					// sendFileModifyNotify still returns early if no conference is current.
					_SyncDocManager.instance.getSyncDocLink().notifyFilesModify(null);
					sendFileModifyNotify(dentryId, name, md5, true);
				}
			}
		} else {
			// Conversion path: unlike the upload path, a missing conference is only logged, with
			// no toast.
			Conference currCnf = _SyncDocManager.instance.getConferenceManager().getCurConference();
			if (currCnf == null) {
				DebugUtils.loges(TAG, "transferPdfFile conference is null");
				return;
			}
			PdfTransferFile pdfTransferFile = new PdfTransferFile();
			pdfTransferFile.setConference_id(currCnf.getConference_id());
			pdfTransferFile.setDentryId(dentryId);
			pdfTransferFile.setMd5(md5);
			pdfTransferFile.setName(name);
			_SyncDocManager.instance.getConferenceManager().getPdfTransferFile(pdfTransferFile,
					new ConfHttpListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onResponse(ConfHttpResponse response) {
							// Sends the add notification only on OK, and unlike the upload path it
							// does not call notifyFilesModify first.
							if (response.getCode() != ConfHttpResponse.RESULT.OK) {
								Toast.makeText(context, context.getString(R.string.receiver_convert_false, name), Toast.LENGTH_LONG).show();
							} else {
								DebugUtils.logd(TAG, "transferPdfFile:" + response.getCode());
								// 通知文件被修改
								sendFileModifyNotify(dentryId, name, md5, true);
							}
						}
					});
		}
	}

	/**
	 * A null Context is rejected because the toasts need it. A null scriptable yields null fields,
	 * which the other overload rejects as empty.
	 */
	public static void transferPdfFile(final Context context, MapScriptable scriptable, boolean isUploadToCnf) {
		if (context == null) {
			DebugUtils.loges(TAG, "transferPdfFile context is null");
			return;
		}
		// 得到dentryid和filename
		String dentryId = getMapString(scriptable, "dentryId");
		String name = getMapString(scriptable, "name");
		String md5 = getMapString(scriptable, "md5");
		transferPdfFile(context, dentryId, name, md5, isUploadToCnf);
	}

	public static void sendFileModifyNotify(String dentryId, String name, String md5, boolean isAdd) {
		// 得到dentryid和filename
		if (StringUtils.isEmpty(dentryId) || StringUtils.isEmpty(name)) {
			Log.d(TAG, "uploadFileSuccess parameter is empty");
			return;
		}
		// 得到currentConference
		Conference currCnf = _SyncDocManager.instance.getConferenceManager().getCurConference();
		// Nothing is sent outside a conference, since the message needs the conference id and
		// conversation id.
		if (currCnf == null) {
			Log.d(TAG, "uploadFileSuccess conference is null");
			return;
		}
		// 发送IM通知，添加文件

		CnfMsgFileInfo info = new CnfMsgFileInfo();
		info.setDentryid(dentryId);
		info.setFilename(name);
		info.setMd5(md5);

		ArrayList<CnfMsgFileInfo> cnfMsgFileInfoList = new ArrayList<CnfMsgFileInfo>();
		cnfMsgFileInfoList.add(info);

		// The list always holds one file. isAdd picks add or delete: true from the upload and
		// conversion paths, false from ReceiveEvent_DeleteCnfFileSuccess.
		AddOrDelFilesNotify ntf = SyncDocMsgFactory.createAddorDelFilesNtyMsg(
				_SyncDocManager.instance.getSyncDocLink().getCurrentUid(), isAdd, cnfMsgFileInfoList,
				currCnf.getConference_id(), currCnf.getConvid());
		_SyncDocManager.instance.sendAddOrDelFilesNtf(ntf);
	}

	public static void sendFileModifyNotify(MapScriptable scriptable, boolean isAdd) {
		String dentryId = getMapString(scriptable, "dentryId");
		String name = getMapString(scriptable, "name");
		String md5 = getMapString(scriptable, "md5");
		sendFileModifyNotify(dentryId, name, md5, isAdd);
	}

	@Override
	public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {

		// Passing false makes images and PDFs be announced without an upload call, while
		// convertible types behave the same either way.
		transferPdfFile(context, scriptable, false);
		return null;
	}

}
