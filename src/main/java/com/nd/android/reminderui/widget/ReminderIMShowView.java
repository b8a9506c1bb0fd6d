/*
 * Shows a single dynamic item about a chat peer above a private chat, and falls back to the peer's
 * cloud album or hides itself when there is nothing to show. createView validates the host
 * parameters, and setViewFactory then starts a data command whose GetDynamicDataListener turns the
 * returned items into IMDynamicInfo objects. dataDealAndSave chooses one item by comparing them
 * with the copy cached in IMDynamicDao, then posts it through InternalHandler to the main thread.
 * On the main thread, dataDealWith builds a widget for the item, asks the presenter for album
 * data, or hides the view. The "YES"/"NO" value in mIsMore governs the tips, the background
 * colour, the automatic hiding and the per-uid success flag.
 */
package com.nd.android.reminderui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AnyThread;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.android.contentwidget.interfacer.IContentViewItemDefaultClickListener;
import com.nd.android.contentwidget.model.ImageElement;
import com.nd.android.reminder.bean.dynamic.UserDynamicList;
import com.nd.android.reminderui.GlobalSetting;
import com.nd.android.reminderui.ReminderComponent;
import com.nd.android.reminderui.activity.presenter.ReminderImShowPresenter;
import com.nd.android.reminderui.activity.viewInterface.IReminderIMShow;
import com.nd.android.reminderui.bean.CloudAlbumInfo;
import com.nd.android.reminderui.bean.IMDynamicInfo;
import com.nd.android.reminderui.bean.PhotoInfo;
import com.nd.android.reminderui.bean.ReminderMainListItemInfo;
import com.nd.android.reminderui.business.cmd.GetDynamic1To1DataCmd;
import com.nd.android.reminderui.business.dao.IMDynamicDao;
import com.nd.android.reminderui.utils.ReminderUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.dynamicwidget.bean.AlbumInfo;
import com.nd.sdp.android.dynamicwidget.bean.BirthdayInfo;
import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;
import com.nd.sdp.android.dynamicwidget.utils.ReminderWidgetUtil;
import com.nd.sdp.android.dynamicwidget.view.ReminderChatBirthdayView;
import com.nd.sdp.android.dynamicwidget.view.ReminderMutilPictureView;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

import utils.LogUtils;

/**
 * 提醒私聊首页显示的wegdit类，直接对外提供该类对外提供页面显示;此页面类为自适应完成
 *
 */
public class ReminderIMShowView extends FrameLayout implements IReminderIMShow{

    /**
     * Also used as the log tag by the static nested listener.
     */
    private static final String TAG = ReminderIMShowView.class.getSimpleName();
    private Context mContext;
    private LinearLayout mLlContainer;
    private LinearLayout mVSouceTypeViewContainer;
    private LinearLayout mLlTipsNetContainer;//网络缺失背景显示控件
    private ReminderItemBaseView mBaseView;
    private TextView mTvTipsLoading;//提示加载动画显示控件
    private View mVBottomLine;
    private View mVTopLine;//上部分背景线控件
    /**
     * Set only by setViewFactory after validation, and used as the key for DAO reads and writes,
     * the album request and the presenter's success flag.
     */
    private long mUid = 0;//好友用户的id
    /**
     * setViewFactory only ever stores "YES" or "NO" here, so every branch on this field checks
     * exactly one of those two strings.
     */
    private String mIsMore = "YES";//是否是(YES)或者否(NO)等待
    /**
     * The last item handed to dataDealWith, from which the displayed widget is built.
     */
    private ReminderMainListItemInfo mInfo;
    private ReminderImShowPresenter mPresenter;
    /**
     * Set once on detach and never reset, so every later result from the listener or the handler
     * is dropped.
     */
    private boolean mIsDetach = false;//标识当前view是否dettach
    /**
     * Created during field initialisation, before initView runs, so a result can be posted even
     * while the constructor is still running.
     */
    private InternalHandler mInternalHandler = new InternalHandler(this);

    /**
     * Moves the result of dataDealAndSave onto the main thread, holding the view only weakly so a
     * pending message does not keep a detached view alive.
     */
    static class InternalHandler extends Handler{

        private WeakReference<ReminderIMShowView> mWRView;

        public InternalHandler(ReminderIMShowView reminderIMShowView) {
            // Bound to the main looper whatever thread builds the view, because dataDealWith
            // changes views.
            super(Looper.getMainLooper());
            mWRView = new WeakReference<>(reminderIMShowView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages whose object has any other type are ignored.
            if(msg.obj instanceof IMDynamicInfo || msg.obj == null){//数据为null或者为正确数据都进行数据提供操作
                // If the view has already been collected, the message is simply dropped.
                if(mWRView.get() != null){
                    mWRView.get().dataDealWith((IMDynamicInfo)msg.obj);
                }
            }
        }
    }

    /**
     * Views are inflated here, so the view finder calls below and later visibility changes can
     * rely on the child views existing.
     */
    public ReminderIMShowView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化与ReminderIMShowView相关的视图
     */
    private void initView() {
        mPresenter = new ReminderImShowPresenter();
        // Attached before anything can call back, and detached again in onDetachedFromWindow.
        mPresenter.attach(this);
        // With attachToRoot set to true, the layout becomes a child of this FrameLayout, which is
        // why findViewById on this view finds its parts.
        LayoutInflater.from(mContext).inflate(R.layout.reminder_im_show_view_item, this, true);
        mLlContainer = (LinearLayout) findViewById(R.id.llContainer);
        mVSouceTypeViewContainer = (LinearLayout) findViewById(R.id.vSouceTypeViewContainer);
        mLlTipsNetContainer = (LinearLayout) findViewById(R.id.llTopsNetContainer);
        mTvTipsLoading = (TextView) findViewById(R.id.tvTipsLoading);
        mVTopLine = findViewById(R.id.vTopLine);
        mVBottomLine =  findViewById(R.id.vBottomLine);
    }

    /**
     * 初始化相关视图的显示状态：网络是否缺失等等
     */
    public void setInitViewShowStatus() {
        // Everything is reset first and then shown again for the mode: "YES" with network shows
        // the loading text, "YES" without network shows the network tip, and "NO" hides the whole
        // container until resultViewDealWith shows it again.
        mTvTipsLoading.setVisibility(GONE);
        mLlTipsNetContainer.setVisibility(GONE);
        mVSouceTypeViewContainer.setVisibility(GONE);
        mLlContainer.setVisibility(VISIBLE);
        if ("YES".equals(mIsMore)) {
            if (ReminderUtils.judgeNetWorkStatus(mContext)) {
                mTvTipsLoading.setVisibility(VISIBLE);
                mLlTipsNetContainer.setVisibility(GONE);
            } else {
                mTvTipsLoading.setVisibility(GONE);
                mLlTipsNetContainer.setVisibility(VISIBLE);
            }
        } else if ("NO".equals(mIsMore)) {
            mLlContainer.setVisibility(GONE);
        }
    }

    /**
     * 获取数据
     *
     * @param uid            uid
     */
    public void getData(long uid) {
        // In "NO" mode the view is hidden without any request once the presenter reports a success
        // for this uid, which dataDealWith records through saveCurrentUidIsRequestSurccess.
        if("NO".equals(mIsMore) && mPresenter.isRequestSuccess(getContext(), uid)){
            this.setVisibility(GONE);
        }else{
            GetDynamic1To1DataCmd mGetDynamic1To1DataCmd = new GetDynamic1To1DataCmd();
            mGetDynamic1To1DataCmd.setmUid(uid);
            // The result comes back through the cache or server callbacks of
            // GetDynamicDataListener, not as a return value.
            PageDelegate pageDelegate = new PageDelegate(new Object());
            pageDelegate.postCommand(mGetDynamic1To1DataCmd, new GetDynamicDataListener(this), null, false);
        }
    }

    /**
     * 获取云相册数据
     */
    @Override
    public void getCloudAlbum(MapScriptable mapScriptable) {
        // Map to CloudAlbumInfo to multi-picture widget; a null at any step ends in
        // resultViewDealWith collapsing the container.
        CloudAlbumInfo cloudAlbumData = getCloudAlbumData(mapScriptable);
        IContentView cloudalBumView = getCloudalBumView(cloudAlbumData);
        resultViewDealWith(cloudalBumView);
    }

    /**
     * 数据集成策略
     *
     * 1.若来源数据不为null,则展示来源数据，不为更多时，记录当前uid已请求成功
     * 2.若来源数据为null,则判断是isMore，为更多则为获取云相册，不为更多，则（没有更多）隐藏此窗口
     *
     * @param info
     */
    @UiThread
    private void dataDealWith(IMDynamicInfo info) {
        // Results are dropped when the view is detached or its activity is finishing; if no
        // activity can be resolved from the context, processing still goes ahead.
        if(!mIsDetach){
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
            if(activity == null || !activity.isFinishing()){
                // A null item means nothing is to be shown: "NO" mode hides the whole view, while
                // "YES" mode asks the presenter for album data for mUid, passing 4 as its last
                // argument.
                if(info == null){
                    if("NO".equals(mIsMore)){
                        this.setVisibility(GONE);
                    }else {
                        mPresenter.getCloudAlbumData(getContext().getApplicationContext(), mUid, 4);
                    }
                }else{
                    mInfo = info;
                    if ("NO".equals(mIsMore)) {//当缓存保存成功，且为第二次重新获取时，认为第二次请求成功，无需再进行第二次请求
                        mPresenter.saveCurrentUidIsRequestSurccess(getContext().getApplicationContext(), mUid);
                    }
                    //集成系统
                    IContentView integrateContent = ReminderUtils.getViewByContentType(mInfo, mContext);
                    resultViewDealWith(integrateContent);
                }
            }
        }
    }

    /**
     * 视图转化后的处理
     * @param integrateContent
     */
    private void resultViewDealWith(IContentView integrateContent) {
        // Only the inner container is hidden, and this FrameLayout keeps its own visibility.
        if (integrateContent == null) {
            mLlContainer.setVisibility(GONE);
        } else {
            // The cast requires every content view reaching this method, whether from the item
            // path or the album path, to be a ReminderItemBaseView.
            mBaseView = (ReminderItemBaseView) integrateContent;
            mTvTipsLoading.setVisibility(GONE);
            mLlTipsNetContainer.setVisibility(GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Birthday widgets get no margins, no divider lines and a transparent background; all
            // others get the dimension margins, both lines and the background for the current
            // mode.
            if(!(mBaseView instanceof ReminderChatBirthdayView)) {
                lp.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.reminder_chat_dynamic_item_margin_left_right),
                        getResources().getDimensionPixelSize(R.dimen.reminder_chat_dynamic_item_margin_top),
                        getResources().getDimensionPixelSize(R.dimen.reminder_chat_dynamic_item_margin_left_right),
                        getResources().getDimensionPixelSize(R.dimen.reminder_chat_dynamic_item_margin_bottom)
                );
                mVBottomLine.setVisibility(VISIBLE);
                mVTopLine.setVisibility(VISIBLE);
                setBackgroundNormal();
            }else{
                mVBottomLine.setVisibility(GONE);
                mVTopLine.setVisibility(GONE);
                mBaseView.setBackground(R.color.reminder_chat_dynamic_item_bg_transport);
                mLlContainer.setBackgroundResource(R.color.reminder_chat_dynamic_item_bg_transport);
            }
            // Each call replaces the previous child, so this container holds only the latest view.
            mVSouceTypeViewContainer.removeAllViews();
            mVSouceTypeViewContainer.addView(mBaseView, lp);
            mVSouceTypeViewContainer.setVisibility(VISIBLE);
            mLlContainer.setVisibility(VISIBLE);
            // In "NO" mode the top line is hidden even for non-birthday widgets.
            if ("NO".equals(mIsMore)) {
                mVTopLine.setVisibility(GONE);
                //控件展示后，自动隐藏;
                startAnimationCountDown();
            }

            // Once a click on the item has been handled, the whole widget hides.
            mBaseView.setOnItemDefaultClickListener(new IContentViewItemDefaultClickListener() {
                @Override
                public void OnContentViewItemBeforeClickListener(Map<String, Object> map) {
                }

                @Override
                public void OnContentViewItemAfterClickListener(Map<String, Object> map) {
                    setVisibility(GONE);
                }
            });
            // The child was replaced and the content is wrap_content, so a new layout pass is
            // needed.
            requestLayout();
        }
    }

    /**
     * 背景设置(若为更多设置背景为更多背景，不为更多设置背景为内部背景)
     */
    private void setBackgroundNormal() {
        LogUtils.d("dynamic_log", "setBackgroundNormal");
        // resultViewDealWith assigns mBaseView just before calling this method, so the check only
        // matters for other callers.
        if(mBaseView != null){
            if("YES".equals(mIsMore)){
                mBaseView.setBackground(R.color.reminder_chat_dynamic_item_bg_ismore);
                mLlContainer.setBackgroundColor(getResources().getColor(R.color.reminder_chat_dynamic_item_bg_ismore));
            }else{
                mBaseView.setBackground(R.color.reminder_chat_dynamic_item_bg_normal);
                mLlContainer.setBackgroundColor(getResources().getColor(R.color.reminder_chat_dynamic_item_bg_normal));
            }
        }
    }

    /**
     * 开始倒计时(5)，结束后以动画隐藏当前视图
     */
    private void startAnimationCountDown() {
        // The countdown emits values and then completes; completion hides this view with an
        // animation, while an error is only logged, so the view stays.
        ReminderUtils.countdown(5)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        LogUtils.d("dynamic_log", "开始计时");
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.d("dynamic_log", "计时完成");
                        ReminderUtils.hiddenViewAnim(ReminderIMShowView.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("dynamic_log", e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtils.d("dynamic_log", "计时中：" + integer);
                    }
                });
    }

    /**
     * 外部获取对象的方法
     * @param context  上下文对象
     * @param param    参数(H5)
     * @return
     */
    public static ReminderIMShowView createView(Context context, MapScriptable param){
        // Returns null for a null context, a null map, fewer than two entries, a uid that is not a
        // Long, an isMore that is not a String, or a uid equal to the signed-in user's uid.
        ReminderIMShowView reminderIMShowView = null;
        if(context != null && param != null && param.size() >= 2){
            Object uid = param.get("uid");
            Object isMore = param.get("isMore");
            // Example: {"uid": 123L, "isMore": "YES"} with a signed-in uid of 456 yields a view,
            // while an Integer 123 fails the Long check and yields null.
            if(uid instanceof Long && isMore instanceof String && (((Long)uid).longValue() != GlobalSetting.getUid())){
                reminderIMShowView = new ReminderIMShowView(context);
                reminderIMShowView.setViewFactory((String) isMore, (long)uid);
            }
        }
        return reminderIMShowView;
    }

    /**
     * Only stores the value and refreshes no views; setViewFactory calls setInitViewShowStatus
     * right after it.
     */
    public void setIsMore(String isMore) {
        this.mIsMore = isMore;
    }

    public void setViewFactory(String isMore, long uid) {
        LogUtils.e("dynamic_log", "uid:" + uid + " isMore: " + isMore);
        setVisibility(GONE);//在工厂方法执行之前，隐藏当前view，防止背景等视图的延迟显示
        // isMore must be exactly "YES" or "NO", and a negative uid is rejected while 0 is
        // accepted; on either error the view stays gone.
        if (!"YES".equals(isMore) && !"NO".equals(isMore)) {
            LogUtils.e("dynamic_log", "isMore param error!");
        } else if (uid < 0) {
            LogUtils.e("dynamic_log", "uid param error!");
        }else{
            setVisibility(VISIBLE);
            this.mUid = uid;
            setIsMore(isMore);
            setInitViewShowStatus();//设置初始化数据视图的展示状态
            // Without network no request is made, so the view keeps the network tip in "YES" mode
            // or stays collapsed in "NO" mode.
            if (ReminderUtils.judgeNetWorkStatus(mContext)) {
                getData(uid);
            }
        }
    }

    /**
     * A "result" key in the map is treated as a failed fetch; otherwise the whole map is written
     * back to JSON and parsed into CloudAlbumInfo, and either parse exception gives null.
     */
    private CloudAlbumInfo getCloudAlbumData(MapScriptable mapScriptable){
        if(mapScriptable == null) return null;
        Object result = mapScriptable.get("result");
        if(result != null){
            LogUtils.d("dynamic_log", "获取相册数据失败.");
            return null;
        }
        try {
            String ans = Json2Std.getObectMapper().writeValueAsString(mapScriptable);
            return ClientResourceUtils.stringToObj(ans, CloudAlbumInfo.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A widget is returned only when at least one photo has a non-null ImageElement; otherwise the
     * result is null and the container collapses.
     */
    private IContentView getCloudalBumView(CloudAlbumInfo cloudAlbumInfo){
        ReminderMutilPictureView view = null;
        if(cloudAlbumInfo == null) {
            LogUtils.d("dynamic_log", "相册数据转换失败.");
        }else{
            AlbumInfo albumInfo = new AlbumInfo();
            albumInfo.setUid(mUid);
            ArrayList<PhotoInfo> photoInfos = cloudAlbumInfo.getPhotoInfos();
            if(photoInfos != null){
                ArrayList<ImageElement> imageElements = new ArrayList<>();
                for(PhotoInfo photoInfo : photoInfos){
                    ImageElement imageElement = photoInfo.getImageElement();
                    if(imageElement != null){
                        imageElements.add(imageElement);
                    }
                }

                if(!imageElements.isEmpty()){
                    albumInfo.setImageElements(imageElements);
                    // The widget is obtained from the shared dynamic-chat widget manager under the
                    // key "mutil_picture" and bound to an AlbumInfo carrying mUid.
                    view = (ReminderMutilPictureView) ReminderComponent.sWidgetManagerDynamicChat.getContentView(mContext, "mutil_picture", null);
                    view.bindViewModelWithPayload(albumInfo);
                    view.setOnItemDefaultClickListener(new IContentViewItemDefaultClickListener() {
                        @Override
                        public void OnContentViewItemBeforeClickListener(Map<String, Object> map) {
                        }

                        @Override
                        public void OnContentViewItemAfterClickListener(Map<String, Object> map) {
                            setVisibility(GONE);
                        }
                    });
                }
            }
        }
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.detach();
        mIsDetach = true;
    }

    /**
     * Static, and holds the view only weakly, so a pending command does not keep the view alive.
     */
    private static class GetDynamicDataListener implements IDataRetrieveListener<UserDynamicList> {

        private WeakReference<ReminderIMShowView> mWRView;

        public GetDynamicDataListener(ReminderIMShowView reminderIMShowView) {
            mWRView = new WeakReference<>(reminderIMShowView);
        }

        @Override
        public void onCacheDataRetrieve(UserDynamicList model, boolean expire) {
            LogUtils.d(TAG, "isCache expire:" + expire);
            if(!expire){
                afterGetData(model, true);
            }
        }

        @Override
        public void onServerDataRetrieve(UserDynamicList model) {
            LogUtils.d(TAG, "Net");
            afterGetData(model, false);
        }

        @Override
        public void done() {

        }

        @Override
        public void onException(Exception exception) {
            ReminderIMShowView reminderIMShowView = mWRView.get();
            // The album fallback is triggered only in "YES" mode and only when no widget has been
            // shown yet; in "NO" mode an exception leaves the view as it is.
            if(reminderIMShowView != null && !reminderIMShowView.mIsDetach
                    && "YES".equals(reminderIMShowView.mIsMore) && reminderIMShowView.mBaseView == null){
                reminderIMShowView.dataDealAndSave(null);
            }
        }

        @Override
        public Handler getCallBackLooperHandler() {
            // No callback handler is supplied; dataDealAndSave itself hands its result to the main
            // thread through mInternalHandler.
            return null;
        }

        /**
         * data deal and save
         * @param model
         * @param isCache
         * iscache:为true，从缓存获取数据;
         * 为false，获取数据为null时，为空数据;为false为从网络获取数据
         */
        private void afterGetData(UserDynamicList model, boolean isCache) {
            ReminderIMShowView reminderIMShowView = mWRView.get();
            if(reminderIMShowView != null && !reminderIMShowView.mIsDetach){
                Log.e(TAG, "iscache: " + isCache);
                try {
                    // A null model is replaced with an empty UserDynamicList so that getItems can
                    // be called on it.
                    if(model == null) {
                        model = new UserDynamicList();
                    }
                    List<Map<String, Object>> items =  model.getItems();
                    if(items != null){
                        LinkedList<IMDynamicInfo> itemInfos = new LinkedList<>();
                        // Each item needs a String "content-type" that passes the dynamic-chat
                        // filter; its "content" is written back to JSON and parsed into the class
                        // for that type.
                        for(Map<String, Object> item : items) {
                            Object obj = item.get("content-type");
                            if(obj instanceof String){
                                String contentType = (String) obj;
                                if(ReminderUtils.viewTypeFilterToDynamicChat(contentType)){//确保与互动消息显示模块一致
                                    Class classType = ReminderUtils.getClassType(contentType);
                                    String infoStr = Json2Std.getObectMapper().writeValueAsString(item.get("content"));
                                    IMDynamicInfo itemInfo = new IMDynamicInfo();
                                    itemInfo.setItemType(contentType);
                                    itemInfo.setSourcesBaseType((SourcesBaseType) ClientResourceUtils.stringToObj(infoStr, classType));
                                    itemInfo.setInfo(infoStr);
                                    itemInfo.setDynamicObjectUid(reminderIMShowView.mUid);
                                    itemInfo.setCurrUid(GlobalSetting.getUid());
                                    itemInfo.setCacheTime(System.currentTimeMillis());//设置缓存时间
                                    // The identifier joins the content type and the payload's data
                                    // string, and dataDealAndSave uses it to recognise the same
                                    // item in the cache.
                                    itemInfo.setIdentifier(contentType + itemInfo.getSourcesBaseType().getDataStr());
                                    itemInfos.add(itemInfo);
                                }
                            }
                        }
                        // The list may be empty if every item was filtered out, and
                        // dataDealAndSave treats that the same as null.
                        reminderIMShowView.dataDealAndSave(itemInfos);
                    }else{
                        reminderIMShowView.dataDealAndSave(null);
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    reminderIMShowView.dataDealAndSave(null);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    reminderIMShowView.dataDealAndSave(null);
                }
            }
        }
    }

    /**
     * 数据逻辑展示及存储策略
     *
     * @param itemInfos
     */
    @WorkerThread
    private void dataDealAndSave(List<IMDynamicInfo> itemInfos) {
        // The first birthday item wins if its date is today; otherwise the first non-birthday item
        // is compared with the cache. A cached birthday dated today wins, a cached birthday from
        // another day is replaced, and a cached item with the same identifier is shown only on the
        // day it was cached.
        IMDynamicInfo netInfo = null;
        if(itemInfos != null && itemInfos.size() > 0){
            for(IMDynamicInfo info : itemInfos){
                if("birthday".equals(info.getItemType())) {
                    netInfo = info;
                    break;
                }
            }
            //判断是否是生日信息
            boolean isShowBirthday = isShowBirthday(netInfo);//验证获得生日信息是否应该显示
            IMDynamicDao dao = new IMDynamicDao();
            IMDynamicInfo cacheInfo;
            if(isShowBirthday){
                // Stored over whatever record the DAO held for this pair of users.
                dao.insertIMDynamicInfo(netInfo, mUid, GlobalSetting.getUid());//无论是否为更多，只要是生日原则上都应该在第一步展示
            }else{
                if(netInfo != null){
                    //生日不需展示时，取列表中首条非生日类型的数据
                    IMDynamicInfo birthdayInfo = netInfo;
                    netInfo = null;
                    for(IMDynamicInfo info : itemInfos) {
                        // Types are compared, so every birthday entry is skipped, not only the
                        // first one.
                        if(!birthdayInfo.getItemType().equals(info.getItemType())){
                            netInfo = info;
                            break;
                        }
                    }
                }else{
                    // With no birthday in the list, the first item is chosen.
                    netInfo = itemInfos.get(0);
                }
                if(netInfo != null){//列表中没有需展示的生日，取出列表中的数据进行缓存，展示地点为第二步显示
                    cacheInfo = dao.queryIMDynamicInfo(mUid, GlobalSetting.getUid());
                    if(cacheInfo != null){
                        try {
                            // The cache keeps the raw JSON, so the payload is rebuilt to let
                            // isShowBirthday read its date; if that fails, the payload stays unset
                            // and the check returns false.
                            cacheInfo.setSourcesBaseType((SourcesBaseType) ClientResourceUtils.stringToObj(cacheInfo.getInfo(), ReminderUtils.getClassType(cacheInfo.getItemType())));
                        } catch (ResourceException e) {
                            e.printStackTrace();
                        }
                    }
                    if(cacheInfo != null && "birthday".equals(cacheInfo.getItemType())){//缓存中存储的为生日
                        if(isShowBirthday(cacheInfo)){
                            netInfo = cacheInfo;
                        }else{//缓存为生日但不是当天，用网络替换缓存
                            dao.insertIMDynamicInfo(netInfo, mUid, GlobalSetting.getUid());
                        }
                    }else{
                        // For a matching identifier nothing is re-inserted, so the original cache
                        // time is kept. Example: item A first cached yesterday and fetched again
                        // today becomes null, while A cached this morning is shown again.
                        if(cacheInfo != null && cacheInfo.getIdentifier().equals(netInfo.getIdentifier())){//判断是否是相同
                            //显示时间为今天
                            if(!ReminderWidgetUtil.isSameDay(cacheInfo.getCacheTime(), System.currentTimeMillis())){
                                netInfo = null;
                            }
                        }else{
                            dao.insertIMDynamicInfo(netInfo, mUid, GlobalSetting.getUid());
                        }
                    }
                }
            }
        }
        // The chosen item goes to the main thread, and null there means nothing to show.
        Message msg = Message.obtain();
        msg.obj = netInfo;
        mInternalHandler.sendMessage(msg);
    }

    /**
     * 判断给定的生日数据是否在允许展示此列表时展示，为false，则进行第二步操作
     *
     * @param birdthdayInfo
     * @return true:不为空且生日是当天
     */
    @AnyThread
    private boolean isShowBirthday(IMDynamicInfo birdthdayInfo) {
        // True only when the payload is a BirthdayInfo whose non-null createdAt falls on the
        // current day by ReminderWidgetUtil.isSameDay.
        if(birdthdayInfo != null){
            if(birdthdayInfo.getSourcesBaseType() instanceof  BirthdayInfo){
                Date createdAt = ((BirthdayInfo)birdthdayInfo.getSourcesBaseType()).getCreatedAt();
                if(createdAt != null && ReminderWidgetUtil.isSameDay(createdAt.getTime(), System.currentTimeMillis())){
                    return true;
                }
            }
        }
        return false;
    }
}
