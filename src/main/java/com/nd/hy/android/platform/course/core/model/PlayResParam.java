package com.nd.hy.android.platform.course.core.model;

/**
 * The parameters of a downloaded panorama resource for the main player page (path, name, media
 * type 1 photo / 2 video).
 */
public class PlayResParam extends com.nd.hy.android.lesson.core.model.PlayResParam {
}
