/*
 * Keeps the current user's granted permission codes in one static list and answers whether a given
 * code is granted. Codes are colon-separated paths running from module to page to an edit right,
 * for example task_manage:task_pool:org_edit. The list is shared by the whole process:
 * setPermissionList replaces it, askPermission scans it, and releasePermission empties it in
 * place. Callers must set it before asking, or every check returns false.
 */
package com.nd.sdp.transaction.constant;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限控制
 *
 */
public class Permission {
    /**
     * Starts as an empty list, so askPermission answers false until setPermissionList supplies
     * granted codes. setPermissionList may also store null, and askPermission and
     * releasePermission both tolerate that.
     */
    private static List<String> permissionList = new ArrayList<>(); //有描述权限

    /**
     * This is a top-level module code. The codes under it add a page segment, and edit rights add
     * one more segment after that.
     */
    public static final String OTHER_CONFIG = "other_config"; //其他配置
    public static final String OTHER_CONFIG_QRCODE = "other_config:qrcode";
    public static final String OTHER_CONFIG_QRCODE_EDIT = "other_config:qrcode:edit";
    public static final String OTHER_CONFIG_PRIORITIES = "other_config:priorities";
    public static final String OTHER_CONFIG_PRIORITIES_EDIT = "other_config:priorities:edit";

    public static final String PERMISSION_MANAGE = "permission_manage"; //权限管理
    public static final String PERMISSION_MANAGE_USER_PERMISSION = "permission_manage:user_permission";
    public static final String PERMISSION_MANAGE_USER_PERMISSION_EDIT = "permission_manage:user_permission:edit";
    public static final String PERMISSION_MANAGE_ROLE_MANAGE = "permission_manage:role_manage";
    public static final String PERMISSION_MANAGE_ROLE_MANAGE_EDIT = "permission_manage:role_manage:edit";

    public static final String EXCEPTION_MANAGE = "exception_manage"; //异常管理
    public static final String EXCEPTION_MANAGE_EXCEPTION_CENTER = "exception_manage:exception_center";
    public static final String EXCEPTION_MANAGE_EXCEPTION_CENTER_EDIT = "exception_manage:exception_center:edit";
    public static final String EXCEPTION_MANAGE_MY_EXCEPTION = "exception_manage:my_exception";
    public static final String EXCEPTION_MANAGE_MY_EXCEPTION_EDIT = "exception_manage:my_exception:edit";

    public static final String TASK_MANAGE = "task_manage"; //任务管理
    public static final String TASK_MANAGE_WORKLOAD_APPROVAL = "task_manage:workload_approval";
    public static final String TASK_MANAGE_WORKLOAD_APPROVAL_EDIT = "task_manage:workload_approval:edit";
    public static final String TASK_MANAGE_TASK_POOL = "task_manage:task_pool";
    /**
     * The task pool page has two separate edit rights, list_edit and org_edit, instead of the
     * single :edit used by the other pages.
     */
    public static final String TASK_MANAGE_TASK_POOL_LIST_EDIT = "task_manage:task_pool:list_edit";
    public static final String TASK_MANAGE_TASK_POOL_ORG_EDIT = "task_manage:task_pool:org_edit";
    public static final String TASK_MANAGE_TASK_TRACKING = "task_manage:task_tracking";
    public static final String TASK_MANAGE_TASK_TRACKING_EDIT = "task_manage:task_tracking:edit";

    public static final String TRANSACTION_MANAGE = "transaction_manage"; //消息配置
    public static final String TRANSACTION_MANAGE_TRANSACTION_LIST = "transaction_manage:transaction_list";
    public static final String TRANSACTION_MANAGE_TRANSACTION_LIST_EDIT = "transaction_manage:transaction_list:edit";
    public static final String TRANSACTION_MANAGE_TRANSACTION_CATEGORY = "transaction_manage:transaction_category";
    public static final String TRANSACTION_MANAGE_TRANSACTION_CATEGORY_EDIT = "transaction_manage:transaction_category:edit";
    public static final String TRANSACTION_MANAGE_RECYCLE_BIN = "transaction_manage:recycle_bin";
    public static final String TRANSACTION_MANAGE_RECYCLE_BIN_EDIT = "transaction_manage:recycle_bin:edit";

    /**
     * Boolean.FALSE unboxes to false, so the print never runs. The body only references the Hack
     * class.
     */
    public Permission() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the field itself, not a copy. Changes the caller makes to the returned list directly
     * change what askPermission sees.
     */
    public static List<String> getPermissionList() {
        return permissionList;
    }

    /**
     * Stores the caller's reference. Later edits to that list affect checks, and releasePermission
     * will clear the caller's list too.
     */
    public static void setPermissionList(List<String> permissionList) {
        Permission.permissionList = permissionList;
    }

    /**
     * 检查权限是否开启
     * @param permission 权限
     * @return 是否开启
     */
    public static boolean askPermission(String permission) {
        // A null list means nothing is granted, so the method answers false.
        if (permissionList != null) {
            for (int i = 0; i < permissionList.size(); i++) {
                // Matching is exact and case-sensitive, with no prefix rule. With only
                // "task_manage" granted, asking for "task_manage:task_pool" loops once, finds no
                // equal entry and returns false. Each right must be listed explicitly.
                if (permissionList.get(i).equals(permission)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Clears in place rather than assigning a new list, so the field stays non-null and later
     * checks return false.
     */
    public static void releasePermission() {
        if (permissionList != null) {
            permissionList.clear();
        }
    }
}
