package com.nd.ele.android.exp.core.utils;

import com.nd.ele.android.exp.data.model.NewModuleSetting;

import java.util.List;
import java.util.Map;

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
                if (item.getType() == type) {
                    return item.isStatusOpen();
                }
            }
        }
        return false;
    }

    /**
     * The cmp link of the first open exam ranking board (type "exam", status 1, url_type 1), its
     * {exam_id} and {project_id} filled in; null when there is none.
     */
    public static String getRankUrl(List<Map<String, Object>> rankConfigs, String examId, String projectId) {
        if (rankConfigs != null) {
            for (Map<String, Object> item : rankConfigs) {
                Object url = item.get("rank_url");
                if (EXAM_RANK_TYPE.equals(item.get("type")) && isNumber(item.get("status"), RANK_OPEN)
                        && isNumber(item.get("url_type"), URL_TYPE_CMP) && url instanceof String) {
                    return ((String) url).replace("{exam_id}", String.valueOf(examId))
                            .replace("{project_id}", String.valueOf(projectId));
                }
            }
        }
        return null;
    }

    private static boolean isNumber(Object value, int number) {
        return value instanceof Number && ((Number) value).intValue() == number;
    }
}
