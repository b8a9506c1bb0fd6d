/*
 * Converts one exception class, named by getClazz, into a hint; a null hint defers to the default.
 */
package com.nd.sdp.android.alarmclock.component.error;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Processor<T extends Throwable> {

     Class<T> getClazz();

     @Nullable
     String getErrorHint(@NonNull T pT);

}
