/*
 * Handles the "init" page: from an app_key parameter it finds the customer-service group for that
 * app and opens its chat screen. On an IO thread it fetches the service status from the server,
 * saves a conversation record when the database has none, reads the conversation info from the
 * memory cache or else the database, and then resolves the group locally or from the network.
 * Results arrive on the main thread, where the loading dialog is hidden and either the chat UI
 * opens or an error toast appears. A single subscription field stops a second goPage call from
 * starting another load while one is running.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.customerservice.CServiceGroupModel;
import com.nd.sdp.im.customerservice.basicService.cache.CacheService;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.basicService.db.ConversationDatabase;
import com.nd.sdp.im.customerservice.basicService.http.CustomerServiceApi;
import com.nd.sdp.im.customerservice.type.ConversationInfo;
import com.nd.sdp.im.customerservice.type.CustomerServiceStatus;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompPage_InitConversation extends CompPage_Base {

    /**
     * Non-null while a load is running; onCompleted and onError set it back to null, and goPage
     * calls made in between are ignored.
     */
    private Subscription subscription = null;

    @Override
    public String getPageName() {
        // Stored under this key by CSCompPageFactory, which matches requested names after
        // lower-casing.
        return "init";
    }

    /**
     * Each accessor goes through the manager, so a resource dropped by releaseResources is created
     * again on the next use.
     */
    private CacheService getCacheStore() {
        return CustomerServiceManager.getInstance().getCacheStore();
    }

    private ConversationDatabase getDatabase() {
        return CustomerServiceManager.getInstance().getDatabase();
    }

    private CustomerServiceApi getHttpClient() {
        return CustomerServiceManager.getInstance().getHttpClient();
    }

    /**
     * Runs on the IO thread and may do network work through getMyGroupFromNetAndSaveLocal. It
     * either emits one group and completes or emits an error; exceptions it throws reach
     * fetchGroup's catch.
     */
    private void loadGroup(@NonNull ConversationInfo conversationInfo, @NonNull Subscriber<? super Group> subscriber) throws Exception {
        // First,we should load group from local.
        Group group = MyGroups.getInstance().getLocalGroupByGid(conversationInfo.getGroupID());
        if (group == null) {
            // If group is null and load from local,we should load it from network and save to local.
            group = MyGroups.getInstance().getMyGroupFromNetAndSaveLocal(conversationInfo.getGroupID());
        }
        // The group was found neither locally nor on the network.
        if (group == null) {
            subscriber.onError(new Exception("Group Not Found"));
        } else {
            // If the first lookup returns no conversation, request it from _IMManager again.
            if (_IMManager.instance.getConversation(group.getConvid()) == null) {
                _IMManager.instance.getConversation(group.getConvid());
            }
            subscriber.onNext(group);
            subscriber.onCompleted();
        }
    }

    @Override
    public void goPage(final Context context, final PageUri pageUri) {
        // With no params or an empty app_key the method only logs and returns, so no dialog or
        // toast appears.
        Map<String, String> params = pageUri.getParam();

        if (params == null) {
            Log.e("CustomerService", "param is null");
            return;
        }

        final String appKey = params.get("app_key");


        if (TextUtils.isEmpty(appKey)) {
            Log.e("CustomerService", "app key is empty");
            return;
        }

        if (subscription == null) {

            // The dialog is shown before subscribing so it is visible during the IO work;
            // showLoading first dismisses any earlier dialog.
            showLoading(context);

            subscription = Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object object) {
                    fetchGroup((Subscriber) object);
                }

                public void fetchGroup(Subscriber<? super Group> subscriber) {
                    try {
                        // This network call runs off the main thread because of the
                        // subscribeOn(Schedulers.io()) below.
                        CustomerServiceStatus status = getHttpClient().fetchServiceStatus(appKey);

                        // A null status ends the load as an error before anything is written to
                        // the database.
                        if (status == null) {
                            subscriber.onError(new Exception("Fetch AI Customer Service App Status from server return null"));
                            return;
                        }
                        // in here,we try to save init information to local database.
                        if (getDatabase().getConversation(appKey) == null) {
                            // An existing record is left as is; the freshly fetched ids are only
                            // stored for an app key seen for the first time.
                            getDatabase().saveConversation(appKey, status.getConversationID(), status.getGroupID());
                        }
                        // Prefer the conversation information kept in memory.
                        ConversationInfo conversationInfo = getCacheStore().getConversation(appKey);
                        if (conversationInfo != null) {
                            loadGroup(conversationInfo, subscriber);
                        } else {// Otherwise read it from the database and keep it in memory.
                            // The record read here is put in the cache, so the next load for this
                            // app key skips the database.
                            ConversationInfo dbConversationInfo = getDatabase().getConversation(appKey);
                            getCacheStore().putConversation(dbConversationInfo);
                            loadGroup(dbConversationInfo, subscriber);
                        }
                    } catch (Throwable e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {

                        @Override
                        public void onNext(Object object) {
                            // Called on the main thread because of observeOn, so UI work in
                            // onGroupLoaded is allowed.
                            onGroupLoaded((Group) object);
                        }

                        public void onCompleted() {
                            // Only clears the guard; onGroupLoaded has already hidden the dialog
                            // before completion arrives.
                            subscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            subscription = null;
                            ThrowableExtension.printStackTrace(e);
                            hideLoading();
                            // The init-failed string resource is passed to GroupExceptionUtil
                            // together with the error to build the toast text.
                            String errorMessage = GroupExceptionUtil.getExceptionMessage(e, R.string.im_customer_service_init_conversation_failed);
                            ToastUtils.display(context, errorMessage);
                        }

                        public void onGroupLoaded(Group group) {
                            hideLoading();
                            // A null group skips opening the chat, but the dialog is still hidden
                            // above.
                            if (group != null) {
                                enterChat(context, group);
                            }
                        }

                    });
        }
    }

    private void enterChat(@NonNull Context context, @NonNull Group group) {
        new CServiceGroupModel(group).enterChatUI(context);
    }

    /**
     * Shared by showLoading and hideLoading; built on the activity that is current when loading is
     * shown.
     */
    private MaterialDialog loadingDialog;

    /**
     * The dialog is built on AppFactory's current activity rather than on the passed context; with
     * no current activity nothing is shown.
     */
    public void showLoading(Context context) {
        hideLoading();
        if (AppFactory.instance().getCurrentActivityContext() != null) {
            if (loadingDialog == null) {
                loadingDialog = ImMaterialDialogUtil.createMaterialProgressDialog(AppFactory.instance().getCurrentActivityContext(), null, getString(R.string.im_customer_service_loading));
            }

            // The isShowing check avoids calling show on a dialog that is already visible.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            // The reference is cleared also when the user has cancelled the dialog, so the next
            // load builds its dialog on the activity current then.
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
    }
}
