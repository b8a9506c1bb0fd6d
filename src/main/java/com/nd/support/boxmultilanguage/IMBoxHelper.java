/*
 * Builds IM box messages for conference states and finished calls and posts messages through an
 * app-wide event. getConferenceBox and getVoipBox first resolve a per-environment BaseBoxLanguage
 * through getBoxLanguage. They then render an HTML box from local string resources and, alongside
 * it, a JSON parameter object holding that environment's tokens. createMultiLanguageHeader wraps
 * the parameters with a template id, and createBoxContent packs the header and the HTML into a
 * one-element JSON array string. The resolved language sits in a static field shared by all calls;
 * when none applies, both builders return an empty string.
 */
package com.nd.support.boxmultilanguage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;
import com.nd.video.ConferenceEnvironment;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  box消息的构造与发送
 */
public final class IMBoxHelper {
	private static final String TAG="IMBoxHelper";
	/**
	 * Filled lazily by getBoxLanguage and kept once set, since nothing here resets it. It stays
	 * null for the develop environment or an unrecognised BOX_ENV.
	 */
	private static BaseBoxLanguage boxLanguage =null;

	/**
	 * 发送box消息
	 * @param peerUid 接收方id
	 * @param msgType 消息类型
	 * @param msgContent 消息内容
	 */
	public static void sendBoxMessage(Context context,String peerUid,int msgType,String msgContent) {
		// Packs recipient, type and content into a script map and fires event_ims_message_post;
		// this method does no delivery or error handling itself.
		MapScriptable param = new MapScriptable();
		param.put("URI",peerUid);
		param.put("type",msgType);
		param.put("message",msgContent);
		AppFactory.instance().triggerEvent(context,"event_ims_message_post", param);
	}

	/**
	 * 生成多语言头部信息
	 * @param templateID 多语言模板id
	 * @param position 模板参数（JSON字符串）
	 * @throws JSONException
	 */
	private static JSONObject createMultiLanguageHeader(Context context, String templateID, String position)
			throws JSONException {
		// supportLan is fixed to three locales. lanRes carries the parameter object serialized as
		// a string, not as a nested JSON object.
		JSONObject tempheader = new JSONObject();
		tempheader.put("supportLan", "zh,en,zh-HK");
		tempheader.put("lanTemp", templateID);
		tempheader.put("lanRes", position);
		return tempheader;
	}

	/**
	 * 生成box消息内容
	 * @param headerJsonObject 多语言头部
	 * @param content box内容
	 * @throws JSONException
	 */
	private static String createBoxContent(JSONObject headerJsonObject, String content) throws JSONException {
		// Result shape is [{header, content:{box}, content_type:"BOX", source:"videoConference"}],
		// serialized; the array always holds exactly this one message.
		JSONObject resultJsonObject = new JSONObject();
		resultJsonObject.put("header", headerJsonObject);
		JSONObject subContent = new JSONObject();
		subContent.put("box", content);
		resultJsonObject.put("content", subContent);
		resultJsonObject.put("content_type", "BOX");
		resultJsonObject.put("source", "videoConference");
		JSONArray arr = new JSONArray();
		arr.put(resultJsonObject);
		return arr.toString();
	}

	/**
	 * 获取box多语言，开发环境或未知环境时为null
	 */
	private static BaseBoxLanguage getBoxLanguage(){
		// Only a non-null result is cached. For develop or unknown environments, every call
		// repeats the config lookup and falls through to null again.
		if (IMBoxHelper.boxLanguage != null) {
			return IMBoxHelper.boxLanguage;
		}
		IConfigBean iConfigBean = AppFactory.instance().getConfigManager()
				.getServiceBean("com.nd.social.videoconference");
		// When the BOX_ENV property is missing, the lookup falls back to "product", so an
		// unconfigured app gets ProductEnvBoxLanguage.
		String env = iConfigBean.getProperty("BOX_ENV", BoxEnv.PRODUCT.getValue());

		// Branches compare exact BoxEnv value strings, so a case or spelling mismatch matches no
		// branch and leaves the field null.
		if(BoxEnv.DEVELOP.getValue().equals(env)){
			// 开发环境没有多语言
		}else if(BoxEnv.PREPRODUCT.getValue().equals(env)){
			IMBoxHelper.boxLanguage = new PreProductEnvBoxLanguage();
		}else if(BoxEnv.PRODUCT.getValue().equals(env)){
			IMBoxHelper.boxLanguage = new ProductEnvBoxLanguage();
		}else if(BoxEnv.AWS.getValue().equals(env)){
			IMBoxHelper.boxLanguage = new AwsEnvBoxLanguage();
		}else if(BoxEnv.AWSCA.getValue().equals(env)){
			IMBoxHelper.boxLanguage = new AwscaEnvBoxLanguage();
		}else if(BoxEnv.DYYJ.getValue().equals(env)){
			IMBoxHelper.boxLanguage = new DyyjEnvBoxLanguage();
		}else if(BoxEnv.WJT.getValue().equals(env)){
			IMBoxHelper.boxLanguage = new WjtEnvBoxLanguage();
		}
		Log.v(TAG, "language:" + (IMBoxHelper.boxLanguage == null ? "null"
				: IMBoxHelper.boxLanguage.getClass().getSimpleName()));
		return IMBoxHelper.boxLanguage;
	}

	private static String getString(Context context, int resId) {
		// A null context yields "", so that phrase is simply left out of the box instead of the
		// call failing.
		if (context == null) {
			return "";
		}
		return context.getApplicationContext().getResources().getString(resId);
	}

	private static String htmlText(String value) {
		// String.valueOf turns null into the literal text "null" before escaping, so a null name
		// or id shows up as that text rather than throwing.
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 *  获取会议盒子信息
	 * @param type 会议状态码
	 * @param peerUid 对方id
	 * @param conferenceId 会议id
	 * @param conferenceName 会议名称
	 * @throws JSONException
	 * @throws OrgException
	 * @throws DaoException
	 */
	public static String getConferenceBox(Context context,int type,String peerUid,String conferenceId,String conferenceName) throws JSONException, OrgException, DaoException{
		// Without a language there is no template id, so no box is built, and callers get ""
		// instead of a partial message.
		if(getBoxLanguage() == null){
			return "";
		}
		// The template has twelve %s slots: the summary (name, reason a, conference name, reason
		// b), the join-link id, the icon, the same four summary values for the visible span, the
		// button's link id and the button label.
		String boxValueStr = "<box data-summary=\"%s%s%s%s\" style=\"background-color:#f5f5f5\" "
				+ "data-href=\"cmp://com.nd.social.videoconference/join?conferenceId=%s\">"
				+ "<div class=\"row\">"
				+ "<div class=\"col-1\">"
				+ "<img src=\"%s\" class=\"img-square\" mime=\"png\" "
				+ "width=\"50px\" height=\"50px\"/></div>"
				+ "<div class=\"col-5\">"
				+ "<span style=\"font-size:1.2em\">%s%s%s%s</span>"
				+ "<button class=\"btn-default\" style=\"font-size:1.2em\" "
				+ "data-href=\"cmp://com.nd.social.videoconference/join?conferenceId"
				+ "=%s\">  %s>></button></div></div></box>";

		// Synchronous nickname lookup; the result feeds both the HTML text and the userName
		// parameter.
		String peerName = NameCache.instance.getUserNickNameSync(peerUid);

		String ret = "";
		String reasona ="";
		String reasonb ="";
		String reenter="";
		reenter = getBoxLanguage().getConferenceReEnter();
		String reasonaLA ="";
		String reasonbLA ="";
		// Each branch picks two phrases twice: resource strings for the HTML and environment
		// tokens for the parameter JSON. Only type 0 (accept + invite) and type 1 (refuse +
		// invite) differ. Types 2, 3, 4, 99 and any other value all produce join + join-fail.
		switch (type) {
		case 3:
			reasona =getString(context,R.string.im_conference_join);
			reasonb=getString(context,R.string.im_conference_join_fail);
			reasonaLA = getBoxLanguage().getConferenceJoin();;
			reasonbLA = getBoxLanguage().getConferenceJoinFail();;
			break;
		case 1:
			reasona =getString(context, R.string.im_conference_refuse);
			reasonb=getString(context,R.string.im_conference_invite);
			reasonaLA = getBoxLanguage().getConferenceRefuse();
			reasonbLA = getBoxLanguage().getConferenceInvite();
			break;
		case 4:
			reasona =getString(context,R.string.im_conference_join);
			reasonb=getString(context, R.string.im_conference_join_fail);
			reasonaLA = getBoxLanguage().getConferenceJoin();
			reasonbLA = getBoxLanguage().getConferenceJoinFail();
			break;
		case 2:
			reasona = getString(context, R.string.im_conference_join);
			reasonb = getString(context, R.string.im_conference_join_fail);
			reasonaLA = getBoxLanguage().getConferenceJoin();
			reasonbLA = getBoxLanguage().getConferenceJoinFail();
			break;
		case 0:
			reasona =getString(context,R.string.im_conference_accept);
			reasonb=getString(context, R.string.im_conference_invite);
			reasonaLA = getBoxLanguage().getConferenceAccept();
			reasonbLA = getBoxLanguage().getConferenceInvite();
			break;
		case 99:
			reasona =getString(context,R.string.im_conference_join);
			reasonb=getString(context, R.string.im_conference_join_fail);
			reasonaLA = getBoxLanguage().getConferenceJoin();
			reasonbLA = getBoxLanguage().getConferenceJoinFail();
			break;
		default://默认状态
			reasona = getString(context, R.string.im_conference_join);
			reasonb = getString(context, R.string.im_conference_join_fail);
			reasonaLA = getBoxLanguage().getConferenceJoin();
			reasonbLA = getBoxLanguage().getConferenceJoinFail();
			break;
		}

		// The parameter object keeps raw, unescaped values and the tokens, while the HTML below
		// uses escaped values and resource text.
		JSONObject position = new JSONObject();

		position.put("userName", peerName).
				put("reasona",reasonaLA).
				put("conferenceName", conferenceName).
				put("reasonb",reasonbLA).
				put("conferenceId", conferenceId).
				put("iconUrl", ConferenceEnvironment.getBoxIconConferenceUrl()).
				put("buttonTitle",reenter);

		// Only caller-supplied values are HTML-escaped; resource strings and the icon URL go into
		// the markup as they are.
		String peerNameText = htmlText(peerName);
		String conferenceNameText = htmlText(conferenceName);
		String conferenceIdText = htmlText(conferenceId);
		ret = String.format(boxValueStr,
				peerNameText,reasona,conferenceNameText,reasonb, conferenceIdText,
				ConferenceEnvironment.getBoxIconConferenceUrl(),
				peerNameText,reasona,conferenceNameText,reasonb, conferenceIdText,getString(context,R.string.im_conference_re_enter));

		JSONObject rjo = createMultiLanguageHeader(context,getBoxLanguage().getConferenceTemplate(),position.toString());
		return createBoxContent(rjo, ret);
	}

	/**
	 *  获取box视频音频信息
	 *
	 * @param type 通话结束类型
	 * @param selfUid 自己的id
	 * @param peerUid 对方id
	 * @param isVideo 是否视频通话
	 * @param callDuring 通话时长（秒）
	 * @throws JSONException
	 */
	public static String getVoipBox(Context context,TelecomLink.VideoTYPE type,String selfUid,String peerUid,boolean isVideo,long callDuring) throws JSONException{

		if(getBoxLanguage() == null){
			return "";
		}

		// Twelve slots: summary title and value, redial link (self uid, peer uid, 1/0 video flag),
		// icon, span title and value, the same three link values for the button, and the button
		// label.
		String boxValueStr = "<box data-summary=\"%s%s\" data-href=\"cmp://com.nd.social.videoconference/"
				+ "autoredail?uid1=%s&amp;uid2=%s&amp;isVideo=%s\"><div class=\"row\">"
				+ "<div class=\"col-1\"><img src=\"%s\" class=\"img-square\" mime=\"png\" "
				+ "width=\"60px\" height=\"50px\"/></div> <div class=\"col-5\">"
				+ "<span style=\"font-size:1.2em\">%s%s</span>"
				+ "<button class=\"btn-default\" style=\"font-size:1.2em\" "
				+ "data-href=\"cmp://com.nd.social.videoconference/"
				+ "autoredail?uid1=%s&amp;uid2=%s&amp;isVideo=%s\">  %s</button></div>"
				+ "</div></box>";

		String ret = "";
		String title = "";
		String value = "";
		String buttonTitle = "";
		String buttonValue = "";
		String reason = "";
		String reasonValue = "";


		String reenter ="";
		// The re-enter token becomes the buttonTitle parameter, while the HTML button shows the
		// im_call_default resource text.
		reenter = getBoxLanguage().getVoipReEnter();
		JSONObject position = new JSONObject();
		long minute;
		long sencond;
		// Each failure case uses one resource string as both title and button text and leaves
		// value empty; only CALL_CMP fills in a duration. Unknown types are only logged, so all
		// texts and the reason token stay empty.
		switch (type) {
			case CALLEE_CANCEL:
				// 被叫已取消通话
				title = getString(context, R.string.im_callee_no_answer_default);
				buttonTitle = title;
				reason = getBoxLanguage().getVoipCallByNoConect();
				break;
			case CALL_DATA_CONNECT_FAILED:
				title = getString(context, R.string.im_callee_no_answer_default);
				buttonTitle = title;
				reason = getBoxLanguage().getVoipCallByNoResp();
				break;
			case CALLEE_NO_RSP:
				// 被叫无回应
				title = getString(context, R.string.im_callee_no_resp_default);
				buttonTitle = title;
				reason = getBoxLanguage().getVoipCallByNoResp();
				break;
			case CALLER_CANCEL:
				// 主叫已取消通话
				title = getString(context, R.string.im_call_cancel_default);
				buttonTitle = title;
				reason = getBoxLanguage().getVoipCallByCancle();
				break;
			case CALL_NO_CONNECT:
				// 无法接通
				title = getString(context, R.string.im_call_no_connect_default);
				buttonTitle = title;
				reason = getBoxLanguage().getVoipCallByNoConect();
				break;
			case CALLEE_BUSY:
				// 被叫忙
				title = getString(context, R.string.im_callee_busy_default);
				buttonTitle = title;
				reason = getBoxLanguage().getVoipCallByBusy();
				break;
			case CALLEE_REFUSE:
				// 被叫拒绝
				title = getString(context, R.string.im_callee_refuse_default);
				buttonTitle = title;
				reason = getBoxLanguage().getVoipCallByRefuse();
				break;
			case CALL_CMP:
				// 正常结束
				minute = callDuring / 60;
				sencond = callDuring % 60;
				if (isVideo) {
					title = getString(context, R.string.im_video_during);
				} else {
					title = getString(context, R.string.im_voice_during);
				}
				value = String.format(Locale.getDefault(), "%02d:%02d", minute, sencond);
				buttonTitle = title;
				buttonValue = value;
				if (isVideo) {
					reason = getBoxLanguage().getVideoDuring();
				} else {
					reason = getBoxLanguage().getVoiceDuring();
				}
				reasonValue = value;
				break;
			default:
				DebugUtils.loges(TAG, "getVoipBox type is unknow");
				break;
		}

		// The uids are escaped for the HTML links, while the parameter object below receives them
		// unescaped.
		String selfUidText = htmlText(selfUid);
		String peerUidText = htmlText(peerUid);
		ret = String.format(boxValueStr,
				title,value,selfUidText,peerUidText,isVideo?1:0,
				isVideo ? ConferenceEnvironment.getBoxIconVideoUrl() : ConferenceEnvironment.getBoxIconAudioUrl(),
				buttonTitle,buttonValue,
				selfUidText, peerUidText, isVideo?1:0,
				getString(context, R.string.im_call_default));

		// A JSONException here is only printed; the method still builds the header from whatever
		// keys were set.
		try {
			position.put("reason", reason);
			position.put("reasonValue", reasonValue);
			position.put("uida", selfUid);
			position.put("uidb", peerUid);
			position.put("isVideo", isVideo?1:0);
			String iconUrl = isVideo ? ConferenceEnvironment.getBoxIconVideoUrl() :
					ConferenceEnvironment.getBoxIconAudioUrl();
			position.put("iconUrl", iconUrl);
			position.put("reason", reason);
			position.put("reasonValue", reasonValue);
			position.put("buttonTitle", reenter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject rjo = createMultiLanguageHeader(context,getBoxLanguage().getVoipTemplate(),position.toString());
		return createBoxContent(rjo, ret);

	}

	/**
	 * The string values are what BOX_ENV must equal exactly for getBoxLanguage to pick an
	 * implementation. DEVELOP is matched only so that the language stays null.
	 */
	public enum  BoxEnv{
		DEVELOP("develop"),//开发环境
		PREPRODUCT("preproduct"),//预发布环境
		PRODUCT("product"),//生产环境
		AWS("aws"),
		DYYJ("dyejia"),
		WJT("wjt"),
		AWSCA("awsca");
		BoxEnv(String value){
			this.value = value;
		}
		public String getValue() {
			return value;
		}
		private String value;
	}
}
