/*
 * Implements the MatchCmp component by wiring one MatchModule into providers and members
 * injectors, then serving presenters and filling presenters and activities through them.
 * Builder.build supplies the module, the private constructor runs initialize once, and every
 * public method afterwards only reads the fields initialize filled. The operator and application
 * providers are wrapped in ScopedProvider, so each instance of this class holds on to one
 * MatchOperator and one Application; the four presenter providers have no such wrapper. Data flows
 * from the module factories to the presenter members injectors, then to the presenter factories,
 * and last to the activity members injectors.
 */
package com.nd.sdp.component.match.inject;

import android.app.Application;

import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListActivity_MembersInjector;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListPresenter;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListPresenter_Factory;
import com.nd.sdp.component.match.ui.check_go_to_promote_list.CheckGoToPromoterListPresenter_MembersInjector;
import com.nd.sdp.component.match.ui.main.MainActivity2;
import com.nd.sdp.component.match.ui.main.MainActivity2_MembersInjector;
import com.nd.sdp.component.match.ui.main.MainPresenter2;
import com.nd.sdp.component.match.ui.main.MainPresenter2_Factory;
import com.nd.sdp.component.match.ui.main.MainPresenter2_MembersInjector;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryActivity_MembersInjector;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryPresenter;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryPresenter_Factory;
import com.nd.sdp.component.match.ui.promote_retry.PromoteRetryPresenter_MembersInjector;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromoteActivity_MembersInjector;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromotePresenter;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromotePresenter_Factory;
import com.nd.sdp.component.match.ui.recode_promote.RecodePromotePresenter_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerMatchCmp implements MatchCmp {
    /**
     * All fields are set once in initialize and are never reassigned afterwards.
     */
    private MembersInjector<CheckGoToPromoterListActivity> checkGoToPromoterListActivityMembersInjector;

    private MembersInjector<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterMembersInjector;

    private Provider<CheckGoToPromoterListPresenter> checkGoToPromoterListPresenterProvider;

    private MembersInjector<MainActivity2> mainActivity2MembersInjector;

    private MembersInjector<MainPresenter2> mainPresenter2MembersInjector;

    private Provider<MainPresenter2> mainPresenter2Provider;

    private MembersInjector<PromoteRetryActivity> promoteRetryActivityMembersInjector;

    private MembersInjector<PromoteRetryPresenter> promoteRetryPresenterMembersInjector;

    private Provider<PromoteRetryPresenter> promoteRetryPresenterProvider;

    private MembersInjector<RecodePromoteActivity> recodePromoteActivityMembersInjector;

    private MembersInjector<RecodePromotePresenter> recodePromotePresenterMembersInjector;

    private Provider<RecodePromotePresenter> recodePromotePresenterProvider;

    /**
     * ScopedProvider calls the wrapped module factory on the first get and returns that same
     * object on every later get for this component.
     */
    private Provider<Application> applicationProvider;

    private Provider<MatchOperator> operatorProvider;

    private DaggerMatchCmp(Builder builder) {
        // The assert is checked only when the JVM runs with assertions enabled.
        assert (builder != null);
        this.initialize(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build() with no module set, so build creates a default MatchModule.
     */
    public static MatchCmp create() {
        return builder().build();
    }

    /**
     * Order matters: each field here is passed to a later create call, so moving a line above the
     * one that fills its argument would hand null to that factory or injector. For example,
     * MainActivity2_MembersInjector needs mainPresenter2Provider, which needs
     * mainPresenter2MembersInjector, which needs operatorProvider.
     */
    private void initialize(final Builder builder) {

        this.operatorProvider = ScopedProvider.create(MatchModule_OperatorFactory.create(builder.matchModule));

        this.applicationProvider = ScopedProvider.create(MatchModule_ApplicationFactory.create(builder.matchModule));

        // Every presenter members injector receives the same scoped operator provider, so all four
        // presenter types draw one shared MatchOperator from this component.
        this.mainPresenter2MembersInjector =
                MainPresenter2_MembersInjector.create(operatorProvider);

        // Not wrapped in ScopedProvider, so this component keeps no presenter instance of its own;
        // what each get yields is left to the factory.
        this.mainPresenter2Provider = MainPresenter2_Factory.create(mainPresenter2MembersInjector);

        this.checkGoToPromoterListPresenterMembersInjector =
                CheckGoToPromoterListPresenter_MembersInjector.create(operatorProvider);

        this.checkGoToPromoterListPresenterProvider =
                CheckGoToPromoterListPresenter_Factory.create(checkGoToPromoterListPresenterMembersInjector);

        this.promoteRetryPresenterMembersInjector =
                PromoteRetryPresenter_MembersInjector.create(operatorProvider);

        this.promoteRetryPresenterProvider = PromoteRetryPresenter_Factory.create(promoteRetryPresenterMembersInjector);

        this.recodePromotePresenterMembersInjector =
                RecodePromotePresenter_MembersInjector.create(operatorProvider);
        this.recodePromotePresenterProvider =
                RecodePromotePresenter_Factory.create(recodePromotePresenterMembersInjector);
        // Activity injectors come last because they take the presenter providers built above.
        this.mainActivity2MembersInjector =
                MainActivity2_MembersInjector.create(mainPresenter2Provider);
        this.checkGoToPromoterListActivityMembersInjector =
                CheckGoToPromoterListActivity_MembersInjector.create(checkGoToPromoterListPresenterProvider);
        this.promoteRetryActivityMembersInjector =
                PromoteRetryActivity_MembersInjector.create(promoteRetryPresenterProvider);
        this.recodePromoteActivityMembersInjector =
                RecodePromoteActivity_MembersInjector.create(recodePromotePresenterProvider);
    }

    /**
     * The first call reaches MatchModule.operator through the factory; later calls return the
     * cached object.
     */
    @Override
    public MatchOperator operator() {
        return operatorProvider.get();
    }

    @Override
    public Application application() {
        return applicationProvider.get();
    }

    /**
     * Presenter accessors delegate straight to the unscoped providers.
     */
    @Override
    public MainPresenter2 mainPresenter2() {
        return mainPresenter2Provider.get();
    }

    @Override
    public CheckGoToPromoterListPresenter checkGoToPromoterListPresenter() {
        return checkGoToPromoterListPresenterProvider.get();
    }

    @Override
    public PromoteRetryPresenter promoteRetryPresenter() {
        return promoteRetryPresenterProvider.get();
    }

    @Override
    public RecodePromotePresenter recodePromotePresenter() {
        return recodePromotePresenterProvider.get();
    }

    /**
     * Presenter inject methods fill the given object's members and return that same object, so a
     * caller can inject and assign in one expression.
     */
    @Override
    public MainPresenter2 inject(MainPresenter2 mainPresenter2) {
        mainPresenter2MembersInjector.injectMembers(mainPresenter2);
        return mainPresenter2;
    }

    @Override
    public CheckGoToPromoterListPresenter inject(CheckGoToPromoterListPresenter checkGoToPromoterListPresenter) {
        checkGoToPromoterListPresenterMembersInjector.injectMembers(checkGoToPromoterListPresenter);
        return checkGoToPromoterListPresenter;
    }

    @Override
    public PromoteRetryPresenter inject(PromoteRetryPresenter promoteRetryPresenter) {
        promoteRetryPresenterMembersInjector.injectMembers(promoteRetryPresenter);
        return promoteRetryPresenter;
    }

    @Override
    public RecodePromotePresenter inject(RecodePromotePresenter recodePromotePresenter) {
        recodePromotePresenterMembersInjector.injectMembers(recodePromotePresenter);
        return recodePromotePresenter;
    }

    /**
     * Activity inject methods return nothing; they only fill the activity's members from the
     * presenter providers.
     */
    @Override
    public void inject(MainActivity2 mainActivity2) {
        mainActivity2MembersInjector.injectMembers(mainActivity2);
    }

    @Override
    public void inject(CheckGoToPromoterListActivity checkGoToPromoterListActivity) {
        checkGoToPromoterListActivityMembersInjector.injectMembers(checkGoToPromoterListActivity);
    }

    @Override
    public void inject(PromoteRetryActivity promoteRetryActivity) {
        promoteRetryActivityMembersInjector.injectMembers(promoteRetryActivity);
    }

    @Override
    public void inject(RecodePromoteActivity recodePromoteActivity) {
        recodePromoteActivityMembersInjector.injectMembers(recodePromoteActivity);
    }

    /**
     * Collects an optional MatchModule; build can be called more than once, each call making a
     * separate component with its own scoped operator and application.
     */
    public static final class Builder {
        private MatchModule matchModule;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Falls back to a new MatchModule when none was given, so initialize always reads a
         * non-null module.
         */
        public MatchCmp build() {
            if (matchModule == null) {
                this.matchModule = new MatchModule();
            }
            return new DaggerMatchCmp(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException for a null module; returning this
         * allows chaining before build.
         */
        public Builder matchModule(MatchModule matchModule) {
            this.matchModule = Preconditions.checkNotNull(matchModule);
            return this;
        }
    }
}
