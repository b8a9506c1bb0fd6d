package com.nd.hy.android.lesson.data.model;

import com.nd.hy.android.lesson.data.serializable.ChildCourseCatalogVo;

/**
 * The root of a course's chapter tree, with its lessons and child chapters.
 */
public class CourseCatalogVo extends ChildCourseCatalogVo {
}
