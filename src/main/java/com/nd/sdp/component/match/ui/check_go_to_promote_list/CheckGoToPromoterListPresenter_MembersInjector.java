package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import com.nd.sdp.component.match.sdk.MatchOperator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: sets the presenter's operator from the provider.
 */
public final class CheckGoToPromoterListPresenter_MembersInjector
        implements MembersInjector<CheckGoToPromoterListPresenter> {
    private final Provider<MatchOperator> mOperatorProvider;

    public CheckGoToPromoterListPresenter_MembersInjector(Provider<MatchOperator> mOperatorProvider) {
        assert mOperatorProvider != null;
        this.mOperatorProvider = mOperatorProvider;
    }

    public static MembersInjector<CheckGoToPromoterListPresenter> create(Provider<MatchOperator> mOperatorProvider) {
        return new CheckGoToPromoterListPresenter_MembersInjector(mOperatorProvider);
    }

    @Override
    public void injectMembers(CheckGoToPromoterListPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection. Whether presenters share one operator
        // depends on the provider's scope.
        instance.mOperator = mOperatorProvider.get();
    }
}
