// Stand-in for the social RBAC library's RbacUpdate (outside code): marks a method after which the
// permissions of the named components are refreshed (by RbacAspect).
package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RbacUpdate {
    String[] componentIds();
}
