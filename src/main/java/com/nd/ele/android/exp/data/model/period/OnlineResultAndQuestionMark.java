package com.nd.ele.android.exp.data.model.period;

/**
 * An online exam session's result with its question marks.
 */
public class OnlineResultAndQuestionMark extends PeriodicResultAndQuestionMark {

}
