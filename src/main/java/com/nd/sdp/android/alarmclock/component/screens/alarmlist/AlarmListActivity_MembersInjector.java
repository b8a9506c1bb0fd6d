package com.nd.sdp.android.alarmclock.component.screens.alarmlist;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector (as dagger-compiler 2.0 writes it): sets the activity's presenter.
 */
public final class AlarmListActivity_MembersInjector implements MembersInjector<AlarmListActivity> {
    private final Provider<AlarmListPresenter> mPresenterProvider;

    public AlarmListActivity_MembersInjector(Provider<AlarmListPresenter> mPresenterProvider) {
        // The assert only runs when assertions are enabled.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(AlarmListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection, so its scoping decides whether
        // activities share a presenter.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static MembersInjector<AlarmListActivity> create(Provider<AlarmListPresenter> mPresenterProvider) {
        return new AlarmListActivity_MembersInjector(mPresenterProvider);
    }
}
