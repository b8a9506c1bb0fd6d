/*
 * Wraps one non-null string in an immutable object, shaped the same as AnalysisDataCallbackEvent.
 */
package com.nd.sdp.courseware.exerciseweaver.model

class DebugEvent(val analysisData: String)
