/*
 * Book review component driven by the app framework. goPage turns the page name of a PageUri into
 * an Activity launch, and getPage turns it into a PageWrapper descriptor; names that match no
 * constant are ignored by goPage and give null from getPage. goPage reads query parameters from
 * the URI and passes them on as Intent extras, and it checks DataManager before opening the
 * comment editor. afterInit registers reInit for the app language change event, so reInit is later
 * called back by name. On logout, DataManager's section data is cleared.
 */
package com.nd.bookreview.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.BookReviewReportDetailActivity;
import com.nd.bookreview.activity.PersonalPortalActivity;
import com.nd.bookreview.activity.ReadBookReportActivity;
import com.nd.bookreview.activity.RecommendBookActivity;
import com.nd.bookreview.activity.RecommendDetailActivity;
import com.nd.bookreview.activity.RecommendListActivity;
import com.nd.bookreview.activity.RecommendReviewCommentActivity;
import com.nd.bookreview.bussiness.DataManager;
import com.nd.bookreview.constant.IntentConstants;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public class BookReviewComponent extends ComponentBase {

	 public static final String BOOKREVIEW_COMPONENT_ID = "com.nd.social.bookreview";
	 
	//书评页面  
	//主页面 
	private static final String PAGE_BOOKREVIEW_RECOMMENDLIST = "recommendList";
	//推荐页面 
	private static final String PAGE_BOOKREVIEW_RECOMMEND = "publicRecommend";
	//书评页面 
	private static final String PAGE_BOOKREVIEW_REVIEW_LIST = "recommendDetail";
	//评论页面
    private static final String PAGE_BOOKREVIEW_COMMENT = "publicReview";	
    // 推荐报告页面
    private static final String PAGE_BOOKREVIEW_BOOKREPORT = "recommendReport";
    /** 有温度 页面 */
    private static final String PAGE_PERSONAL_PORTAL = "personalPortal";
    /**读后感*/
    private static final String PAGE_READING_REPORT_DETAIL = "readingReportDetail";
    
	//参数
    //推荐帖子
    private static final String PAGE_PARAM_RECOMMEND_ID = "recommendId";
    /**标明是一级页面*/
    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
    /**排行榜参数名称*/
    private static final String PAGE_PARAM_RANK_PARAM = "rankParam";
    /**有温度 uid*/
    private static final String PAGE_PARAM_UID = "uid";
    /**开始时间*/
    private static final String PAGE_PARAM_START_TIME = "starttime";
    /**读后感type*/
    private static final String PAGE_PARAM_TYPE = "type";

	public static final String TAG = BookReviewComponent.class.getName();
	
	public static String sCMP_PBL;
	public static String sRANK_PARAMS;
	public static String sCMP_PBL_BASE = "cmp://com.nd.pbl.pblrankinglist/rankingList?${params}";
	public static boolean PROPERTY_NEED_PANGLU_UPDOWN = false;

	public BookReviewComponent() {
		// Boolean.FALSE unboxes to false, so this block never runs; it only places a reference to
		// Hack in the constructor.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onInit() {
		// Measures how long setDataFromFactory takes and logs it in milliseconds.
		long sTime = System.currentTimeMillis();
		setDataFromFactory();
		long eTime = System.currentTimeMillis();
		Logger.i(TAG, "onInit消耗时间为：" + (eTime - sTime) + "毫秒");
	}

	private void setDataFromFactory() {
	}

	/**
	 * Reached through the event registration made in afterInit. It reloads factory data and always
	 * returns null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
    public MapScriptable reInit(Context context, MapScriptable table) {
		setDataFromFactory();
		return null;
    }

    @Override
    public void afterInit () {
    	long sTime = System.currentTimeMillis();
    	super.afterInit();
    	// Binds event_app_language_changed on this component's id to the method named by the
    	// literal "reInit", so renaming reInit without changing this string breaks the callback.
    	AppFactory.instance().registerEvent(this.getContext(), "event_app_language_changed", getId(), "reInit", true);
        long eTime = System.currentTimeMillis();
        Logger.i(TAG, "afterInit消耗时间为：" + (eTime - sTime) + "毫秒");
    }

	@Override
	public void onDestroy() {

	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		// pageName must not be null, since the first comparison calls equals on it; paramsMap may
		// be null, and every branch that reads a parameter checks for that first.
		String pageName = pageUri.getPageName();
		Map<String, String> paramsMap = pageUri.getParam();
		// Stays null when the URI has no recommendId, and is passed on as a null extra in that
		// case.
		String recommendId = null;
		
		if (pageName.equals(PAGE_BOOKREVIEW_RECOMMEND)) {
            Intent intent = new Intent(context, RecommendBookActivity.class);
            context.startActivity(intent);
        }else if (pageName.equals(PAGE_BOOKREVIEW_RECOMMENDLIST)) {// 推荐列表
			Intent intent = new Intent(context, RecommendListActivity.class);
			context.startActivity(intent);
		}else if (pageName.equals(PAGE_BOOKREVIEW_REVIEW_LIST)) {
            // Unlike the other parameter pages, the detail page opens even when paramsMap is null
            // or lacks recommendId.
            if (paramsMap != null) {
                recommendId = paramsMap.get(PAGE_PARAM_RECOMMEND_ID);

            }
            Intent intent = new Intent(context, RecommendDetailActivity.class);
            intent.putExtra(IntentConstants.KEY_FORUMPOSTINFO_ID, recommendId);
            context.startActivity(intent);
        } else if (pageName.equals(PAGE_BOOKREVIEW_COMMENT)) {// 评论
			if (paramsMap != null) {
				recommendId = paramsMap.get(PAGE_PARAM_RECOMMEND_ID);

				// If DataManager reports that a review for this recommendation is still being
				// sent, only a toast is shown; for example, a second tap during a send shows the
				// message and no editor opens.
				boolean reviewExit = DataManager.INSTANCE.checkReivewIsSendingState(recommendId);
				//如果书评，是发布中状态，则不弹出发布界面。直接提示
				if (reviewExit) {
					ToastUtil.showCustomToast(context, context.getResources().getString(R.string.bookreview_thread_local_sending_toast));
				} else {
					Intent intent = new Intent(context, RecommendReviewCommentActivity.class);
					intent.putExtra(IntentConstants.DETAIL_TO_EDIT, true );
					intent.putExtra(IntentConstants.KEY_FORUMPOSTINFO_ID, recommendId);
					context.startActivity(intent);
				}
			}
		} else if (pageName.equals(PAGE_BOOKREVIEW_BOOKREPORT)) { // 推荐报告页
			// The report opens only when parameters exist, but recommendId itself may still be
			// null.
			if (paramsMap != null) {
				recommendId = paramsMap.get(PAGE_PARAM_RECOMMEND_ID);

				Intent intent = new Intent(context, ReadBookReportActivity.class);
				intent.putExtra(IntentConstants.KEY_FORUMPOSTINFO_ID, recommendId);
				context.startActivity(intent);
			}
		
		}
		else if (pageName.equals(PAGE_PERSONAL_PORTAL)) {
			if (paramsMap != null) {
				String targetUid = paramsMap.get(PAGE_PARAM_UID);
				// An empty or missing uid opens nothing.
				if (!TextUtils.isEmpty(targetUid)) {
					Intent intent = new Intent(context, PersonalPortalActivity.class);
					intent.putExtra(PersonalPortalActivity.INTENT_KEY_UID, targetUid);
					context.startActivity(intent);
				}
			}
		}
		// 读后感
		else if (PAGE_READING_REPORT_DETAIL.equals(pageName)) {
			if (paramsMap != null) {
				String type = paramsMap.get(PAGE_PARAM_TYPE);
				String startTime = paramsMap.get(PAGE_PARAM_START_TIME);
				// Both type and starttime must be non-empty, otherwise nothing opens; they are
				// forwarded unchanged as strings.
				if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(startTime)) {
					Intent intent = new Intent(context, BookReviewReportDetailActivity.class);
					intent.putExtra(BookReviewReportDetailActivity.INTENT_KEY_TYPE, type);
					intent.putExtra(BookReviewReportDetailActivity.INTENT_KEY_START_TIME, startTime);
					context.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBack) {

	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		
		// Holds the descriptor naming the Activity class for the page, or stays null for unlisted
		// names, including recommendReport and readingReportDetail, which only goPage handles.
		PageWrapper page = null;
		String pageName = pageUri.getPageName();
		if (PAGE_BOOKREVIEW_RECOMMEND.equals(pageName)) { // 推荐页
			page = new PageWrapper(RecommendBookActivity.class.getName());
		}
		// This check calls equals on pageName, so a null name throws here while the first check
		// simply fails; the first two ifs are independent of the else-if chain below.
		if (pageName.equals(PAGE_BOOKREVIEW_RECOMMENDLIST)) { // 推荐列表
			page = new PageWrapper(RecommendListActivity.class.getName());
		}
		
		if (PAGE_BOOKREVIEW_REVIEW_LIST.equals(pageName)) { //书评列表
			page = new PageWrapper(RecommendDetailActivity.class.getName());
		}
		else if (PAGE_BOOKREVIEW_COMMENT.equals(pageName)) { // 评论
			
			page = new PageWrapper(RecommendReviewCommentActivity.class.getName());

		} 
		else if (PAGE_PERSONAL_PORTAL.equals(pageName)) {
			// Only the personal portal wrapper also receives the full PageUri.
			page = new PageWrapper(PersonalPortalActivity.class.getName(), pageUri);
		}
		if(page != null){
			// Every non-null wrapper gets IS_FIRST_GRADE_PAGE as both key and value, marking it as
			// a first-level page.
			page.setParam(IS_FIRST_GRADE_PAGE, IS_FIRST_GRADE_PAGE );
		}
		return page;
	}
	
    @Override
    public void loginInEvent(MapScriptable event) {
    	// Times the base login handling and logs the duration together with the id of the handling
    	// thread.
    	long sTime = System.currentTimeMillis();
    	super.loginInEvent(event);
        long eTime = System.currentTimeMillis();
        Logger.i(TAG, "loginEvent消耗时间为：" + (eTime - sTime) + "毫秒");
        Logger.i(TAG, "Component线程为：" + Thread.currentThread().getId());
    }
    
    @Override
    public void logOutEvent(MapScriptable event) {
    	// Section data is cleared before the base logout handling runs.
    	DataManager.INSTANCE.clearSectionData();
    	super.logOutEvent(event);
    }

}
