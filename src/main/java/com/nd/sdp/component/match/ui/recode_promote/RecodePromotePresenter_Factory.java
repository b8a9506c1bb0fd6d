/*
 * Supplies presenters for injection. get() builds a new presenter and passes it through the stored
 * members injector before returning it.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecodePromotePresenter_Factory implements Factory<RecodePromotePresenter> {
    private final MembersInjector<RecodePromotePresenter> recodePromotePresenterMembersInjector;

    public RecodePromotePresenter_Factory(MembersInjector<RecodePromotePresenter> recodePromotePresenterMembersInjector) {
        assert recodePromotePresenterMembersInjector != null;
        this.recodePromotePresenterMembersInjector = recodePromotePresenterMembersInjector;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecodePromotePresenter get() {
        // The presenter's constructor already injects itself through MatchDagger; the members
        // injector then sets mOperator again from its provider.
        return MembersInjectors.injectMembers(this.recodePromotePresenterMembersInjector, new RecodePromotePresenter());
    }

    public static Factory<RecodePromotePresenter> create(MembersInjector<RecodePromotePresenter> recodePromotePresenterMembersInjector) {
        return new RecodePromotePresenter_Factory(recodePromotePresenterMembersInjector);
    }
}
