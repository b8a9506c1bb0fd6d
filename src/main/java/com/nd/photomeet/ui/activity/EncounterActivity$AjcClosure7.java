/*
 * A closure that EncounterActivity.startMineMeet passes to RbacAspect.checkRbac. Its run method
 * boxes the boolean from startMineMeet_aroundBody6 with Conversions.booleanObject so it can travel
 * back as an Object, and startMineMeet unboxes it again.
 */
package com.nd.photomeet.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EncounterActivity$AjcClosure7 extends AroundClosure {
    public EncounterActivity$AjcClosure7(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(EncounterActivity.startMineMeet_aroundBody6((EncounterActivity) state[0], (JoinPoint) state[1]));
    }
}
