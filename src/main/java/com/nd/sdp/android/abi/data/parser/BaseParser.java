/*
 * Abstract base for contact parsers that leaves parse to subclasses and supplies a type-to-text
 * hook.
 */
package com.nd.sdp.android.abi.data.parser;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseParser implements IParser {
    public BaseParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for any input, including null, unless a subclass overrides it.
     */
    protected String parseTypeValue(@Nullable Integer type) {
        return null;
    }
}
