package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: sets the activity's presenter from the provider.
 */
public final class CheckGoToPromoterListActivity_MembersInjector
        implements MembersInjector<CheckGoToPromoterListActivity> {
    private final Provider<CheckGoToPromoterListPresenter> mPresenterProvider;

    public CheckGoToPromoterListActivity_MembersInjector(Provider<CheckGoToPromoterListPresenter> mPresenterProvider) {
        // A Java assert runs only with assertions enabled; otherwise a null provider fails at the
        // first get() in injectMembers.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<CheckGoToPromoterListActivity> create(
            Provider<CheckGoToPromoterListPresenter> mPresenterProvider) {
        return new CheckGoToPromoterListActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(CheckGoToPromoterListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() once per injection. Whether each activity gets its own presenter depends on
        // the provider.
        instance.mPresenter = mPresenterProvider.get();
    }
}
