// Stand-in for the SmartCan frame JsClass annotation (outside code): the name under which JS code
// creates instances of an IJsInstance class.
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsClass {
    String name();
}
