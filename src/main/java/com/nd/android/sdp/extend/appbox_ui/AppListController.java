/*
 * Drives the app box list screen's data loading. loadAppList either fetches the user's role list
 * first and then the app list for the first role, or fetches the app list directly. Results,
 * errors and completion reach the AppDataCallback through two listeners. After server data
 * arrives, a background task fetches per-app messages for type 4 items. The callback, forceRefresh
 * and roleCode are shared fields that the listeners read later, and detachCallback silences every
 * callback path.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.dao.AppListDao;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.appbox.model.AppVersionNote;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppListController {

    /**
     * Created on the first loadAppList with the callback held at that moment and reused
     * afterwards.
     */
    private PageDelegate pageDelegate;
    private AppDataCallback callback;
    /**
     * Set only by parseRoleCode. It keeps its last value, so a later roles response with no items
     * reuses the previous role.
     */
    private String roleCode;
    /**
     * Saved so rolesListener.done can post the app list command with the same refresh flag as the
     * roles request.
     */
    private boolean forceRefresh;
    private final AppListDao.CacheExtraKey cacheExtraKey = new AppListDao.CacheExtraKey() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getCacheExtraKey() {
            // The key is built from the uid each time it is asked for, so cached lists of
            // different users get different keys.
            return "cache_uid=" + String.valueOf(UserAdapterHelper.getCurrentUserUid());
        }
    };

    public AppListController(AppDataCallback iGetDataCallback) {
        callback = iGetDataCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCallback(AppDataCallback iGetDataCallback) {
        callback = iGetDataCallback;
    }

    /**
     * A roles request is made only when a roles URL is configured, the user is not a guest and
     * code is empty. A non-empty code skips the roles step, and without a roles URL or for a guest
     * the list is fetched with code as given, possibly null.
     */
    public void loadAppList(boolean bForce, @Nullable String code) {
        this.forceRefresh = bForce;
        if (pageDelegate == null) {
            pageDelegate = new PageDelegate(callback);
        }

        if (!TextUtils.isEmpty(AppboxComponent.getRolesUrl())
                && !UCManager.getInstance().isGuest()) {

            if ( TextUtils.isEmpty(code) ) {
                pageDelegate.postCommand(new AppRolesCommand(AppboxComponent.getRolesUrl()), rolesListener, null, forceRefresh);
            } else {
                pageDelegate.postCommand(new AppListCommand(cacheExtraKey, code), appListListener, null, forceRefresh);
            }

        } else {
            pageDelegate.postCommand(new AppListCommand(cacheExtraKey, code), appListListener, null, forceRefresh);

        }
    }

    private final IDataRetrieveListener<AppList> appListListener = new IDataRetrieveListener<AppList>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCacheDataRetrieve(AppList appList, boolean b) {
            handleCacheData(appList, b);
        }

        @Override
        public void onServerDataRetrieve(AppList appList) {
            handleServerData(appList);
        }

        // expire is ignored; cached data is reported through onAppListLoaded whether or not it has
        // expired.
        public void handleCacheData(AppList model, boolean expire) {
            if (callback != null) {
                callback.onAppListLoaded(model);
            }
        }

        // Server data goes to onAppListCached. Only a non-null list with categories starts the
        // message task, which runs on the shared thread pool.
        public void handleServerData( AppList model) {
            if (callback != null) {
                callback.onAppListCached(model);
            }

            if (model != null && model.getCategoryList() != null) {
                new AppMsgLoadTask(model.getCategoryList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Completion of the list load is reported to the callback through onLoadStart.
        @Override
        public void done() {
            if (callback != null) {
                callback.onLoadStart();
            }

        }

        @Override
        public void onException(Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        public Handler getCallBackLooperHandler() {
            // Returns null once the callback is detached.
            return  callback != null ? callback.getLooperHandler() : null;
        }
    };

    private final IDataRetrieveListener rolesListener = new IDataRetrieveListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Cached and server role data are parsed the same way, so the later response overwrites
        // roleCode.
        @Override
        public void onCacheDataRetrieve(Object rolesList, boolean b) {
            parseRoleCode(rolesList);
        }

        @Override
        public void onServerDataRetrieve(Object rolesList) {
            parseRoleCode(rolesList);
        }

        // Runs after the roles data is handled and then loads the app list for the parsed role. If
        // parsing found nothing, roleCode is still null or a previous value.
        @Override
        public void done() {
            pageDelegate.postCommand(new AppListCommand(cacheExtraKey, roleCode), appListListener, null, forceRefresh);
        }

        @Override
        public void onException(Exception e) {
            Logger.e("AppActivityController", e.getMessage());
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return callback != null ? callback.getLooperHandler() : null;
        }
    };

    /**
     * Every listener and task checks callback for null before use, so after this call results are
     * dropped. rolesListener.done still posts the app list command.
     */
    public void detachCallback() {
        callback = null;
    }


    /**
     * Expects a Map whose "items" entry is a list of string maps and takes "code" from the first
     * one. For example, items holding role maps with codes A and B gives roleCode A. Anything that
     * is not a Map, or has no or empty items, leaves roleCode unchanged.
     */
    private void parseRoleCode(Object rolesList) {
        if ( rolesList instanceof Map ) {
            ArrayList<Map<String, String>> cate = (ArrayList<Map<String, String>>) ((Map<String,Object>) rolesList).get("items");
            if ( cate != null && ! cate.isEmpty() ) {
                roleCode = cate.get(0).get("code");
            }
        }
    }

    public void launchApp(Context context, AppCategoryItem app) {
        AppLaunchAgency.launch(context, app);
    }

    public void loadVersionNote(AppCategoryItem app) {
        new VersionNoteLoadTask(app).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches an app's version note off the main thread and hands it to the callback on the main
     * thread.
     */
    private class VersionNoteLoadTask extends AsyncTask<Void, Void, String> {
        private final AppCategoryItem app;

        VersionNoteLoadTask(AppCategoryItem app) {
            this.app = app;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadNote(params);
        }

        @Override
        protected void onPostExecute(String s) {
            deliverNote(s);
        }

        /**
         * Returns null when the app has no version info, when the note URL cannot be filled in
         * with the app version, when the request fails, or when the response has no body.
         */
        protected String loadNote(Void... params) {
            String result = null;
            if (app.getAppVerInfo() != null) {
                String url = app.getAppVerInfo().noteUrl;
                String filteredUrl = AppManager.getInstance().replaceAppVersionNoteUrl(url, app.getVersion());
                if (TextUtils.isEmpty(filteredUrl)) {
                    Logger.e("AppActivityController", "version note url不符合标准，url=" + url);
                } else {
                    try {
                        ClientResource clientResource = new ClientResource(filteredUrl);
                        AppVersionNote note = clientResource.get(AppVersionNote.class);
                        if (note != null) {
                            result = note.note;
                        }
                    } catch (ResourceException e) {
                        Logger.e("AppActivityController", e.getMessage());
                        Logger.e("AppActivityController", "获取版本履历失败 Url=" + filteredUrl);
                    }
                }
            }
            return result;
        }

        /**
         * The callback always gets a result, even a null note, so the screen can stop waiting.
         */
        protected void deliverNote( String note) {
            super.onPostExecute(note);
            if (callback != null) {
                callback.onVersionNoteLoaded(app, note);
            }
        }
    }

    /**
     * Fetches the message of each type 4 app one by one in the background and publishes each item
     * as soon as its message is set.
     */
    private class AppMsgLoadTask extends AsyncTask<Void, AppCategoryItem, Void> {

        private List<AppCategory> categories;

        AppMsgLoadTask(List<AppCategory> list) {
            if (list != null) {
                // A copy is taken, so changes to the caller's list during the run do not affect
                // iteration; the items themselves are shared and get their message set here.
                categories = new ArrayList<>(list);
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            return loadAppMsgs(params);
        }

        @Override
        protected void onProgressUpdate(AppCategoryItem[] values) {
            deliverItem(values);
        }

        /**
         * Items of other types, items with an empty msgUrl and failed requests are skipped; a
         * failure is only logged and does not stop the remaining items.
         */
        protected Void loadAppMsgs(Void... params) {
            if (categories != null && !categories.isEmpty()) {
                for (AppCategory category : categories) {
                    List<AppCategoryItem> items = category.getCategoryItemList();
                    if (items != null) {
                        for (AppCategoryItem appCategoryItem : items) {
                            if (appCategoryItem.getType() == 4) {
                                String msgUrl = appCategoryItem.getMsgUrl();
                                if (!TextUtils.isEmpty(msgUrl)) {
                                    try {
                                        ClientResource clientResource = new ClientResource(msgUrl);
                                        AppMsg appMsg = clientResource.get(AppMsg.class);
                                        appCategoryItem.setAppMsg(appMsg);
                                        publishProgress(appCategoryItem);
                                    } catch (ResourceException e) {
                                        Logger.e("AppActivityController", e.getMessage());
                                    }
                                }

                            }
                        }
                    }

                }
            }
            return null;
        }

        /**
         * publishProgress is given one item at a time, so only values[0] is delivered, through
         * onAppClicked.
         */
        protected void deliverItem( AppCategoryItem... values) {
            super.onProgressUpdate(values);
            if (values != null && values.length != 0 && callback != null) {
                callback.onAppClicked(values[0]);
            }
        }
    }
}
