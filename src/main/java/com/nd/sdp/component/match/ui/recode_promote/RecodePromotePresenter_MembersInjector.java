/*
 * Fills the presenter's operator field from a provider. injectMembers asks the provider for an
 * operator each time it runs and rejects a null presenter with NullPointerException.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecodePromotePresenter_MembersInjector implements MembersInjector<RecodePromotePresenter> {
    private final Provider<MatchOperator> mOperatorProvider;

    public RecodePromotePresenter_MembersInjector(Provider<MatchOperator> mOperatorProvider) {
        assert mOperatorProvider != null;
        this.mOperatorProvider = mOperatorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<RecodePromotePresenter> create(Provider<MatchOperator> mOperatorProvider) {
        return new RecodePromotePresenter_MembersInjector(mOperatorProvider);
    }

    @Override
    public void injectMembers(RecodePromotePresenter instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mOperator = this.mOperatorProvider.get();
        }
    }
}
