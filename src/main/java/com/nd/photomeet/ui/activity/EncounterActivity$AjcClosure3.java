/*
 * A closure that EncounterActivity.doLike passes to RbacAspect.checkRbac. Its run method casts
 * state[0] and state[1] back to their types, executes doLike_aroundBody2, and returns null because
 * that body is void.
 */
package com.nd.photomeet.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EncounterActivity$AjcClosure3 extends AroundClosure {
    public EncounterActivity$AjcClosure3(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EncounterActivity.doLike_aroundBody2((EncounterActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
