/*
 * AspectJ around-closure whose run unpacks the captured state as context, visibility, microblog
 * and join point, in that order, hands them to SecretUnlockManager.unlockVisibilityBody and
 * returns null.
 */
package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SecretVisibilityAroundClosure extends AroundClosure
{
    public SecretVisibilityAroundClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] state)
    {
        // Reads the constructor's state rather than the run argument, so that array must hold
        // these four types at indexes 0 to 3.
        Object[] myState = this.state;
        {
            Context context = (Context) myState[0];

            MicroblogVisibility visibility = (MicroblogVisibility) myState[1];
            MicroblogInfoExt msi = (MicroblogInfoExt) myState[2];
            JoinPoint joinPoint = (JoinPoint) myState[3];
            SecretUnlockManager.unlockVisibilityBody(context, visibility, msi, joinPoint);
            return null;
        }
    }
}
