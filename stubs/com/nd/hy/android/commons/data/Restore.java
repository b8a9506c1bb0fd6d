// Stand-in for the hy commons library's Restore (outside code): marks a field that is filled from
// the page's arguments / saved state under the given key (the field name when no key is given).
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {
    String value() default "";
}
