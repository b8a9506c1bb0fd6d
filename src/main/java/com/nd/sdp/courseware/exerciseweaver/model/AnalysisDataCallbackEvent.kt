/*
 * Wraps one non-null analysis-data string in an immutable object.
 */
package com.nd.sdp.courseware.exerciseweaver.model

class AnalysisDataCallbackEvent(val analysisData: String)
