package com.nd.photomeet.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * A global {@link Context}. Just used in dependency injection context to represent
 * the {@link Application#getApplicationContext()} in order to provide a global {@link Context}
 * type object even if the object is initiated in a fragment or activity, component etc.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
