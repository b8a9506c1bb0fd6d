package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-study lists' conversions and paging rule.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The study units as the lists' cards: the cover when asked or in the new UI, and, unless only
     * titles are asked for, the progress ("40%") when asked.
     */
    public static List<LearningUnit> convertData(List<UserStudyUnitVo> units, boolean withCover, boolean titleOnly,
                                                 boolean withProgress, boolean isNewUi) {
        // Returns a new list with one card per unit, in the same order. An empty list gives an
        // empty list, and a null list throws.
        List<LearningUnit> result = new ArrayList<>();
        for (UserStudyUnitVo vo : units) {
            LearningUnit unit = new LearningUnit();
            unit.setId(vo.getUnitId());
            unit.setTitle(vo.getUnitName());
            unit.setType(vo.getUnitType());
            if (withCover || isNewUi) {
                unit.setCoverUrl(vo.getCoverUrl());
            }
            // titleOnly wins over withProgress. A progress of 40 also sets the status text "40%".
            if (!titleOnly && withProgress) {
                unit.setProgress(vo.getProgress());
                unit.setStatus(vo.getProgress() + "%");
            }
            result.add(unit);
        }
        return result;
    }

    /** Whether there is more than one page: more units in all than a page holds. */
    public static boolean isCanPage(int totalCount, int pageSize) {
        // The total must be strictly larger: 20 units in pages of 20 is one page, while 21 makes
        // two.
        return totalCount > pageSize;
    }
}
