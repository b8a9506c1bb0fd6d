/*
 * Connects the red-envelope feature to the app framework. The framework calls onInit and afterInit
 * at startup; afterInit loads emotion data, sets up the settings store and registers event
 * handlers. Login hooks refresh the wallet currency name and empty the pay-order cache. goPage and
 * goPageForResult turn page URIs into launches of the send, detail and open activities.
 * receiveEvent sends incoming events to query handlers, which call RedEnvelopeApi and return JSON
 * text or an "error" entry in a MapScriptable, or, for payment results, to onEmoneyPay, which
 * passes them to WalletHelper.
 */
package com.nd.module_redenvelope;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_redenvelope.sdk.cache.PayOrderCache;
import com.nd.module_redenvelope.sdk.RedEnvelopeSettingStore;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.sdk.wallet.WalletHelper;
import com.nd.module_redenvelope.sdk.http.RedEnvelopeApi;
import com.nd.module_redenvelope.sdk.provider.RedEnvelopeKvDataProvider;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeDetailsActivity;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeOpenActivity;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeSendActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page names and event names declared here are the public contract other components use to reach
 * this one, so renaming any value breaks callers that use the literal string.
 */
public class RedEnvelopeComponent extends ComponentBase {
	public static final String COMPONENT_ID = "com.nd.social.redenvelope";
	/**
	 * Payment result event; it is always registered, even when the query events are lazily
	 * skipped.
	 */
	public static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";
	public static final String EVENT_GET_RED_ENVELOPE_DETAILS = "event_get_red_envelope_details";
	public static final String EVENT_GET_SENT_RED_ENVELOPE_LIST = "event_get_sent_red_envelope_list";
	public static final String EVENT_GET_RECEIVED_RED_ENVELOPE_LIST = "event_get_received_red_envelope_list";
	public static final String EVENT_GET_RED_ENVELOPE_STATISTICES = "event_get_red_envelope_statistics";
    public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    /**
     * Property key read from the wallet component's config, not from this component's own config.
     */
    private static final String PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";

    /**
     * 向好友发红包的页面
     */
	public static final String PAGE_REDENVELOPE_SINGLE = "redenvelope_single_page";
    /**
     * 向群发红包的页面
     */
    public static final String PAGE_REDENVELOPE_GROUP = "redenvelope_group_page";
    /**
     * 红包详情
     */
    public static final String PAGE_REDENVELOPE_DETAIL = "redenvelope_detail_page";
    /**
     * 开红包页
     */
    public static final String PAGE_REDENVELOPE_OPEN = "redenvelope_open_page";
    public static final String TAG = "RedEnvelopeComponent";

    public RedEnvelopeComponent() {
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only makes the
        // constructor refer to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
	public void afterInit() {
		// Start time in milliseconds, used with the END log below to record how long afterInit
		// takes.
		long b = System.currentTimeMillis();
		Log.i("CompLoad", "红包 组件 afterInit :: START-->"+b);
		// The base class runs first, so getContext and getId are ready for the steps below.
		super.afterInit();

		Context context = getContext();
		String compId = getId();


		//加载表情数据
		EmotionManager.getInstance().initData(context);
		// The settings store must be set up before events are registered, because handlers may run
		// as soon as registration completes.
		RedEnvelopeSettingStore.getInstance().init(context, compId);
		registerComponentEvents(context,compId);

		Log.i("CompLoad", "红包 组件 afterInit :: END :: 耗时-->" + (System.currentTimeMillis()-b));
	}

	@Override
	public PageWrapper getPage(Context arg0, PageUri arg1) {
		// No page wrapper is returned for any URI; pages here open only by launching activities in
		// goPage and goPageForResult.
		return null;
	}

	@Override
	public void goPage(Context context, PageUri data) {
		// A missing context or URI quietly does nothing, so callers get no signal that a launch
		// was skipped.
		if (data == null || context == null) {
			return;
		}

		String pageName = data.getPageName();
		
		// Page names match here regardless of case, unlike goPageForResult, which needs an exact
		// match.
		if (PAGE_REDENVELOPE_SINGLE.equalsIgnoreCase(pageName)) {
            Object peerUidObj = data.getParam().get("peerUid");
            Object remarkObj = data.getParam().get("remark");

            String peerUid = null;
            String remark = null;
            if (peerUidObj != null) {
                // Parameters may arrive as any object type; String.valueOf turns, for example, a
                // numeric uid 1001 into "1001".
                peerUid = String.valueOf(peerUidObj);
            }
            if (remarkObj != null) {
                remark = String.valueOf(remarkObj);
            }

            // Without a peer uid nothing is launched. The remark may stay null. The trailing 0
            // separates this call from the group branch, which passes 1.
            if (!TextUtils.isEmpty(peerUid)) {
                RedEnvelopeSendActivity.launch(context, peerUid, remark, 0);
            }
        } else if (PAGE_REDENVELOPE_GROUP.equalsIgnoreCase(pageName)) {
            Object gidObj = data.getParam().get("gid");
            Object remarkObj = data.getParam().get("remark");

            String gid = null;
            String remark = null;
            if (gidObj != null) {
                gid = String.valueOf(gidObj);
            }
            if (remarkObj != null) {
                remark = String.valueOf(remarkObj);
            }

            // A group launch needs a non-empty gid; the same send activity is used with mode 1.
            if (!TextUtils.isEmpty(gid)) {
                RedEnvelopeSendActivity.launch(context, gid, remark, 1);
            }
        } else if (PAGE_REDENVELOPE_DETAIL.equalsIgnoreCase(pageName)) {
            Object gatherIdObj = data.getParam().get("gather_id");

            String gatherId = null;
            if (gatherIdObj != null) {
                gatherId = String.valueOf(gatherIdObj);
            }

            if (!TextUtils.isEmpty(gatherId)) {
                RedEnvelopeDetailsActivity.launch(context, gatherId);
            }
        } else if (PAGE_REDENVELOPE_OPEN.equalsIgnoreCase(pageName)) {
            // The open page needs four parameters, so it is handled in its own method.
            goToOpenRedEnvelope(context, data);
        }
	}

    @Override
    public void goPageForResult(final PageUri pageUri, ICallBackListener listener) {
        // The listener provides both the Activity used for the launch and the callback for the
        // result, so a listener without an Activity stops the call.
        if (pageUri == null || listener == null || listener.getActivityContext() == null) {
            return;
        }

        String page = pageUri.getPageName();
        Activity activityCtx = listener.getActivityContext();
        // Only the single-peer send page supports a result. Any other page name, or a name that
        // differs only in case, is ignored.
        if (PAGE_REDENVELOPE_SINGLE.equals(page)) {
            Object peerUidObj = pageUri.getParam().get("peerUid");
            Object remarkObj = pageUri.getParam().get("remark");
            Object channelObj = pageUri.getParam().get("channel");
            // The value under the "birthday" key fills the birthday string passed on to
            // launchWithExtInfo.
            Object gatherIdObj = pageUri.getParam().get("birthday");

            String peerUid = null;
            String remark = null;
            String channel = null;
            String birthday = null;
            if (peerUidObj != null) {
                peerUid = String.valueOf(peerUidObj);
            }
            if (remarkObj != null) {
                remark = String.valueOf(remarkObj);
            }
            if (channelObj != null) {
                channel = String.valueOf(channelObj);
            }
            if (gatherIdObj != null) {
                birthday = String.valueOf(gatherIdObj);
            }

            if (!TextUtils.isEmpty(peerUid)) {
                // The extended launch (mode 2) is used only when both channel and birthday are
                // non-empty; if either is missing it falls back to a plain result launch in mode
                // 0.
                if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(birthday)) {
                    RedEnvelopeSendActivity.launchWithExtInfo(activityCtx, peerUid, remark, channel, birthday
                            , 2, listener);
                } else {
                    RedEnvelopeSendActivity.launchForResult(activityCtx, peerUid, remark
                            , 0, listener);
                }
            }
        }
    }

    /**
     * 跳转到开红包页
     */
    private void goToOpenRedEnvelope(Context context, PageUri data) {
        // Reads gather_id, uid, convid and type from the URI; the activity opens only if all four
        // are non-empty.
        String gatherId = null;
        String senderUid = null;
        String convId = null;
        String conversationType = null;

        Object gatherIdObj = data.getParam().get("gather_id");
        if (gatherIdObj != null) {
            gatherId = String.valueOf(gatherIdObj);
        }

        Object senderUidObj = data.getParam().get("uid");
        if (senderUidObj != null) {
            senderUid = String.valueOf(senderUidObj);
        }

        Object convIdObj = data.getParam().get("convid");
        if (convIdObj != null) {
            convId = String.valueOf(convIdObj);
        }

        Object conversationTypeObj = data.getParam().get("type");
        if (conversationTypeObj != null) {
            conversationType = String.valueOf(conversationTypeObj);
        }

        // If any one of the four values is missing or empty, the page is not opened.
        if (TextUtils.isEmpty(gatherId) || TextUtils.isEmpty(senderUid) || TextUtils.isEmpty(convId)
                || TextUtils.isEmpty(conversationType)) {
            return;
        }

        RedEnvelopeOpenActivity.launch(context, senderUid, gatherId, convId, conversationType);
    }

    @Override
	public void loginEvent(MapScriptable param) {
		super.loginEvent(param);
        // Runs on login: copies the wallet component's configured currency name into the static
        // WalletHelper.currencyName, which is shared by all users of that field.
        IConfigManager cm = AppFactory.instance().getConfigManager();
        IConfigBean configBean = cm.getComponentConfigBean("com.nd.sdp.component.wallet");
        if (configBean != null) {
            String currencyName = configBean.getProperty(PROPERTY_WALLET_EMONEY_NAME, null);
            // An empty or missing property keeps whatever name WalletHelper already holds instead
            // of clearing it.
            if (!TextUtils.isEmpty(currencyName)) {
                WalletHelper.currencyName = currencyName;
            }
        }
	}
	
	@Override
	public void loginInEvent(MapScriptable param) {
		super.loginInEvent(param);
		Log.i("RedEnvelopeComponent", "loginInEvent");
		// Drops any pay orders cached before this login, so entries from an earlier session are
		// not reused.
		PayOrderCache.getInstance().clear();
	}
	
	@Override
	public void onDestroy() {
	}

	/** Hands each registered event to the method that registerComponentEvents named for it. */
	@Override
	protected MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
		if ("onGetRedEnvelopeDetails".equals(method)) {
			return onGetRedEnvelopeDetails(context, param);
		} else if ("onGetSentRedEnvelopeList".equals(method)) {
			return onGetSentRedEnvelopeList(context, param);
		} else if ("onGetReceivedRedEnvelopeList".equals(method)) {
			return onGetReceivedRedEnvelopeList(context, param);
		} else if ("onGetRedEnvelopeStatistics".equals(method)) {
			return onGetRedEnvelopeStatistics(context, param);
		} else if ("onEmoneyPay".equals(method)) {
			onEmoneyPay(context, param);
			// The payment handler returns nothing of its own, so an empty map is sent back to the
			// event sender.
			return new MapScriptable();
		}
		// Method names this switch does not know are passed to the base class.
		return super.receiveEvent(context, method, param);
	}
	
	@Override
	public void onInit() {
		// Registers the key-value data provider with the framework data center during onInit,
		// before afterInit runs.
		AppFactory.instance().getDataCenter().addKvDataProvider(new RedEnvelopeKvDataProvider());
	}

	/**
	 * 注册组件事件
	 */
	private void registerComponentEvents(Context context,String compId) {
        // The config manager may be null; in that case lazy stays false and every event is
        // registered.
        IConfigManager configManager =  AppFactory.instance().getConfigManager();
        boolean isLazy = false;
        if (configManager != null) {
            IConfigBean imConfigBean = configManager.getComponentConfigBean(this.getId());
            if (imConfigBean!=null) {
                // Lazy mode is on when either the shared lazy_init flag or the Android-only flag
                // is true.
                isLazy=  imConfigBean.getPropertyBool("lazy_init", false)||imConfigBean.getPropertyBool("lazy_init_android", false);
            }
        }

        Log.i("CompLoad","红包 组件 :: 是否开启延迟加载-->"+isLazy);

        // In lazy mode the four query events are not registered here, so their handlers in
        // receiveEvent are not reached through this registration.
        if (!isLazy) {
            AppFactory.instance().registerEvent(context,
                    EVENT_GET_RED_ENVELOPE_DETAILS,
                    compId, "onGetRedEnvelopeDetails",true);

            AppFactory.instance().registerEvent(context,
                    EVENT_GET_SENT_RED_ENVELOPE_LIST,
                    compId, "onGetSentRedEnvelopeList",true);

            AppFactory.instance().registerEvent(context,
                    EVENT_GET_RECEIVED_RED_ENVELOPE_LIST,
                    compId, "onGetReceivedRedEnvelopeList",true);

            AppFactory.instance().registerEvent(context,
                    EVENT_GET_RED_ENVELOPE_STATISTICES,
                    compId, "onGetRedEnvelopeStatistics",true);
        }

        // The payment result listener is registered in both modes, with false as its last argument
        // where the query events pass true.
        AppFactory.instance().registerEvent(context,
                PAYMENT_EVENT_PAY_RESULT,
                compId, "onEmoneyPay",false);
	}

    /**
     * 获取支付结果
     */
    public void onEmoneyPay(Context context, MapScriptable scriptable) {
        // Results whose source_component_id is missing or names another component are ignored. A
        // key that is present with a null value becomes the text "null", which only matches an id
        // spelled that way.
        if (scriptable.containsKey("source_component_id")) {
            String source_component_id = String.valueOf(scriptable
                    .get("source_component_id"));

            if (this.getId().equals(source_component_id)) {
                WalletHelper.getInstance().postPaymentResult(scriptable);
            }
        }
    }

	/**
	 * 获取群红包详情
	 */
	public MapScriptable onGetRedEnvelopeDetails(Context context,
			MapScriptable param) {
		Log.i("RedEnvelopeComponent", "onGetRedEnvelopeDetails");
		MapScriptable result = new MapScriptable();

		// A null param, a missing gather_id or a null detail all return an empty map, with neither
		// "red_envelope_detail" nor "error".
		if (param != null) {
			if (param.containsKey("gather_id")) {
				// The gather_id value must be a String, because it is cast directly.
				String gatherId = (String) param.get("gather_id");
				try {
					RedEnvelopeDetail detail = RedEnvelopeApi.getRedEnvelopeDetail(gatherId);
					if (detail != null) {
						result.put("red_envelope_detail",
								JsonUtils.obj2json(detail));
					}
				} catch (ResourceException e) {
					// Request and I/O failures are reported to the caller as the exception text
					// under "error" instead of being thrown.
					result.put("error", e.toString());
				} catch (IOException e) {
					result.put("error", e.toString());
				}
			}

		}
		return result;
	}
	
	/**
	 * 获取已发送群红包
	 */
	public MapScriptable onGetSentRedEnvelopeList(Context context,
			MapScriptable param) {
		MapScriptable result = new MapScriptable();

		// 默认获取当月的
		long monthStartDate = DateUtil.getNowMonth();
		Date ddd = new Date();
		ddd.setTime(monthStartDate);

		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSSZ");

		int offset = 0;
		// When the caller sends no paging values, offset 0 and limit 0 are passed to the API
		// unchanged.
		int limit = 0;
		String begin_time = sdf.format(DateUtil.getFirstDateOfMonth(ddd));
		String end_time = sdf.format(DateUtil.getLastDateOfMonth(ddd));

		if (param.containsKey("offset")) {
			Object obj = param.get("offset");
			// offset and limit must be Integer objects, because they are cast directly; a caller
			// sending them as strings gets an exception.
			offset = (Integer) obj;
		}

		if (param.containsKey("limit")) {
			Object obj = param.get("limit");
			limit = (Integer) obj;
		}

		if (param.containsKey("begin_time")) {
			// Caller times replace the defaults as given, with no parsing or format check.
			begin_time = (String) param.get("begin_time");
		}

		if (param.containsKey("end_time")) {
			end_time = (String) param.get("end_time");
		}

		try {
			Object jObj = RedEnvelopeApi.getSentEnvelopes(offset, limit, begin_time, end_time);
			// The API result is turned into JSON text with JsonUtils before it is placed under
			// "list".
			result.put("list", JsonUtils.obj2json(jObj));

		} catch (ResourceException ex) {
			result.put("error", ex.toString());
		} catch (IOException ex) {
			result.put("error", ex.toString());
		}

		return result;
	}
	
	/**
	 * 获取我的群红包列表
	 */
	public MapScriptable onGetReceivedRedEnvelopeList(Context context,
			MapScriptable param) {
		MapScriptable result = new MapScriptable();

		// 默认获取当月的
		long monthStartDate = DateUtil.getNowMonth();
		Date ddd = new Date();
		ddd.setTime(monthStartDate);

		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSSZ");

		int offset = 0;
		int limit = 0;
		// The same default month range and paging rules as in the sent-list handler apply here.
		String begin_time = sdf.format(DateUtil.getFirstDateOfMonth(ddd));
		String end_time = sdf.format(DateUtil.getLastDateOfMonth(ddd));

		if (param.containsKey("offset")) {
			Object obj = param.get("offset");
			offset = (Integer) obj;
		}

		if (param.containsKey("limit")) {
			Object obj = param.get("limit");
			limit = (Integer) obj;
		}

		if (param.containsKey("begin_time")) {
			begin_time = (String) param.get("begin_time");
		}

		if (param.containsKey("end_time")) {
			end_time = (String) param.get("end_time");
		}

		try {
			Object object = RedEnvelopeApi.getReceivedEnvelopes(offset, limit,
					begin_time, end_time);
			// As for sent envelopes, the list goes under "list" as JSON text, and any of the three
			// caught exceptions is reported under "error".
			result.put("list", JsonUtils.obj2json(object));

		} catch (ResourceException ex) {
			result.put("error", ex.toString());
		} catch (IOException ex) {
			result.put("error", ex.toString());
		} catch (JSONException ex) {
			result.put("error", ex.toString());
		}

		return result;
	}
	
	/**
	 * 获取红包统计信息
	 */
	public MapScriptable onGetRedEnvelopeStatistics(Context context,
			MapScriptable param) {
		MapScriptable result = new MapScriptable();


		String stat_time;

		// A caller-given stat_time is passed through unchecked; otherwise the current month is
		// used.
		if (param.containsKey("stat_time")) {
			stat_time = (String) param.get("stat_time");
		} else {
			long currentMills = System.currentTimeMillis();

			// 默认当月
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
			// DateFormat.format accepts a Number as epoch milliseconds, so the long is boxed and
			// formatted straight to year and month, for example "YYYY-MM" with four and two
			// digits.
			stat_time = simpleDateFormat.format(currentMills);
		}

		try {
			Object jObj = RedEnvelopeApi.getStatistics(stat_time);
			// The statistics go under "statistics" as JSON text; any failure leaves only "error"
			// in the result.
			result.put("statistics", JsonUtils.obj2json(jObj));

		} catch (ResourceException ex) {
			result.put("error", ex.toString());
		} catch (IOException ex) {
			result.put("error", ex.toString());
		} catch (JSONException ex) {
			result.put("error", ex.toString());
		}

		return result;
	}
}
