package com.nd.sdp.im.common.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field that XmlParser writes as an attribute (name) of the element tag (the root element when
 * tag is empty or the root's name); with an empty name the field is the element's text. parent
 * names the element that holds tag (the root when empty).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlAttribute {
    /**
     * Empty: the field is the element's text.
     */
    String name() default "";

    /**
     * Used only when the tag's element is first made.
     */
    String parent() default "";

    /**
     * Fields naming the same tag share one element.
     */
    String tag() default "";
}
