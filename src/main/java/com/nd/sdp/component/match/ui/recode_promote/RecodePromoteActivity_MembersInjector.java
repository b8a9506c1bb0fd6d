/*
 * Sets the presenter field of the activity from a provider. The constructor stores the provider,
 * and injectMembers pulls a fresh presenter from it for each activity passed in.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecodePromoteActivity_MembersInjector implements MembersInjector<RecodePromoteActivity> {

    private final Provider<RecodePromotePresenter> mPresenterProvider;

    /**
     * The assert fires only when assertions are enabled; otherwise a null provider is stored and
     * fails later, in injectMembers.
     */
    public RecodePromoteActivity_MembersInjector(Provider<RecodePromotePresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<RecodePromoteActivity> create(Provider<RecodePromotePresenter> mPresenterProvider) {
        return new RecodePromoteActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(RecodePromoteActivity instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = this.mPresenterProvider.get();
        }
    }

    /**
     * Same assignment as injectMembers but without the null check, so a null instance throws on
     * the field write.
     */
    public static void injectMPresenter(RecodePromoteActivity instance, Provider<RecodePromotePresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
