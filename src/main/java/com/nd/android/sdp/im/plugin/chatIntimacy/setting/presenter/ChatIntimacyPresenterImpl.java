/*
 * Drives the settings screen by turning repository requests into Rx subscriptions whose
 * subscribers call back into this presenter and its view. loadData shows the loading dialog and
 * starts two requests, one for levels and one for the enabled state; their subscribers set
 * levelsLoaded and detailLoaded, and notifyIfReady hides the dialog only when both are set. The
 * switch, update and icon requests each keep their own Subscription so that release can cancel
 * them all when the screen is destroyed.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.sdp.im.plugin.chatIntimacy.business.ChatEnabledBusinessImpl;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.contract.ChatIntimacyPresenter;
import com.nd.android.sdp.im.plugin.chatIntimacy.setting.contract.ChatIntimacyPresenter.ChatIntimacyView;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;

public class ChatIntimacyPresenterImpl implements ChatIntimacyPresenter {
    private ChatEnabledBusinessImpl repository;

    ChatIntimacyView view;

    /**
     * LevelListSubscriber and DetailSubscriber set these on completion or error, and notifyIfReady
     * clears both together so a later loadData starts fresh.
     */
    boolean levelsLoaded = false;
    boolean detailLoaded = false;

    private Subscription levelsSubscription;
    private Subscription detailSubscription;
    private Subscription updateSubscription;
    private Subscription iconSubscription;

    private Subscription switchSubscription;

    public ChatIntimacyPresenterImpl(@NonNull Context context, @NonNull ChatIntimacyView view) {
        this.repository = new ChatEnabledBusinessImpl(context);
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadData() {
        view.showLoading();
        subscribeLevels();
        subscribeDetail();
    }

    @Override
    public void loadDevelopingSwitch(SwitchCompat switchView) {
        // Subscribes once; while the earlier subscription is active, rebinding the header reuses
        // it instead of adding a subscriber for a new switch view.
        if (!RxJavaUtils.isSubscribed(switchSubscription)) {
            this.switchSubscription = repository.observeEnabled()
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new DevelopingSwitchSubscriber(this, switchView));
        }
    }

    @Override
    public void setDevelopingEnabled(boolean isChecked, CompoundButton button) {
        // An update already in flight blocks a new one; its subscriber then sets the button to the
        // value the repository reports.
        if (!RxJavaUtils.isSubscribed(updateSubscription)) {
            view.showLoading();
            updateSubscription = repository.setEnabled(isChecked)
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new DevelopingButtonSubscriber(this, button));
        }
    }

    @Override
    public void loadDegradeIcon(ImageView iconView) {
        // The emitted icon string is loaded into the footer image by DegradeIconSubscriber.
        iconSubscription = repository.fetchEnabledKey()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new DegradeIconSubscriber(this, iconView));
    }

    @Override
    public void release() {
        // Cancels each request that is still subscribed, so no subscriber updates views after the
        // activity is destroyed.
        if (RxJavaUtils.isSubscribed(switchSubscription)) {
            switchSubscription.unsubscribe();
        }

        if (RxJavaUtils.isSubscribed(levelsSubscription)) {
            levelsSubscription.unsubscribe();
        }

        if (RxJavaUtils.isSubscribed(detailSubscription)) {
            detailSubscription.unsubscribe();
        }

        if (RxJavaUtils.isSubscribed(updateSubscription)) {
            updateSubscription.unsubscribe();
        }

        if (RxJavaUtils.isSubscribed(iconSubscription)) {
            iconSubscription.unsubscribe();
        }
    }

    private void subscribeLevels() {
        // A repeated loadData cancels the earlier levels request first, so only the newest
        // request's subscriber reports back.
        if (RxJavaUtils.isSubscribed(levelsSubscription)) {
            levelsSubscription.unsubscribe();
        }

        levelsSubscription = repository.fetchChatLevels()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new LevelListSubscriber(this));
    }

    private void subscribeDetail() {
        if (RxJavaUtils.isSubscribed(detailSubscription)) {
            detailSubscription.unsubscribe();
        }

        detailSubscription = repository.fetchEnabledState()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new DetailSubscriber(this));
    }

    // hides the loading dialog once both requests have finished
    final void notifyIfReady() {
        // For example, if levels finish first, levelsLoaded is true but detailLoaded is false, so
        // nothing happens; when the detail request then finishes, both are true, the dialog hides
        // and both flags reset.
        if (detailLoaded && levelsLoaded) {
            view.hideLoading();
            detailLoaded = false;
            levelsLoaded = false;
        }
    }
}
