/*
 * Implements the component by wiring all providers once, in the constructor, and then serving
 * every request from them. The operator and error providers are wrapped in ScopedProvider, so each
 * is fetched from the module once per component and reused. The Application provider is not
 * wrapped, so each call goes back to the module. Both screens' member injectors read from
 * presenter providers, which in turn share the scoped operator provider.
 */
package com.nd.sdp.android.alarmclock.component.di;

import android.app.Application;

import com.nd.sdp.android.alarmclock.component.error.IError;
import com.nd.sdp.android.alarmclock.component.screens.alarm.AlarmActivity;
import com.nd.sdp.android.alarmclock.component.screens.alarm.AlarmActivity_MembersInjector;
import com.nd.sdp.android.alarmclock.component.screens.alarm.AlarmPresenter;
import com.nd.sdp.android.alarmclock.component.screens.alarm.AlarmPresenter_Factory;
import com.nd.sdp.android.alarmclock.component.screens.alarmlist.AlarmListActivity;
import com.nd.sdp.android.alarmclock.component.screens.alarmlist.AlarmListActivity_MembersInjector;
import com.nd.sdp.android.alarmclock.component.screens.alarmlist.AlarmListPresenter;
import com.nd.sdp.android.alarmclock.component.screens.alarmlist.AlarmListPresenter_Factory;
import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAlarmClockCmp implements AlarmClockCmp {
  private Provider<IAlarmClockOperator> operatorProvider;
  private Provider<Application> applicationProvider;
  private Provider<IError> errorProvider;
  private Provider<AlarmListPresenter> alarmListPresenterProvider;
  private MembersInjector<AlarmListActivity> alarmListActivityMembersInjector;
  private Provider<AlarmPresenter> alarmPresenterProvider;
  private MembersInjector<AlarmActivity> alarmActivityMembersInjector;

  /**
   * initialize runs before the object is returned, so every field is set before any accessor or
   * inject call.
   */
  private DaggerAlarmClockCmp(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * This is the same as builder().build() with no module given, so a default AlarmClockModule is
   * used; Dagger.getAlarmClockCmp relies on this.
   */
  public static AlarmClockCmp create() {  
    return builder().build();
  }

  /**
   * Order matters here: each provider must be assigned before the ones that capture it. So the
   * operator provider comes before the presenter factories, and each presenter provider comes
   * before its screen's injector. Reordering would hand them null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.operatorProvider = ScopedProvider.create(AlarmClockModule_OperatorFactory.create(builder.alarmClockModule));
    this.applicationProvider = AlarmClockModule_ApplicationFactory.create(builder.alarmClockModule);
    this.errorProvider =
        ScopedProvider.create(AlarmClockModule_ErrorFactory.create(builder.alarmClockModule));
    // Presenters get no member injection (noOp) and are not wrapped in ScopedProvider here, so the
    // component does not cache them. They receive the shared scoped operator provider.
    this.alarmListPresenterProvider =
        AlarmListPresenter_Factory.create(MembersInjectors.<AlarmListPresenter>noOp(), operatorProvider);
    this.alarmListActivityMembersInjector =
        AlarmListActivity_MembersInjector.create(alarmListPresenterProvider);
    this.alarmPresenterProvider =
        AlarmPresenter_Factory.create(MembersInjectors.<AlarmPresenter>noOp(), operatorProvider);
    this.alarmActivityMembersInjector =
        AlarmActivity_MembersInjector.create(alarmPresenterProvider);
  }

  @Override
  public IAlarmClockOperator operator() {  
    return operatorProvider.get();
  }

  @Override
  public Application application() {  
    return applicationProvider.get();
  }

  @Override
  public IError error() {  
    return errorProvider.get();
  }

  /**
   * Fills the list screen's injectable fields from its presenter provider.
   */
  @Override
  public void inject(AlarmListActivity pAlarmListActivity) {  
    alarmListActivityMembersInjector.injectMembers(pAlarmListActivity);
  }

  @Override
  public void inject(AlarmActivity pAlarmActivity) {  
    alarmActivityMembersInjector.injectMembers(pAlarmActivity);
  }

  public static final class Builder {
    private AlarmClockModule alarmClockModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    /**
     * Builds a default module when none was set, so build works without configuration; the one
     * module is shared by all three module factories.
     */
    public AlarmClockCmp build() {  
      if (alarmClockModule == null) {  
        this.alarmClockModule = new AlarmClockModule();
      }
      return new DaggerAlarmClockCmp(this);
    }
    
    /**
     * Rejects null with NullPointerException; call this before build to replace the default
     * module.
     */
    public Builder alarmClockModule(AlarmClockModule alarmClockModule) {  
      this.alarmClockModule = Preconditions.checkNotNull(alarmClockModule);
      return this;
    }
  }
}
