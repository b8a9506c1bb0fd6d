package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import org.aspectj.lang.JoinPoint;

/**
 * Bodies of the secret-microblog aspects: a secret microblog is shown once it is unlocked; here a
 * microblog counts as unlocked when it carries its decrypted cipher.
 */
final class SecretUnlockManager {

    private SecretUnlockManager() {
    }

    static void unlockMicroblogBody(Context context, MicroblogInfoExt info, JoinPoint joinPoint) {
        // This only ever sets the flag and never clears it. A microblog without a decrypted cipher
        // is left as it was.
        if (info != null && info.getDecriptedCipher() != null) {
            info.setDeblocked(true);
        }
    }

    static void unlockVisibilityBody(Context context, MicroblogVisibility visibility, MicroblogInfoExt info,
                                     JoinPoint joinPoint) {
        // A null visibility leaves the current one in place.
        if (info != null && visibility != null) {
            info.setMicroblogVisibility(visibility);
        }
    }
}
