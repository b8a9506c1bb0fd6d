package com.nd.ele.android.exp.core.utils;

import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.hy.android.frame.data.model.RankConfigItem;

import java.util.List;

/**
 * Reads an exam's settings: its module switches and its ranking boards.
 */
public class ConfigUtil {

    private static final String EXAM_RANK_TYPE = "exam";
    private static final int RANK_OPEN = 1;
    private static final int URL_TYPE_CMP = 1;

    /**
     * Whether the first module switch of the type is open; false for a null list or no such
     * switch.
     */
    public static boolean isModuleSettingTypeStatusOpen(List<NewModuleSetting> moduleSettings, int type) {
        if (moduleSettings != null) {
            for (NewModuleSetting item : moduleSettings) {
                // Only the first switch of the type counts; later duplicates are ignored.
                if (item.getType() == type) {
                    return item.isStatusOpen();
                }
            }
        }
        return false;
    }

    /**
     * The cmp link of the first open exam ranking board, its {exam_id} and {project_id} filled in;
     * null when there is none.
     */
    public static String getRankUrl(List<RankConfigItem> rankConfigs, String examId, String projectId) {
        if (rankConfigs != null) {
            for (RankConfigItem item : rankConfigs) {
                if (EXAM_RANK_TYPE.equals(item.getType()) && item.getStatus() == RANK_OPEN
                        && item.getUrlType() == URL_TYPE_CMP && item.getRankUrl() != null) {
                    // Every occurrence is replaced, e.g. "r?e={exam_id}&p={project_id}" with ids 7
                    // and 9 gives "r?e=7&p=9". A null id becomes "null".
                    return item.getRankUrl().replace("{exam_id}", String.valueOf(examId))
                            .replace("{project_id}", String.valueOf(projectId));
                }
            }
        }
        return null;
    }
}
