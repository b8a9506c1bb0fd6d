/*
 * Supplies the Application by calling the module on every get, with no caching. It throws
 * NullPointerException with a fixed message if the module returns null.
 */
package com.nd.sdp.android.alarmclock.component.di;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlarmClockModule_ApplicationFactory implements Factory<Application> {
  private final AlarmClockModule module;

  public AlarmClockModule_ApplicationFactory(AlarmClockModule module) {  
    // This is checked only when Java assertions are enabled; otherwise a null module surfaces at
    // the first get.
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Application get() {  
    return Preconditions.checkNotNull(
        module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AlarmClockModule module) {  
    return new AlarmClockModule_ApplicationFactory(module);
  }
}
