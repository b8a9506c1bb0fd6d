package com.nd.hy.android.platform.course.core.views.common;

/**
 * Marks the page that receives the study events (the course's resource, catalogue and player
 * events that the event bus hands to its @ReceiveEvents methods).
 */
public interface StudyEvents extends com.nd.hy.android.lesson.core.views.common.StudyEvents {
}
