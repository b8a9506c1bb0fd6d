// Stand-in for the DBFlow library's @Migration (outside code): marks a migration class with the
// database version it upgrades to.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Migration {

    int version();

    Class<?> database();
}
