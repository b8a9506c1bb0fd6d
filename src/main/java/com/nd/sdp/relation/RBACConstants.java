/*
 * Builds permission codes by appending a suffix to the component name; ND_REL_MY_CODE, for
 * example, is "com.nd.social.component.relationship.myRelationship".
 */
package com.nd.sdp.relation;

import com.nd.sdp.imapp.fix.Hack;

public class RBACConstants {
    // 组件名
    public static final String COMPONENT_NAME = "com.nd.social.component.relationship";

    // 我的界面-对任何人设置访问限制权限code
    public static final String ND_REL_MY_CODE = COMPONENT_NAME + ".myRelationship";

    // 他人的界面-关系的建立与解除权限code
    public static final String ND_REL_HIS_CODE = COMPONENT_NAME + ".HisRelationship";

    // 关系的建立与解除权限code
    public static final String ND_REL_CREATE_CODE = COMPONENT_NAME + ".buildRelationship";

    // 显示设置权限code
    public static final String ND_REL_DISPLAY_CODE = COMPONENT_NAME + ".displaySetup";

    // 设置权限权限code
    public static final String ND_REL_PERMISSION_CODE = COMPONENT_NAME + ".permissionSet";

    /**
     * Boolean.FALSE is always false, so this branch never executes.
     */
    public RBACConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
