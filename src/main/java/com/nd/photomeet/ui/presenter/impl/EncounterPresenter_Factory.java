/*
 * Dagger factory that builds an EncounterPresenter from the provided MeetOperator and runs it
 * through the members injector before returning it. Each call to get() creates a new presenter.
 */
package com.nd.photomeet.ui.presenter.impl;

import com.nd.photomeet.sdk.MeetOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EncounterPresenter_Factory implements Factory<EncounterPresenter> {
  private final MembersInjector<EncounterPresenter> encounterPresenterMembersInjector;
  private final Provider<MeetOperator> operatorProvider;

  public EncounterPresenter_Factory(
      MembersInjector<EncounterPresenter> encounterPresenterMembersInjector,
      Provider<MeetOperator> operatorProvider) {
    // These asserts only run when assertions are enabled; otherwise a null is stored here and
    // fails later, inside get().
    assert encounterPresenterMembersInjector != null;
    this.encounterPresenterMembersInjector = encounterPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
  }

  @Override
  public EncounterPresenter get() {
    // The constructor receives its operator first, and member injection runs on the finished
    // instance afterwards.
    return MembersInjectors.injectMembers(
        encounterPresenterMembersInjector, new EncounterPresenter(operatorProvider.get()));
  }

  public static Factory<EncounterPresenter> create(
      MembersInjector<EncounterPresenter> encounterPresenterMembersInjector,
      Provider<MeetOperator> operatorProvider) {
    return new EncounterPresenter_Factory(encounterPresenterMembersInjector, operatorProvider);
  }
}
