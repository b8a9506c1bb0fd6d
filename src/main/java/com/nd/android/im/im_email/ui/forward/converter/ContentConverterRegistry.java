/*
 * Process-wide lookup from content type to converter, preloaded with picture, plain-text and
 * rich-text converters. convert picks a converter by the message's getContentType() and delegates
 * to it.
 */
package com.nd.android.im.im_email.ui.forward.converter;

import android.content.Context;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.forward.converter.impl.PictureConverter;
import com.nd.android.im.im_email.ui.forward.converter.impl.RichTextConverter;
import com.nd.android.im.im_email.ui.forward.converter.impl.TextConverter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public final class ContentConverterRegistry {
    /**
     * volatile plus double-checked locking in getInstance creates a single instance and publishes
     * it fully built.
     */
    private static volatile ContentConverterRegistry instance = null;
    private Map<String, ContentConverter> converters = new HashMap<>();

    public static ContentConverterRegistry getInstance() {
        if (instance == null) {
            synchronized (ContentConverterRegistry.class) {
                if (instance == null) {
                    instance = new ContentConverterRegistry();
                }
            }
        }

        return instance;
    }

    private ContentConverterRegistry() {
        register("img/xml", new PictureConverter());
        register("text/plain", new TextConverter());
        register("rich/xml", new RichTextConverter());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first registration for a type wins, and later calls with the same type are ignored. The
     * three built-in converters therefore cannot be replaced through this method.
     */
    public void register(String contentType, ContentConverter converter) {
        if (!converters.containsKey(contentType)) {
            converters.put(contentType, converter);
        }
    }

    /**
     * Returns null for a null context, a null message, or a content type with no registered
     * converter.
     */
    public String convert(Context context, BaseMessage message) {
        if (context == null || message == null) {
            return null;
        }

        ContentConverter converter = converters.get(message.getContentType());
        return (converter == null) ? null : converter.convert(context, message);
    }
}
