/*
 * Dagger scope for bindings that share one instance within an activity-level component;
 * ActivityComponent carries it.
 */
package com.nd.photomeet.injection;

import javax.inject.Scope;

@Scope
public @interface ActivityScope {
}
