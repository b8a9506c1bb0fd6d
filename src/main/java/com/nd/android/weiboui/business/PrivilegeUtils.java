/*
 * Resolves reward-center privileges for a function and reads parameters from
 * PrivilegeManager.mCurPrivilegeIdItem. findUsablePrivilege fetches the PrivilegeItem for a
 * function id and prefers the entry matching a given key when its time window is open. Otherwise
 * it picks the usable entry with the highest "limit" parameter, and it returns a detached copy.
 * The getters and isCurrentPrivilegeApplicable read the current item, and the getters default to 0
 * when it or its parameter is absent.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.android.rewardcentersdk.helper.PrivilegeServiceHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工具类，静态方法
 */
public class  PrivilegeUtils {

    public static int getRemainingCount(CmtIrtObjectCounter mObjectCount) {
        // Limit minus praises already used: a limit of 10 with 3 used leaves 7. With no current
        // privilege the limit is 0, so the result goes negative.
        return getCurrentLimit() - mObjectCount.getPraisedAlready();
    }

    public static int getCurrentLimit() {
        int limit = 0;
        if (PrivilegeManager.mCurPrivilegeIdItem != null) {
            Map<String, Object> hashMap = PrivilegeManager.mCurPrivilegeIdItem.getParameters();
            // The "limit" parameter must be an Integer or the cast throws; a missing key keeps 0.
            Integer mLimit = (Integer) (hashMap.get("limit"));
            if (mLimit != null) {
                limit = mLimit;
            }
        }
        return limit;
    }

    public static int getCurrentThreshold() {
        int threshold = 0;
        if (PrivilegeManager.mCurPrivilegeIdItem != null) {
            Map<String, Object> hashMap = PrivilegeManager.mCurPrivilegeIdItem.getParameters();
            // Same rules as the limit: an absent privilege or key gives 0.
            Integer mThreshold = (Integer) (hashMap.get("threshold"));
            if (mThreshold != null) {
                threshold = mThreshold;
            }
        }
        return threshold;
    }

    /**
     * 优先使用与privilegeKey匹配的特权；否则在可用特权中选择limit最大的
     *
     * @param functionId
     * @throws DaoException
     */
    public static PrivilegeIdItem findUsablePrivilege(String functionId, String privilegeKey, boolean isForce) throws DaoException {
        PrivilegeIdItem afterMatching = null; // 特权该参数传递进来（在某一个界面下进行拉取特权）
        PrivilegeIdItem defaultMatching = null; // 特权没有被传递进来则默认匹配
        // An empty function id returns null without any fetch.
        if (TextUtils.isEmpty(functionId)) {
            return afterMatching;
        }
        PrivilegeItem privilegeItem = fetchPrivilegeItem(functionId, isForce);
        if (privilegeItem != null) {
            if (!TextUtils.isEmpty(privilegeKey)) {
                for (PrivilegeIdItem privilegeIdItem : privilegeItem.getItems()) {
                    // A keyed match only needs an open time window, because isMatching skips the
                    // usage count. If that check fails, the break falls through to the default
                    // search instead of looking at other entries.
                    if (privilegeIdItem.getUserFunctionId().equals(privilegeKey)) {
                        if (isPrivilegeUsable(privilegeIdItem, true)) {
                            afterMatching = privilegeIdItem;
                            return copyPrivilegeItem(afterMatching);
                        }
                        break;
                    }
                }
            }
            for (PrivilegeIdItem item : privilegeItem.getItems()) {
                if (!isPrivilegeUsable(item, false)) {
                    continue;
                }
                // The strict greater-than keeps the earliest of equal limits, so usable limits 5,
                // 10, 10 select the first 10.
                boolean isDefaultReplace = true;
                if (defaultMatching != null) {
                    Map<String, Object> currentParam = item.getParameters();
                    Map<String, Object> matchedParam = defaultMatching.getParameters();
                    // Every usable entry compared here needs an Integer "limit" parameter.
                    isDefaultReplace = ((Integer) currentParam.get("limit")).intValue() > ((Integer) matchedParam.get("limit")).intValue();
                }
                if (isDefaultReplace) {
                    defaultMatching = item;
                }
            }
            afterMatching = defaultMatching;
        }
        return copyPrivilegeItem(afterMatching);
    }

    // 进一步拷贝，防止对数据的影响
    private static PrivilegeIdItem copyPrivilegeItem(PrivilegeIdItem privilegeIdItem) {
        // Copies the scalar fields and puts the parameters into a new HashMap, so changing the
        // returned map leaves the fetched item's map untouched; the values themselves are shared.
        if (privilegeIdItem == null) {
            return null;
        }
        PrivilegeIdItem afterCopyItem = new PrivilegeIdItem();
        afterCopyItem.setUserFunctionId(privilegeIdItem.getUserFunctionId());
        afterCopyItem.setCountUsed(privilegeIdItem.getCountUsed());
        afterCopyItem.setStartTime(privilegeIdItem.getStartTime());
        afterCopyItem.setEndTime(privilegeIdItem.getEndTime());
        afterCopyItem.setCountLimit(privilegeIdItem.getCountLimit());

        Map<String, Object> itemMap = privilegeIdItem.getParameters();
        if (itemMap != null) {
            Map<String, Object> afterAddItemMap = new HashMap<>();
            afterAddItemMap.putAll(itemMap);
            afterCopyItem.setParameters(afterAddItemMap);
        }
        return afterCopyItem;
    }

    /**
     * 拉取特权账单
     *
     * @param functionId
     * @param forceUpdate
     * @return
     */
    private static PrivilegeItem fetchPrivilegeItem(String functionId, boolean forceUpdate) throws DaoException {
        if (TextUtils.isEmpty(functionId)) {
            return null;
        }

        // forceUpdate is passed on to the helper, and the first item whose function id equals the
        // request wins.
        List<PrivilegeItem> itemList = PrivilegeServiceHelper.getInstance().getPrivileges(functionId, forceUpdate);
        if (itemList == null) {
            return null;
        }

        for (PrivilegeItem item : itemList) {
            if (functionId.equals(item.getFunctionId())) {
                return item;
            }
        }

        return null;
    }

    /**
     * 特权使用的条件：
     * 1. 使用次数（-1 表示不限）
     * 2. 有效时间：生效、结束（-1 表示不限）
     *
     * @return
     */
    private static boolean isPrivilegeUsable(PrivilegeIdItem item, boolean isMatching) {
        long currentTime = System.currentTimeMillis();
        // A value of -1 disables a bound, meaning unlimited uses, no start or no end. For example
        // countLimit 3 with 3 used fails unless isMatching is set; both time bounds are inclusive.
        return (isMatching || item.getCountLimit() == -1 || item.getCountUsed() < item.getCountLimit())
                && (item.getStartTime() == -1L || currentTime >= item.getStartTime())
                && (item.getEndTime() == -1L || currentTime <= item.getEndTime());
    }

    public static boolean isCurrentPrivilegeApplicable(CmtIrtObjectCounter objectCount) {
        // Applicable when the current privilege belongs to the counter's own user function, is
        // unlimited, or still has uses left; its time window is not checked here.
        return PrivilegeManager.mCurPrivilegeIdItem != null
                && (PrivilegeManager.mCurPrivilegeIdItem.getUserFunctionId().equals(objectCount.getUserFunctionId())
                || PrivilegeManager.mCurPrivilegeIdItem.getCountLimit() == -1
                || PrivilegeManager.mCurPrivilegeIdItem.getCountUsed() < PrivilegeManager.mCurPrivilegeIdItem.getCountLimit());
    }
}
