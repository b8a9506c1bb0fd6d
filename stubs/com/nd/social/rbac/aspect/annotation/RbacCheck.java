// Stand-in for the social RBAC library's RbacCheck (outside code): marks a method that may only run when
// the current user holds the permission `code` of component `componentId` (checked by RbacAspect ).
package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RbacCheck {
    String code();

    String componentId();

    /** Name of the string resource shown when the permission is missing; "" for none. */
    String msgResName() default "";
}
