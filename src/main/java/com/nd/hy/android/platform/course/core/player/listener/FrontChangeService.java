package com.nd.hy.android.platform.course.core.player.listener;

/**
 * Told when the study page comes to the front, leaves it, or closes; the one the lesson's study
 * page tells too.
 */
public abstract class FrontChangeService extends com.nd.hy.android.lesson.core.views.common.FrontChangeService {
}
