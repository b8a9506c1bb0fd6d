package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory: builds the presenter, then runs the members injector on it.
 */
public final class CheckGoToPromoterListPresenter_Factory implements Factory<CheckGoToPromoterListPresenter> {
    private final MembersInjector<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterMembersInjector;

    public CheckGoToPromoterListPresenter_Factory(
            MembersInjector<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterMembersInjector) {
        assert checkGoToPromoterListPresenterMembersInjector != null;
        this.checkGoToPromoterListPresenterMembersInjector = checkGoToPromoterListPresenterMembersInjector;
    }

    @Override
    public CheckGoToPromoterListPresenter get() {
        // Each call builds a new presenter and fills its injected fields before returning it, so
        // no caller gets a presenter without its operator.
        return MembersInjectors.injectMembers(checkGoToPromoterListPresenterMembersInjector,
                new CheckGoToPromoterListPresenter());
    }

    /**
     * The injector must not be null; the constructor asserts this.
     */
    public static Factory<CheckGoToPromoterListPresenter> create(
            MembersInjector<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterMembersInjector) {
        return new CheckGoToPromoterListPresenter_Factory(checkGoToPromoterListPresenterMembersInjector);
    }
}
