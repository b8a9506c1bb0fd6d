package com.nd.photomeet.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * An activity-level {@link Context}. Use this instead of the {@link Application Context} if you
 * need an instance of type {@link Context}.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
