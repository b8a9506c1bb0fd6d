package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todoui.contract.TaskPriorityStarContract;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskPriority;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStar;
import com.nd.sdp.android.todosdk.params.ModifyConfigParams;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户资料接口的逻辑处理
 */
public class ClientConfigPresenter implements TaskPriorityStarContract{
    /**
     * Non-null while a star update is pending; setStar refuses to start another until onCompleted
     * or onError sets it back to null.
     */
    private Subscription starSubscription;
    private Subscription prioritySubscription;
    /**
     * Gets loading, result and error callbacks; for update requests these arrive on the main
     * thread.
     */
    private View2 view;

    /**
     * 构造函数
     * @param view 视图接口
     */
    public ClientConfigPresenter(View2 view) {
        this.view = view;
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancel() {
        // The null checks cover a request kind that was never started.
        if (starSubscription != null) {
            starSubscription.unsubscribe();
        }
        if (prioritySubscription != null) {
            prioritySubscription.unsubscribe();
        }
    }

    @Override
    public void loadAgents() {
        // getMyAgents is read twice; the view is notified only for a non-empty list, so an empty
        // list produces no callback at all.
        if (TDLManager.getInstance().getCurrentClient().getMyAgents().size() != 0){
            view.onAgentsLoaded(TDLManager.getInstance().getCurrentClient().getMyAgents());
        }
    }

    /**
     * 取消息或点标星后的通用逻辑
     * @param star 标星枚举
     */
    @Override
    public void setStar(Context context, TDLTaskStar star) {
        // If the client's isStar already equals star.getValue(), nothing is sent and the view gets
        // no callback, not even showLoading.
        if (TDLManager.getInstance().getCurrentClient().getIsStar() == star.getValue() || starSubscription != null){
            return;
        }
        view.showLoading();
        ModifyConfigParams params = new ModifyConfigParams();
        params.setIsStar(star.getValue());
        // The request runs on the io scheduler, while callbacks, including the field reset and
        // view calls, run on the Android main thread.
        starSubscription = TDLManager.getInstance().getCurrentUser()
                .getUpdateUserConfigObservable(params.getArguments())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLUser>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(TDLUser result) {
                        handleNext(result);
                    }

                    @Override
                    public void onCompleted() {
                        // Clearing the field here lets the next setStar call go through;
                        // hideLoading balances the earlier showLoading.
                        starSubscription = null;
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        starSubscription = null;
                        view.onError(e);
                        view.hideLoading();
                    }

                    public void handleNext(TDLUser client) {
                        // A null user in onNext gives no onStarChanged, but loading is still
                        // hidden when the stream completes.
                        if (client != null){
                            view.onStarChanged(star);
                        }
                    }
                });
    }

    /**
     * 设置优先级接口
     * @param priority 优先级枚举
     */
    @Override
    public void setPriority(Context context, TDLTaskPriority priority) {
        // Same guard as setStar but on its own field, so a star update and a priority update can
        // be in flight together.
        if (TDLManager.getInstance().getCurrentClient().getPriority() == priority.getValue() || prioritySubscription != null){
            return;
        }
        view.showLoading();
        ModifyConfigParams params = new ModifyConfigParams();
        params.setPriority(priority.getValue());
        prioritySubscription = TDLManager.getInstance().getCurrentUser()
                .getUpdateUserConfigObservable(params.getArguments())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLUser>(){
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(TDLUser result) {
                        handleNext(result);
                    }

                    @Override
                    public void onCompleted() {
                        prioritySubscription = null;
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        prioritySubscription = null;
                        view.onError(e);
                        view.hideLoading();
                    }

                    public void handleNext(TDLUser client) {
                        if (client != null){
                            // The view is given the priority that was requested, not a value read
                            // back from the returned user.
                            view.onPriorityChanged2(priority);
                        }
                    }
                });
    }
}
