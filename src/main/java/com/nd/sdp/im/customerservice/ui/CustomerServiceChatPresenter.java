/*
 * Presenter for a group chat that is served either by an automated (AI) agent or by a human agent,
 * and that chooses which bottom-menu functions the chat offers. It fetches the conversation's
 * service status over HTTP on a background thread and records the result in mCurServiceType. Then,
 * on the main thread, it rebuilds the bottom menu and notifies the view. Status is fetched again
 * when the view asks for it and when members join or leave the group; a switch to human service
 * runs when the view requests it or when the manager's transfer callback names this conversation.
 * The constructor registers a group-member observer and a manager listener, which onDestroy
 * removes after cancelling any pending request.
 */
package com.nd.sdp.im.customerservice.ui;

import android.support.annotation.Keep;
import android.view.Menu;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.sdp.im.customerservice.type.ConversationInfo;
import com.nd.sdp.im.customerservice.type.CustomerServiceStatus;
import com.nd.sdp.im.customerservice.type.ServiceType;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.basicService.TransferListener;
import com.nd.sdp.im.customerservice.basicService.cache.CustomerServiceCache;
import com.nd.sdp.im.customerservice.basicService.db.ConversationDatabase;
import com.nd.sdp.im.customerservice.basicService.http.CustomerServiceHttpClient;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Keep
public class CustomerServiceChatPresenter extends ChatFragment_GroupPresenter implements TransferListener,ICustomerServiceChatPresenter, ICustomerServiceInfoProvider {

    /**
     * Non-null while a status fetch is in flight; fetchCurrentServiceStatus drops new calls until
     * onCompleted or onError sets it back to null.
     */
    private Subscription mSubInit = null;
    /**
     * Same guard for the human-switch request in switchToCustomerService.
     */
    private Subscription mSubSwitch = null;
    /**
     * Starts as AI, so a first fetch that fails still gives the AI menu; it is written from the
     * request threads and read on the main thread to pick the menu.
     */
    private ServiceType mCurServiceType = ServiceType.AI;//当前会话属于哪种会话
    /**
     * Receives member changes for all groups; each callback compares gid with this chat's group id
     * and refreshes quietly (showLoading false) only on a match.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter(){
        @Override
        public void onAddGroupMember(long gid, List<GroupMember> groupMemberList) {
            super.onAddGroupMember(gid, groupMemberList);
            if (gid == Long.parseLong(mContactId)) {
                //当群中有新增成员，重新拉取会话状态
                fetchCurrentServiceStatus(false);
            }
        }

        @Override
        public void onRemoveGroupMember(long gid, List<String> uidList) {
            super.onRemoveGroupMember(gid, uidList);
            if (gid == Long.parseLong(mContactId)) {
                //当群中有成员移除，重新拉取会话状态
                fetchCurrentServiceStatus(false);
            }
        }
    };

    /**
     * 指定这里的菜单处理类为客服的处理类。
     */
    public CustomerServiceChatPresenter() {
        // Hands the customer-service top-menu and bottom-function creator classes to the group
        // presenter in place of the default ones.
        super(CutomerServiceTopMenuCreator.class, CustomerServiceBottomFunctionCreator.class);
        //增加群成员变化监听
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);
        // Both registrations are removed in onDestroy; without that the groups object and the
        // manager keep a reference to this presenter.
        CustomerServiceManager.getInstance().addListener(this);
    }

    /**
     * 拉取当前会话状态（是人工还是AI）
     */
    private void fetchCurrentServiceStatus(final boolean showLoading) {
        //没有正在进行的加载
        if (mSubInit == null && mConversation != null) {
            // showLoading true marks a view-driven load: it shows a spinner and asks the server to
            // start a service, while false only reads the existing status.
            if (showLoading) {
                ((ICustomerServiceChatPresenter.IView) mView).showLoading();
            }

            // Runs only when no fetch is pending and the conversation is set; otherwise the call
            // is dropped, not queued.
            mSubInit = Observable
                    .create(new Observable.OnSubscribe() {
                        @Override
                        //执行耗时操作
                        public void call(Object o) {
                            Subscriber subscriber = (Subscriber) o;
                            try {
                                CustomerServiceStatus status = null;
                                if(showLoading){
                                    //如果是主动刷新，则发起新的服务
                                    status = getHttpService().requestServiceStatus(mConversation.getConversationId());
                                }else{
                                    //如果不是主动刷新，则没有状态则不处理
                                    status = getHttpService().getServiceStatus(mConversation.getConversationId());
                                }

                                // A null status and a group no longer held locally both end as
                                // errors, so the view gets onLoadCustomerServiceError and the menu
                                // is rebuilt from the type kept so far.
                                if (status == null) {
                                    //状态为空就当做产生异常了
                                    subscriber.onError(new Exception("no status found!!!"));
                                    return;
                                }else{
                                    //判断群是否还存在
                                    if(MyGroups.getInstance().getLocalGroupByGid(Long.parseLong(mContactId)) == null){
                                        subscriber.onError(new Exception("no group found!!!"));
                                        return;
                                    }
                                }

                                // Any code other than the AI code counts as human; an unrecognised
                                // code therefore selects the human menu.
                                if (status.getCurServiceType() == ServiceType.AI.getCode()) {
                                    mCurServiceType = ServiceType.AI;
                                } else {
                                    mCurServiceType = ServiceType.Human;
                                }

                                // onNext updates the view, then onCompleted clears mSubInit so the
                                // next fetch can start.
                                subscriber.onNext(status);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.newThread())  //在新线程中执行call
                    .observeOn(AndroidSchedulers.mainThread()) //回调方法在主线程执行
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            onStatusLoaded((CustomerServiceStatus) o);
                        }

                        @Override
                        public void onCompleted() {
                            mSubInit = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Clearing the guard on failure lets a later call retry.
                            mSubInit = null;
                            if (showLoading) {
                                ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                            }
                            setBottomFunction(mCurServiceType);
                            //增加异常回调
                            ((ICustomerServiceChatPresenter.IView) mView).onLoadCustomerServiceError(e);
                        }

                        // Runs on the main thread because of observeOn; it hides the spinner only
                        // if this call showed it.
                        protected void onStatusLoaded(CustomerServiceStatus status) {
                            if (showLoading) {
                                ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                            }
                            setBottomFunction(mCurServiceType);
                            ((ICustomerServiceChatPresenter.IView) mView).onLoadCustomerServiceSuccess(status);
                        }
                    });
        }
    }

    /**
     * Replaces the whole bottom-menu list; any type other than AI gets the human set.
     */
    private void setBottomFunction(ServiceType serviceType) {
        if (serviceType == ServiceType.AI) {
            mView.getBottomView().setBottomMenuData(getAIBottomFunction());
        } else {
            mView.getBottomView().setBottomMenuData(getHumanBottomFunction());
        }
    }

    /**
     * These service getters ask the manager singleton on every call instead of keeping the
     * instance in a field.
     */
    private CustomerServiceCache getCacheService(){
        return CustomerServiceManager.getInstance().getCacheStore();
    }

    private ConversationDatabase getDbService(){
        return CustomerServiceManager.getInstance().getDatabase();
    }

    private CustomerServiceHttpClient getHttpService(){
        return CustomerServiceManager.getInstance().getHttpClient();
    }

    /**
     * Left empty, so nothing is added to the menu.
     */
    @Override
    public void addGroupZoneMenuItem(Menu menu) {

    }

    @Override
    public void loadCustomerServiceInfo() {
        // View-driven load, so it shows loading and uses the request that may start a new service.
        fetchCurrentServiceStatus(true);
    }

    /**
     * 切换到人工客服
     */
    @Override
    public void switchToCustomerService() {
        // Ignored while a switch is pending or before the conversation is set.
        if (mSubSwitch == null && mConversation != null) {
            ((ICustomerServiceChatPresenter.IView) mView).showLoading();
            //检查人工接入状态
            mSubSwitch = Observable
                    .create(new Observable.OnSubscribe() {
                        @Override
                        public void call(Object o) {
                            Subscriber subscriber = (Subscriber) o;
                            try {
                                requestSwitch(subscriber);
                            }
                            catch (Exception e) {
                                // Any exception during the switch resets the type to AI before
                                // reporting it, so onError puts back the AI menu.
                                mCurServiceType = ServiceType.AI;
                                subscriber.onError(e);
                            }
                        }

                        // Requests the status first; if the server already reports human service
                        // it marks Human without a transfer call, otherwise it transfers using the
                        // cached conversation.
                        protected void requestSwitch(Subscriber subscriber) throws Exception {
                            // 切换前，先请求一次服务状态
                            CustomerServiceStatus status = getHttpService().requestServiceStatus(mConversation.getConversationId());
                            // A null status reports an error without touching mCurServiceType, so
                            // onError rebuilds whichever menu was current.
                            if (status == null) {
                                subscriber.onError(new RuntimeException("status not found"));
                                return;
                            }

                            if (status.getCurServiceType() == ServiceType.Human.getCode()) {
                                mCurServiceType = ServiceType.Human;
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                                return;
                            }
                            // The transfer uses the conversation id cached under the group id, not
                            // mConversation's id.
                            ConversationInfo conversation = getCacheService().getConversationInfo(Long.parseLong(mContactId));
                            getHttpService().transferToHuman(conversation.getConversationID());
                            mCurServiceType = ServiceType.Human;
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            onSwitched((Boolean) o);
                        }

                        @Override
                        public void onCompleted() {
                            mSubSwitch = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mSubSwitch = null;
                            // Rebuilds the menu from mCurServiceType, which is AI after an
                            // exception but unchanged after a null status.
                            setBottomFunction(mCurServiceType);
                            ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                            ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceFailed(e);
                        }

                        // requestSwitch only ever emits true, so the value is not checked.
                        protected void onSwitched(Boolean success) {
                            ((ICustomerServiceChatPresenter.IView) mView).hideLoading();
                            setBottomFunction(mCurServiceType);
                            ((ICustomerServiceChatPresenter.IView) mView).onSwitchToCustomerServiceSuccess();
                        }
                    });
        }
    }

    @Override
    public ServiceType getCurrentServiceType() {
        return mCurServiceType;
    }

    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
    }

    /**
     * Built fresh on each call; the camera entry takes its action from the current bottom view.
     */
    private List<IBottomFunction> getAIBottomFunction() {
        //AI只允许短视频、拍照、图片、手写和涂鸦
        List<IBottomFunction> compose = new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(mView.getBottomView().getCameraAction())
                .enablePhoto()
                .enableWriting()
                .enableScrawl()
                .build();
        return compose;
    }

    /**
     * The AI set plus file, net disk for the current conversation, and collection.
     */
    private List<IBottomFunction> getHumanBottomFunction() {
        List<IBottomFunction> compose = new BottomMenuBuilder()
                .enableSmallVideo()
                .enableCamera(mView.getBottomView().getCameraAction())
                .enablePhoto()
                .enableFile()
                .enableWriting()
                .enableScrawl()
                .enableNetDisk(mConversation)
                .enableCollection()
                .build();

        return compose;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending callbacks from reaching the destroyed view, and nulling the
        // fields leaves both guards idle.
        if (mSubInit != null) {
            mSubInit.unsubscribe();
            mSubInit = null;
        }

        if (mSubSwitch != null) {
            mSubSwitch.unsubscribe();
            mSubSwitch = null;
        }

        CustomerServiceManager.getInstance().removeListener(this);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    @Override
    public void onTransfer(String convId) {
        // Compares conversation ids ignoring case; transfers for other conversations are ignored.
        if(mConversation != null
                && convId.equalsIgnoreCase(mConversation.getConversationId())) {
            //发起人工转接
            switchToCustomerService();
        }
    }

    @Override
    public List<IBottomFunction> getCurrentBottomFunction() {
        // Builds a new list from the current type instead of returning the list the view holds.
        return mCurServiceType == ServiceType.AI ? getAIBottomFunction() : getHumanBottomFunction();
    }
}
