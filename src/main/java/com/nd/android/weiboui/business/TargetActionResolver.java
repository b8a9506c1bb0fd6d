/*
 * Chooses a TargetAction strategy for a target uri. A uri containing "com.nd.social.news" gets
 * NewsTargetAction, which asks for an install check and is silent; any other non-empty uri gets
 * DefaultTargetAction, which needs neither. Both decide registration by resolving the uri's
 * component key through ComponentHelper.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.ComponentHelper;

public class TargetActionResolver {

    public static TargetAction resolveTargetAction(String targetUri) {
        // Null or empty uris return null, so callers must handle a missing action.
        TargetAction targetAction = null;

        if (!TextUtils.isEmpty(targetUri)) {
            if (targetUri.contains("com.nd.social.news")) {
                targetAction = new NewsTargetAction();
            }
            else {
                targetAction = new DefaultTargetAction();
            }
        }

        return targetAction;
    }

    public static class DefaultTargetAction implements TargetAction {
        @Override
        public boolean requiresInstallCheck() {
            return false;
        }

        @Override
        public boolean isSilentTarget() {
            return false;
        }

        @Override
        public boolean isTargetRegistered(String targetUri) {
            String targetModule = ComponentHelper.getComponentKey(targetUri);
            return ComponentHelper.isComponentRegistered(targetModule);
        }
    }

    public static class NewsTargetAction implements TargetAction {

        @Override
        public boolean requiresInstallCheck() {
            return true;
        }

        @Override
        public boolean isSilentTarget() {
            return true;
        }

        @Override
        public boolean isTargetRegistered(String targetUri) {
            String target = ComponentHelper.getComponentKey(targetUri);

            return isNewsComponentRegistered(target);
        }

        public boolean isNewsComponentRegistered(String target) {

            boolean isRegister = ComponentHelper.isComponentRegistered(target);
            // The news key also counts as registered when the "com.nd.sdp.component.rnnews"
            // component is present; other keys get no fallback.
            if (!isRegister) {
                // 目前此key是新闻的key
                if ("com.nd.social.news".equals(target)) {
                    isRegister = ComponentHelper.isComponentRegistered("com.nd.sdp.component.rnnews");
                }
            }

            return isRegister;
        }
    }

    public interface TargetAction {

        boolean requiresInstallCheck();

        boolean isTargetRegistered(String targetUri);

        boolean isSilentTarget();
    }
}
