package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * A downloaded panorama to play: its local file, its title and its media type (1 photo, 2 video).
 */
public class PlayResParam implements Serializable {
    /**
     * Public fields, set directly with no checks on path or mediaType.
     */
    public String path;
    public String name;
    public int mediaType;
}
