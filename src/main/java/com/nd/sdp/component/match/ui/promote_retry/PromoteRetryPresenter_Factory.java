/*
 * Dagger Factory that builds a new PromoteRetryPresenter on each get() and runs the members
 * injector on it.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PromoteRetryPresenter_Factory implements Factory<PromoteRetryPresenter> {
  private final MembersInjector<PromoteRetryPresenter> promoteRetryPresenterMembersInjector;

  public PromoteRetryPresenter_Factory(MembersInjector<PromoteRetryPresenter> promoteRetryPresenterMembersInjector) {
    assert promoteRetryPresenterMembersInjector != null;
    this.promoteRetryPresenterMembersInjector = promoteRetryPresenterMembersInjector;
  }

  @Override
  public PromoteRetryPresenter get() {
    // The constructor already injects through MatchDagger, then the injector sets mOperator again
    // from its own provider. The injector's value is therefore the one kept.
    return MembersInjectors.injectMembers(
        promoteRetryPresenterMembersInjector, new PromoteRetryPresenter());
  }

  public static Factory<PromoteRetryPresenter> create(
      MembersInjector<PromoteRetryPresenter> promoteRetryPresenterMembersInjector) {
    return new PromoteRetryPresenter_Factory(promoteRetryPresenterMembersInjector);
  }
}
