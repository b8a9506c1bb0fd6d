/*
 * Keeps the user's current praise privilege and the pictures used for praise, and sends praise
 * requests that may spend that privilege. getPrivilegeConfig looks up a usable privilege on an io
 * thread and stores it in the shared static mCurPrivilegeIdItem on the main thread.
 * doPrivilegePraise reads that field on an io thread to choose between a normal and a privileged
 * praise, and when a privilege is spent, usePrivilege counts the use locally. When the use limit
 * is reached, it clears the field and fetches again. A consume error from the server forces a
 * refetch through handlePrivilegePraiseError. Separately, loadImage fills a drawable cache once
 * from praisePicList, with six built-in icons as the fallback.
 */
package com.nd.android.weiboui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.weiboui.activity.PrivilegePraiseGuideActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.weibo.GuideShowPrefs;
import com.nd.android.weiboui.utils.weibo.MicroblogReadReporter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.UserSession;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum PrivilegeManager {
    INSTANCE;
    private PrivilegeManager() {
    }
    /**
     * Function id sent with privileged praise and used to look up the praise privilege.
     */
    public static final String PRIVILEGE_FUNTION_ID ="MICROBLOG_PRAISE";
    public static int NORMAL_PRAISE = -1;
    public static int PRIVILEGE_PRAISE = -2;
    /**
     * Written on the main thread by getPrivilegeConfig, read on io threads by doPrivilegePraise,
     * and set to null by usePrivilege once its use count hits the limit, or by reset; null means
     * every praise goes out as a normal one.
     */
    public static PrivilegeIdItem mCurPrivilegeIdItem = null;

    public interface ProgressListener{
        void onProgressChanged(int value, float centerX, float centerY);
    }
    /**
     * Set to true by PrivilegePictureManger.readPrivilegeLayoutPicJson once the layout JSON parses
     * to a non-empty list, so later reads are skipped.
     */
    public static boolean IsMultiPicLayoutGenerated = false;
    /**
     * Asset-style paths read by loadImage; each is turned into a drawable resource name, and paths
     * that match no resource are skipped.
     */
    public static ArrayList<String> praisePicList = new ArrayList<>();
    /**
     * Cache filled at most once by loadImage unless setDrawables replaces its contents;
     * getDrawables hands out this same list object.
     */
    private static ArrayList<Drawable> drawables = new ArrayList<>();
    /**
     * Intrinsic size of the last drawable loaded from praisePicList, or of the first fallback icon
     * when none resolved; stays 0 until loadImage runs.
     */
    public static int privilegePicHeight = 0;
    public static int privilegePicWidth = 0;

    public static void loadImage(Context mContext){
        // A non-empty cache means loading already happened, so repeated calls cost nothing and
        // setDrawables contents are not overwritten.
        if(drawables.size() > 0){
            return;
        }
        int size = praisePicList.size();
        if( size > 0) {
            for (int i = 0; i < size; i++) {
                String filePath = praisePicList.get(i);
                // Strips the folder prefix and extension to get a resource name, e.g.
                // "images/star.png" becomes "star"; getIdentifier returns 0 when no drawable has
                // that name.
                int resId = mContext.getResources().getIdentifier(filePath.replace("images/", "").replace(".png", ""), "drawable", mContext.getPackageName());
                if(resId != 0) {
                    Drawable d = mContext.getResources().getDrawable(resId);
                     drawables.add(d);
                    // Overwritten on each match, so the recorded size is that of the last resolved
                    // picture.
                    privilegePicHeight =d.getIntrinsicHeight();
                    privilegePicWidth = d.getIntrinsicWidth();
                }
            }
        }
        // Used when praisePicList is empty or none of its entries resolved, so the cache always
        // ends with at least the six built-in icons.
        if (drawables.size() == 0)
        {
            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color2);
            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color5);
            Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color6);
            Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color4);
            Drawable drawable5 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color1);
            Drawable drawable6 = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_color3);

            drawables.add(drawable1);
            drawables.add(drawable2);
            drawables.add(drawable3);
            drawables.add(drawable4);
            drawables.add(drawable5);
            drawables.add(drawable6);

            privilegePicHeight =drawable1.getIntrinsicHeight();
            privilegePicWidth = drawable1.getIntrinsicWidth();

        }
    }

    /**
     * Returns the live cache, so callers see later changes made by setDrawables.
     */
    public static List<Drawable> getDrawables()
    {
        return drawables;
    }
    public static void setDrawables(List<Drawable> drawables2)
    {
        // A null or empty list is ignored, so the cache cannot be emptied through this method.
        if(drawables2 == null || drawables2.isEmpty())
        {
            return;
        }
        // Replaces the contents in place so lists already returned by getDrawables stay current.
        drawables.clear();
        drawables.addAll(drawables2);
    }

    /**
     * forceUpdate is passed through to PrivilegeUtils.findUsablePrivilege; the lookup is skipped
     * entirely when the praise-privilege feature is off or the user is a guest, leaving
     * mCurPrivilegeIdItem unchanged.
     */
    public static void getPrivilegeConfig(final boolean  forceUpdate) {

        if(!WeiboComponent.PROPERTY_PRIVILEGE_PRAISE_ENABLE){
            return;
        }
        if(UserSession.isGuest()){
            return;
        }

        // The lookup runs on Schedulers.io() and its result is applied on the main thread, so the
        // shared field is only assigned on the main thread.
        Single.create(new Single.OnSubscribe<PrivilegeIdItem>() {
            @Override
            public void call(SingleSubscriber<? super PrivilegeIdItem> singleSubscriber) {
                fetchPrivilegeConfig(singleSubscriber);

            }

            public void fetchPrivilegeConfig(SingleSubscriber<? super PrivilegeIdItem> singleSubscriber) {
                try {
                    PrivilegeIdItem cur = PrivilegeUtils.findUsablePrivilege(PrivilegeManager.PRIVILEGE_FUNTION_ID, "",forceUpdate);
                    singleSubscriber.onSuccess(cur);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<PrivilegeIdItem>() {
            @Override
            public void onSuccess(PrivilegeIdItem privilegeIdItem) {
                applyPrivilegeConfig(privilegeIdItem);

            }

            public void applyPrivilegeConfig(PrivilegeIdItem result) {
                // A null result is stored as is, which turns privileged praise off until the next
                // successful lookup.
                mCurPrivilegeIdItem = result;
                MicroblogReadReporter.refreshPrivilegeState();
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * mIrtNum is only sent with a privileged praise; a normal praise ignores it.
     */
    public static void doPrivilegePraise(final MicroblogInfoExt mTopicInfo, final int mIrtNum) {
        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                praiseWithPrivilege(singleSubscriber);

            }

            public void praiseWithPrivilege(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                try {
                    MicroblogInterActionExt result;
                    boolean isUsePrivilege = false;
                    boolean isHasPrivilege = false;
                    String functionId="";
                    String userFunctionId="";

                    CmtIrtObjectCounter cmtIrtObjectCounter = mTopicInfo.getObjectCount();

                    // A privilege is only considered when this post was already praised; a first
                    // praise always goes out as a normal one.
                    if (cmtIrtObjectCounter.getPraisedAlready() > 0) {
                        //已点赞过再次点赞则使用特权

                        if(mCurPrivilegeIdItem == null){
                            //当前没有可用的特权，则普通点赞
                        }else{
                            functionId = PrivilegeManager.PRIVILEGE_FUNTION_ID;
                            userFunctionId = mCurPrivilegeIdItem.getUserFunctionId();//除了这个，还需要用到functionId
                            isUsePrivilege = true;
                            //当前特权与原特权是否相同
                            final String oldFunctionId = mTopicInfo.getObjectCount().getFunctionId();
                            final String oldUserFunctionId = mTopicInfo.getObjectCount().getUserFunctionId();
                            // If the post already records the same function id and user function
                            // id, the privilege counts as already spent on it, e.g. praising it a
                            // third time with an unchanged privilege does not raise the local use
                            // count again.
                            if (functionId.equals(oldFunctionId) && userFunctionId.equals(oldUserFunctionId))
                                isHasPrivilege = true;
                        }
                    }

                    if (isUsePrivilege) {
                        result = MicroblogManager.INSTANCE.getMicroblogInteractionService().privilegePraise(mTopicInfo.createMicroblogScope(), mIrtNum, mTopicInfo.getUid(), mTopicInfo.getId(),
                                functionId, userFunctionId);
                    } else {
                        result = MicroblogManager.INSTANCE.getMicroblogInteractionService().praise(mTopicInfo.createMicroblogScope(), mTopicInfo.getUid(), mTopicInfo.getId());

                    }

                    // Only the first privileged praise on a post with a new privilege records the
                    // ids on the counter, counts a use and writes the post back through
                    // MicroblogReadReporter.
                    if (isUsePrivilege && !isHasPrivilege)
                    {
                        mTopicInfo.getObjectCount().setFunctionId(functionId);
                        mTopicInfo.getObjectCount().setUserFunctionId(userFunctionId);
                        // Runs on the io thread; when it exhausts the privilege it clears the
                        // shared field and starts a new lookup from here.
                        PrivilegeManager.usePrivilege(userFunctionId);

                        MicroblogReadReporter.updateMicroblog(
                                AppFactory.instance().getApplicationContext(),
                                mTopicInfo.getId(),
                                mTopicInfo);
                    }

                    // The server result is passed on even though the main-thread handler does
                    // nothing with it; failures go to handlePrivilegePraiseError.
                    singleSubscriber.onSuccess(result);
                } catch (DaoException e) {
                    Logger.e(PrivilegeManager.class,e.getMessage());
                    singleSubscriber.onError(e);
                }


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
            @Override
            public void onSuccess(MicroblogInterActionExt microblogInterActionExt) {
                handlePraiseResult(microblogInterActionExt);
            }

            public void handlePraiseResult(MicroblogInterActionExt result) {


            }


            @Override
            public void onError(Throwable throwable) {
                handlePrivilegePraiseError(throwable);
            }
        });

    }

    /**
     * Only counts a use when userFunctionId matches the held privilege and it has a positive limit
     * not yet reached. With a limit of 3 and 2 used, the count becomes 3, which meets the limit,
     * so the privilege is dropped and refetched without forcing an update.
     */
    private static void usePrivilege(String userFunctionId) {
        if (mCurPrivilegeIdItem != null && mCurPrivilegeIdItem.getUserFunctionId().equals(userFunctionId)) {
            final int privilegeUseTimes = mCurPrivilegeIdItem.getCountUsed();
            final int maxUseTimes = mCurPrivilegeIdItem.getCountLimit();
            if (maxUseTimes > 0 && privilegeUseTimes < maxUseTimes) { // less than count limit
                mCurPrivilegeIdItem.setCountUsed(mCurPrivilegeIdItem.getCountUsed() + 1);
                if(mCurPrivilegeIdItem.getCountUsed() >= mCurPrivilegeIdItem.getCountLimit()){
                    mCurPrivilegeIdItem = null;
                    getPrivilegeConfig(false);
                }
            }
        }
    }

    /**
     * Only a DaoException whose extra error code is the reward-consume error triggers a forced
     * refetch; null, other exception types and other codes change nothing.
     */
    public static void handlePrivilegePraiseError(Throwable e) {

        if(e == null){
            return;
        }

        if(e instanceof DaoException){
            DaoException daoException = (DaoException) e;
            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
            if( extraErrorInfo != null ){
                if("INTERACTION/REWARD_CONSUME_ERROR".equals(extraErrorInfo.getCode())){
                    getPrivilegeConfig(true);
                }


            }
        }

    }



    /**
     * Asks the interaction service to cancel every privileged praise on the post by id; the result
     * and any error are not applied to local state.
     */
    public static void cancelAllPrivilegePraise(final MicroblogInfoExt mTopicInfo) {

        Single.create(new Single.OnSubscribe<MicroblogInterActionExt>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {
                cancelAllPraise(singleSubscriber);

            }

            public void cancelAllPraise(SingleSubscriber<? super MicroblogInterActionExt> singleSubscriber) {

                try {

                    MicroblogInterActionExt result = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPrivilegePraise( mTopicInfo.getId());
                    singleSubscriber.onSuccess(result);
                } catch (DaoException e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogInterActionExt>() {
            @Override
            public void onSuccess(MicroblogInterActionExt microblogInterActionExt) {
                handleCancelResult(microblogInterActionExt);
            }

            public void handleCancelResult(MicroblogInterActionExt result) {

            }

            @Override
            public void onError(Throwable throwable) {
            }
        });

    }

    /**
     * Builds a list of at most two guide images: the barrage guide when barrage is enabled, then
     * the privilege praise guide when a privilege is usable. Each is shown only once because its
     * flag is stored before the activity starts, and nothing is launched when the list is empty.
     */
    public static void ShowGuideActivity(Activity context){
        ArrayList<Integer> imageIds = new ArrayList<>(2);
        if(WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE){
            // 是否已出现过
            boolean isShowing = GuideShowPrefs.getBoolean(context, "microblog_barrage_GUIDE_SHOW", false, false);
            if (!isShowing) {
                imageIds.add(R.drawable.social_barrage_icon_guide);
                GuideShowPrefs.putBoolean(context, "microblog_barrage_GUIDE_SHOW", false, true);
            }
        }
        if(PrivilegeManager.isPrivilegeEnable()){
            // 是否已出现过
            boolean isShowing = GuideShowPrefs.getBoolean(context, "microblog_privilege_praise_GUIDE_SHOW", true, false);
            if (!isShowing) {
                imageIds.add(R.drawable.social_weibo_guide_praise);
                GuideShowPrefs.putBoolean(context, "microblog_privilege_praise_GUIDE_SHOW", true, true);
            }
        }
        if(imageIds.size()>0){

            Intent privilegeIntent = new Intent(context, PrivilegePraiseGuideActivity.class);
            privilegeIntent.putIntegerArrayListExtra("INTENT_KEY_IMAGEIDS", imageIds);
            context.startActivity(privilegeIntent);
        }
    }

    /**
     * 当前用户是否可用特权
     */
    public static boolean isPrivilegeEnable(){
        // True only after a lookup has stored a privilege and while the session does not disable
        // privileges.
        return mCurPrivilegeIdItem != null && !UserSession.isPrivilegeDisabled();
    }
    
    /**
     * Only clears the held privilege; cached drawables, pictures and sizes are kept.
     */
    public static void reset(){
        mCurPrivilegeIdItem = null;
    }
}
