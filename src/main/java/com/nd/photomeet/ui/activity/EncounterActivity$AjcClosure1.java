/*
 * A closure that EncounterActivity.onRbacUpdate passes to RbacAspect.updateRbac. Its run method
 * takes the activity and join point back out of the captured state array and calls the empty
 * onRbacUpdate_aroundBody0.
 */
package com.nd.photomeet.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EncounterActivity$AjcClosure1 extends AroundClosure {
    public EncounterActivity$AjcClosure1(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EncounterActivity.onRbacUpdate_aroundBody0((EncounterActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
