/*
 * AspectJ around-closure whose run unpacks the captured state as context, microblog and join
 * point, passes them to SecretUnlockManager.unlockMicroblogBody and returns null.
 */
package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SecretUnlockAroundClosure extends AroundClosure
{
    public SecretUnlockAroundClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] state)
    {
        // The run argument is ignored; only the state given to the constructor is used.
        Object[] myState = this.state;
        {
            Context context = (Context) myState[0];

            MicroblogInfoExt mbi = (MicroblogInfoExt) myState[1];
            JoinPoint joinPoint = (JoinPoint) myState[2];
            SecretUnlockManager.unlockMicroblogBody(context, mbi, joinPoint);
            return null;
        }
    }
}
