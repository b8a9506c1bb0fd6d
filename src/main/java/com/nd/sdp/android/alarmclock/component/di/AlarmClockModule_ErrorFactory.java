/*
 * Wraps the module's error method as a provider. Each get calls the method again, and the
 * component adds caching by wrapping this factory in a ScopedProvider.
 */
package com.nd.sdp.android.alarmclock.component.di;

import com.nd.sdp.android.alarmclock.component.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlarmClockModule_ErrorFactory implements Factory<IError> {
  private final AlarmClockModule module;

  public AlarmClockModule_ErrorFactory(AlarmClockModule module) {  
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IError get() {  
    // A null from the module becomes a NullPointerException here rather than reaching callers.
    return Preconditions.checkNotNull(
        module.error(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IError> create(AlarmClockModule module) {  
    return new AlarmClockModule_ErrorFactory(module);
  }
}
