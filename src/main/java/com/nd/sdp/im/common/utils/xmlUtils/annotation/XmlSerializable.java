package com.nd.sdp.im.common.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class that XmlParser writes and reads; root is the name of its root element. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XmlSerializable {
    /**
     * decode reads the first element of this name anywhere in the input.
     */
    String root();
}
