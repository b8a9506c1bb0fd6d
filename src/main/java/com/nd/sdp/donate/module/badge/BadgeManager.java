/*
 * Decides in the background whether the donation component's red badge should appear, and sends
 * show or hide badge events through AppFactory. handleOnBadgeEvent reads the current user's cached
 * new-project count from NewProjectCountDao and refreshes it from the donation service. Only when
 * the refresh reports new projects does it store the result and, in onPostExecute, call
 * sendShowRedPointEvent. Both send methods use the same badge id, and the class is a lazily
 * created singleton.
 */
package com.nd.sdp.donate.module.badge;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.NewProjectCountBean;
import com.nd.sdp.donate.ComponentConfig;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 小红点管理类
 */

public class BadgeManager {

    /**
     * Badge id carried by both the show and the hide event; the two must match for a hide to
     * remove the badge a show added.
     */
    private static final String RED_POINT_EVENT = "cmp://com.nd.social.donatecomponent/main";

    /**
     * Holder-class idiom: INSTANCE is created when SingletonHolder is first loaded, without
     * explicit locking.
     */
    public static BadgeManager instance() {
        return SingletonHolder.INSTANCE;
    }

    private BadgeManager() {
    }

    public void handleOnBadgeEvent(final Context context) {
        // When this config flag is off, no task runs and no badge event is sent.
        if(ComponentConfig.INSTANCE.isShowOpenReadHot()){
            new GetRedPointTask(){
                @Override
                protected Boolean doInBackground(Void... params) {
                    String uid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
                    boolean isShow = false;
                    try {
                        NewProjectCountDao newProjectCountDao = new NewProjectCountDao();
                        NewProjectCountBean newProjectCountBean = newProjectCountDao.getUserReviewCount(uid);//先从本地查库
                        // No cached row: fetch with 0 as the start time, store the result and
                        // leave isShow false, so the first check only seeds the cache and shows no
                        // badge.
                        if(newProjectCountBean == null){
                            newProjectCountBean = DonateSdkManager.getInstance().getProjectService().getNewProjectCount(0);
                            newProjectCountBean.setUserId(uid);
                            newProjectCountDao.updateBookReviewCount(newProjectCountBean);
                        }else if(newProjectCountBean.getCacheTime() < System.currentTimeMillis()){
                            newProjectCountBean = DonateSdkManager.getInstance().getProjectService().getNewProjectCount(newProjectCountBean.getCacheTime());
                            newProjectCountBean.setUserId(uid);
                            if(newProjectCountBean.getNewProject() > 0){
                                newProjectCountDao.updateBookReviewCount(newProjectCountBean);
                                isShow = true;
                            }else {
                                isShow = false;
                            }
                        }
                    } catch (DaoException e) {
                        isShow = false;
                        return isShow;
                    }
                    return isShow;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    if(aBoolean){
                        sendShowRedPointEvent(context);
                    }
                }
            }.execute();
        }
    }

    public static void sendShowRedPointEvent(Context context) {
        MapScriptable param = new MapScriptable<Object, Object>();
        param.put("badge_id", RED_POINT_EVENT);
        param.put("badge_type", "0");
        AppFactory.instance().triggerEvent(context, "component_on_send_badge", param);
    }

    public static void sendHideRedPointEvent(Context context) {
        MapScriptable param = new MapScriptable<Object, Object>();
        param.put("badge_id", RED_POINT_EVENT);
        param.put("badge_type", "0");
        param.put("badge_operator", "delete");
        AppFactory.instance().triggerEvent(context, "component_on_send_badge", param);
    }

    private abstract static class GetRedPointTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }

    private static class SingletonHolder {
        public static final BadgeManager INSTANCE = new BadgeManager();
    }
}
