// Stand-in for the DBFlow library's @Table (outside code): marks a model class as a table of a
// database. The adapters that DBFlow's processor writes carry the schema; this only documents it.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Table {

    Class<?> database();

    String name() default "";
}
