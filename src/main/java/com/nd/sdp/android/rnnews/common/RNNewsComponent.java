/*
 * App-factory component for news. During init it registers news search with SearchManager and adds
 * React packages to the shared NdReactInstanceManager. After init it loads page and news config
 * URLs from the component's service bean, injects JS modules, and subscribes to three app events
 * that receiveEvent dispatches by method name. A new-news event posts a system notification, bumps
 * a static unread counter, updates the main tab badge and re-broadcasts the post as
 * "news_push_news". Static fields hold the component id, unread count, last category and next
 * notification id across all instances.
 */
package com.nd.sdp.android.rnnews.common;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.pagesdk.PageManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.react.image.BgImageView;
import com.nd.hy.android.react.image.zoom.ReactImageZoom;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.rnnews.bean.NewsPost;
import com.nd.sdp.android.rnnews.bridge.CollectBridgerPackage;
import com.nd.sdp.android.rnnews.bridge.ComponentBridgePackage;
import com.nd.sdp.android.rnnews.bridge.FileReactPackage;
import com.nd.sdp.android.rnnews.bridge.FixReactViewPagerPackage;
import com.nd.sdp.android.rnnews.bridge.GalleryHandlerReactPackage;
import com.nd.sdp.android.rnnews.bridge.ImgHandlerReactPackage;
import com.nd.sdp.android.rnnews.bridge.RNNewsModule;
import com.nd.sdp.android.rnnews.bridge.RbacReactPackage;
import com.nd.sdp.android.rnnews.bridge.SearchPackage;
import com.nd.sdp.android.rnnews.bridge.ShareHandlerModule;
import com.nd.sdp.android.rnnews.bridge.UserHelperPackage;
import com.nd.sdp.android.rnnews.newssdk.NewsConfigManager;
import com.nd.sdp.android.rnnews.provider.NetSearchProvider;
import com.nd.sdp.android.rnnews.service.NotificationJumpService;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.sdp.android.rnnews.utils.RNNewsSpHelper;
import com.nd.sdp.android.rnskin.image.RNSkinColorManagerPackage;
import com.nd.sdp.android.rnskin.image.RNSkinPackage;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class RNNewsComponent extends ComponentBase {
	public static final String TAG = RNNewsComponent.class.getSimpleName();
	public static final String COMMENT_TABLE = "commentable";
    public static final String NEWS_HOME_PAGE = "newsHomePage";
    public static final String NEWS_HOME_PAGE_LOCAL_TITLE = "newsHomePageLocal";

    /**
     * Category id of the most recent pushed news item. It stays null until the first push and is
     * reset to "" when setUnReadCount(0) is called.
     */
    private static String sLastCategoryId;

    public static String PROPERTY_TITLE = "";
    public static boolean PROPERTY_COMMENT_ABLE = false;
    public static String PROPERTY_DETAIL_URL = "";
    private static final String MY_NEWS_URL = "news_url";
    private static final String MY_PAGE_URL = "mypage_url";
    private static final String TITLE = "title";
    private static final String NEWS_DETAIL = "newsDetail";
    private static final String NEWS_TOPIC = "newsTopic";
    /**
     * Count of pushes received. receiveNewNews increments it, and setUnReadCount overwrites it.
     */
    private static int sUnReadNum = 0;

    private static String mComponentId;
    public static final String JUMP_URL = "JUMP_URL";

    /**
     * Serves as both the notification id and the PendingIntent request code, and is incremented
     * after each post. This gives every push its own notification and its own PendingIntent, so
     * FLAG_UPDATE_CURRENT does not overwrite the jump URL of an earlier notification.
     */
    private static int mNotificationId = 10000000;


    @Override
    public void onInit() {
        // Cached statically so static code can reach the id through getComponentId; that call
        // returns null until this line has run.
        mComponentId = getId();
        SearchManager.INSTANCE.registerSearchProvider(NewsConfig.COMPONENT_ID_SEARCH, NetSearchProvider.class);
        List<String> idList = new ArrayList<String>();
        idList.add(NewsConfig.COMPONENT_ID_SEARCH);
        SearchManager.INSTANCE.registerSearchPortal(NewsConfig.KEY_NAMESPACE, idList);
        // Packages added to the shared instance manager make their native modules and views
        // available to this component's React Native pages.
        NdReactInstanceManager.getInstance().addReactPackage(new ReactImageZoom());
        NdReactInstanceManager.getInstance().addReactPackage(new BgImageView());
        NdReactInstanceManager.getInstance().addReactPackage(new GalleryHandlerReactPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new CollectBridgerPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new ComponentBridgePackage());
        NdReactInstanceManager.getInstance().addReactPackage(new ImgHandlerReactPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new RNSkinPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new RNSkinColorManagerPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new FixReactViewPagerPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new SearchPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new RbacReactPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new UserHelperPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new FileReactPackage());
    }

    public static String getComponentId() {
        return mComponentId;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Hands each registered event to the method named for it.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // Each method name must match the one passed to registerEvent in afterInit. Any other name
        // returns null.
        if ("receiveNewNews".equals(methodName)) {
            return receiveNewNews(context, param);
        } else if ("getMaxData".equals(methodName)) {
            return getMaxData(context, param);
        } else if ("handlerOpenFile".equals(methodName)) {
            return handlerOpenFile(context, param);
        }
        return null;
    }



    @Override
    public void afterInit() {
        super.afterInit();
        // getServerUrl normalises the configured value to end in "/" before it is handed to each
        // config manager.
        PageManager.getInstance().iniConfig(getContext(), getServerUrl(MY_PAGE_URL));
        NewsConfigManager.INSTANCE.iniConfig(getServerUrl(MY_NEWS_URL));
        AppFactory.instance().injectJsModule(new ShareHandlerModule());
        //注册组件通信协议
       AppFactory.instance().injectJsModule(new RNNewsModule());
        registerSearch();
        // Each event name is bound to a method name that receiveEvent routes to the public method
        // of the same name.
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.news.new_news", getId(), "receiveNewNews");
        AppFactory.instance().registerEvent(getContext(), "news_get_max_data", getId(), "getMaxData", true);
		AppFactory.instance().getIApfEvent().registerEvent(getContext(), "rnnews_open_file", getId(), "handlerOpenFile", true);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    public static String getLastUnReadCategoryId() {
        return sLastCategoryId;
    }

    public static String NEWS_MAX_TS_DATA = "";


    /**
     * Reads the stored value under "KEY_NEWS_MAX_TS_DATA" and falls back to the fixed default
     * "31507200" when it is empty. It returns the value under "max_data" and, as a side effect,
     * writes it into the public static NEWS_MAX_TS_DATA.
     */
    public MapScriptable getMaxData(Context iActivityContext, MapScriptable data) {
        MapScriptable mapScriptable = new MapScriptable();
        NEWS_MAX_TS_DATA = RNNewsSpHelper.getStringPreference(iActivityContext, "KEY_NEWS_MAX_TS_DATA", true);
        if (TextUtils.isEmpty(NEWS_MAX_TS_DATA)) {
            NEWS_MAX_TS_DATA = "31507200";
        }
        mapScriptable.put("max_data", NEWS_MAX_TS_DATA);
        return mapScriptable;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * 注册
     */
    private void registerSearch() {
        SearchManager.INSTANCE.registerSearchProvider(NewsConfig.COMPONENT_ID_SEARCH, NetSearchProvider.class);
    }


    /**
     * Only a count of zero clears the last category id. For example, setUnReadCount(3) keeps the
     * current id and sets the count to 3.
     */
    public static void setUnReadCount(int num) {
        sUnReadNum = num;
        if (num == 0) {
            sLastCategoryId = "";
        }
    }

    /**
     * Returns null for an empty key and "" when the config manager or this component's bean is
     * missing. Otherwise it returns the property looked up with a null default. A non-empty value
     * gets a trailing slash, so ".../api" becomes ".../api/" while ".../api/" is left unchanged.
     */
    private String getServerUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        IConfigManager service = AppFactory.instance().getConfigManager();
        if (null == service) {
            return "";
        }
        IConfigBean bean = service.getServiceBean(getId());
        if (null == bean) {
            return "";
        }
        String def = null;
        String val = bean.getProperty(key, def);
        if (!TextUtils.isEmpty(val) && !val.endsWith("/")) {
            val = val + "/";
        }
        return val;
    }


    /**
     * Expects a JSON string under "content" and parses it into a NewsPost. It then notifies,
     * records the category, increments the count, updates the tab badge and re-broadcasts, in that
     * order. Any exception, such as bad JSON or a missing field, is printed and skips the
     * remaining steps, so a failed notification leaves the count unchanged. The input map is
     * returned either way.
     */
    public MapScriptable receiveNewNews(Context iActivityContext, MapScriptable data) {
        if (data == null) {
            return data;
        }
        try {
            String content = (String) data.get("content");
            NewsPost postBean = JsonUtils.json2pojo(content, NewsPost.class);
            createNotification(iActivityContext, postBean);
            sLastCategoryId = postBean.getCategoryId();
            sUnReadNum++;
            AppUtil.updateMainTabStatus(iActivityContext, true, sUnReadNum);
            // The single post is sent as a one-element JSON array under "news".
            List<NewsPost> list = new ArrayList<>();
            list.add(postBean);
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("news", JsonUtils.obj2json(list));
            AppFactory.instance().triggerEvent(iActivityContext, "news_push_news", mapScriptable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void createNotification(Context iActivityContext, NewsPost postBean) {
        // The detail URL travels in the JUMP_URL extra of the intent attached to the notification
        // tap.
        String url = createDetailActivityUrl(postBean.getId());
        Intent intent = new Intent(iActivityContext, NotificationJumpService.class);
        intent.putExtra(JUMP_URL, url);
        PendingIntent pIntent = PendingIntent.getActivity(iActivityContext, mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(iActivityContext);
        // setWhen uses the post's publish time, so the notification shows when the news was
        // published rather than when it arrived.
        mBuilder.setSmallIcon(R.drawable.android_notice)
                .setContentText(postBean.getSummary())
                .setAutoCancel(true)
                .setWhen(postBean.getPublishTime())
                .setContentIntent(pIntent)
                .setContentTitle(postBean.getTitle());
        Notification notification = mBuilder.build();


        NotificationManager notificationManager =
                (NotificationManager) iActivityContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mNotificationId, notification);
        mNotificationId++;
    }

    /**
     * Appends the id unencoded, so "42" becomes ".../newsDetail?newsid=42", and a null id yields
     * "newsid=null".
     */
    public static String createDetailActivityUrl(String id) {
        String detailUrl = "react://com.nd.sdp.component.rnnews/newsDetail?newsid=";
        detailUrl += id;
        return detailUrl;
    }

    /**
     * Same construction as the detail URL, with the id appended unencoded after topicId=.
     */
    public static String createTopicActivityUrl(String id) {
        String detailUrl = "react://com.nd.sdp.component.rnnews/newsTopic?topicId=";
        detailUrl += id;
        return detailUrl;
    }


	/**
	 * Moves the file named by "path" into the public Pictures directory under the same name, then
	 * opens it with ACTION_VIEW using a MIME type looked up from its extension. On any exception
	 * it shows a failure toast on the current activity, if that activity is an Activity, and logs
	 * the message. It always returns the param it was given.
	 */
	public MapScriptable handlerOpenFile(Context introduceActivity, MapScriptable param) {
		try {
			if(param == null) {
				Logger.w(TAG,  "发现拷贝的参数是空，无效注册");
			}

			String path = ((String) param.get("path"));
			if(TextUtils.isEmpty(path)) {
				Logger.w(TAG, "发现链接是空，无法打开");
			}else {
				File from = new File(path);
				String name = from.getName();
				File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				File parent = sdcard.getAbsoluteFile();
				File report = new File(parent, name);
				FileUtils.copyFile(from, report);
				// The source is deleted only after copyFile returns, because a failed copy throws
				// and skips this line, so the original is not lost.
				from.delete();

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(report), AppUtil.getMimeMap(AppUtil.ext(report.getName())));
				// Starting an activity from a context that is not an Activity requires
				// FLAG_ACTIVITY_NEW_TASK.
				if(introduceActivity instanceof Activity == false){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				Context ctx = introduceActivity;
				ctx.startActivity(intent);
			}
		}catch (Exception e) {
			Context ctx = AppFactory.instance().getCurrentActivityContext();
			if(ctx != null && ctx instanceof Activity) {
				((Activity)ctx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ctx, R.string.rnnews_open_file_fail, Toast.LENGTH_SHORT).show();
					}
				});
			}
			Logger.w(TAG, e.getMessage());
		}
		return param;
	}
}
