package com.nd.ele.android.exp.data.model.period;

import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.hy.android.frame.data.model.RankConfigItem;

import java.util.List;
import java.util.Map;

/**
 * An online exam's detail: the periodic detail with the online exam, its module settings, business
 * view config, ranking configs, whether the user must enroll and whether the wrong questions can be
 * shown.
 */
public class OnlineExamDetail extends PeriodicExamDetail {

    private OnlineExam onlineExam;
    /**
     * ConfigUtil.isModuleSettingTypeStatusOpen reads a list like this; null means every switch
     * counts as closed.
     */
    private List<NewModuleSetting> moduleSettings;
    /**
     * Raw per-view entries, each with "enabled", in the form BizViewUtil reads.
     */
    private Map<String, Object> bizViewConfig;
    private List<RankConfigItem> rankConfigs;
    private boolean needEnroll;
    private boolean showWrongQuestion;

    public OnlineExam getOnlineExam() {
        return onlineExam;
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }

    public Map<String, Object> getBizViewConfig() {
        return bizViewConfig;
    }

    public List<RankConfigItem> getRankConfigs() {
        return rankConfigs;
    }

    public boolean isNeedEnroll() {
        return needEnroll;
    }

    public boolean isShowWrongQuestion() {
        return showWrongQuestion;
    }
}
