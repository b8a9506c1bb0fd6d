package com.nd.hy.android.lesson.core.views.common;

/**
 * A host's own jumps out of the study page; the study page needs none of them itself.
 */
public interface ICourseJump {
}
