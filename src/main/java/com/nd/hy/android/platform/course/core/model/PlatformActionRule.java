package com.nd.hy.android.platform.course.core.model;

/**
 * Whether the user may study the course; when not, the action (code "redirect" with a cmp link, or
 * "prompt" with a message) that the study page takes instead.
 */
public class PlatformActionRule extends com.nd.hy.android.lesson.core.model.PlatformActionRule {
}
