package com.nd.ele.android.exp.data.model.questionnaire;

import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.List;

/**
 * A questionnaire with its module settings, share link, the user's state (1 upcoming, 2 can answer,
 * 3 answering, 4 answered, 6 closed) and the user's last session.
 */
public class QuestionnaireDetailVo {

    private QuestionnaireVo questionnaire;
    private List<NewModuleSetting> moduleSettings;
    private ShareLink shareLink;
    private String serverTime;
    /**
     * Takes 1, 2, 3, 4 or 6. No 5 is listed, unlike the periodic states, where 5 waits for the
     * next session.
     */
    private int userStatus;
    /**
     * The user's last session, read from user_exam_session.
     */
    private UserExamSession userExamSession;

    public QuestionnaireVo getQuestionnaire() {
        return questionnaire;
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }

    public ShareLink getShareLink() {
        return shareLink;
    }

    public String getServerTime() {
        return serverTime;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }
}
