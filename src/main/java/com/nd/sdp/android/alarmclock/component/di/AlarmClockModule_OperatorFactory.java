/*
 * Turns the module's operator method into a provider for the alarm clock operator. Each get asks
 * the module again, and a null result throws NullPointerException.
 */
package com.nd.sdp.android.alarmclock.component.di;

import com.nd.sdp.android.alarmclock.sdk.IAlarmClockOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlarmClockModule_OperatorFactory implements Factory<IAlarmClockOperator> {
  private final AlarmClockModule module;

  public AlarmClockModule_OperatorFactory(AlarmClockModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IAlarmClockOperator get() {  
    return Preconditions.checkNotNull(
        module.operator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component wraps the factory returned here in a ScopedProvider, so the operator is fetched
   * once per component.
   */
  public static Factory<IAlarmClockOperator> create(AlarmClockModule module) {  
    return new AlarmClockModule_OperatorFactory(module);
  }
}
