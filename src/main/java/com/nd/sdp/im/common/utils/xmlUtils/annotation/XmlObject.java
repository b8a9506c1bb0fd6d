package com.nd.sdp.im.common.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field holding another XmlSerializable object, written as the child element tag. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlObject {
    /**
     * Made under the root when missing, like XmlAttribute's parent.
     */
    String parent() default "";

    /**
     * Empty: the child takes its own root name and is not read back.
     */
    String tag() default "";
}
