package com.nd.ele.android.exp.core.provider;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * The events that the player's extras (title bars, answer card) send to the container and the
 * paper player.
 */
public class ExpExtraEventProvider {

    /**
     * Receivers subscribe by these strings; changing one cuts off its receivers.
     */
    public static final String ON_BACK_PRESS = "ele.exp.core.ON_BACK_PRESS";
    public static final String ON_RESET_PAPER_PLAYER = "ele.exp.core.ON_RESET_PAPER_PLAYER";
    public static final String ON_SUBMIT_PAPER = "ele.exp.core.ON_SUBMIT_PAPER";
    public static final String ON_SELECT_QUIZ_POSITION = "ele.exp.core.ON_SELECT_QUIZ_POSITION";

    /** Leaves the page, as the back key does. */
    public static void postExit() {
        EventBus.postEvent(ON_BACK_PRESS);
    }

    /** Plays the paper again from the first quiz, with the problem type now in the problem context. */
    public static void postResetPaperPlayer() {
        EventBus.postEvent(ON_RESET_PAPER_PLAYER);
    }

    /** The answering time is over: the paper is submitted. */
    public static void postAutoSubmit() {
        // This is the same event as postNoConfirmSubmit, so receivers cannot tell a timeout from a
        // direct submit.
        EventBus.postEvent(ON_SUBMIT_PAPER);
    }

    /** Submits the paper without asking the user. */
    public static void postNoConfirmSubmit() {
        EventBus.postEvent(ON_SUBMIT_PAPER);
    }

    /** Shows the quiz at the position. */
    public static void postSelectQuizPosition(int position) {
        // The position goes as the event's data, so receivers of ON_SELECT_QUIZ_POSITION take an
        // int.
        EventBus.postEvent(ON_SELECT_QUIZ_POSITION, position);
    }
}
