package com.nd.ele.android.exp.data.model.ability;

import com.nd.ele.android.exp.data.model.UserExamSession;

/**
 * An ability exam with the user's state in it (1 upcoming, 2 can start, 3 answering, 4 can try
 * again, 6 finished) and the server time.
 */
public class AbilityExamDetail extends AbilityExam {

    private String serverTime;
    private int abilityExamUserStatus;
    private AbilityExamUser abilityExamUser;
    private UserExamSession userExamSession;
    private boolean needEnroll;

    public String getServerTime() {
        return serverTime;
    }

    public int getAbilityExamUserStatus() {
        return abilityExamUserStatus;
    }

    public AbilityExamUser getAbilityExamUser() {
        return abilityExamUser;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public boolean isNeedEnroll() {
        return needEnroll;
    }

    /** A new session can start. */
    public boolean isNormal() {
        // Status 2 and 4 both start a new session and 3 goes on; 1 and 6 do neither.
        return abilityExamUserStatus == 2 || abilityExamUserStatus == 4;
    }

    /** A started session goes on. */
    public boolean isContinue() {
        return abilityExamUserStatus == 3;
    }
}
