// Stand-in for the SmartCan frame JsMethod annotation (outside code): marks a method of an
// IJsModule as callable from JS; sync tells whether JS gets the return value directly or the
// method answers later through its INativeContext.
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    boolean sync() default true;
}
