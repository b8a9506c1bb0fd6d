package com.velsavan.android.rt.getter;

/**
 * The place of a formula ("latex://" address) in rich text.
 */
public class LatexDrawable extends UrlDrawable {
}
