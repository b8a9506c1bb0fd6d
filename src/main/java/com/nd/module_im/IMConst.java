package com.nd.module_im;

/**
 * The IM module's constants: the sizes (in pixels, the content service's size parameter) at which
 * chat pictures are fetched.
 */
public final class IMConst {

    /** A picture's thumbnail in a chat row. */
    public static final int DEFAULT_THUMB_SIZE = 240;

    /** A picture shown full screen. */
    public static final int DEFAULT_BIG_SIZE = 960;

    private IMConst() {
    }
}
