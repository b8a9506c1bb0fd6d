/*
 * Holds the arguments captured by MatchComponent.doGoPage and, when run, passes them to
 * MatchComponent.doGoPageAroundBody, so the page routing body can be invoked later through the
 * closure.
 */
package com.nd.sdp.component.match;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("checkstyle:abbreviationaswordinname")
public class MatchComponent$AjcClosure1 extends AroundClosure{

    public MatchComponent$AjcClosure1(Object args[]) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        // Reads the array stored by the constructor, not the run argument; its order of component,
        // context, page and join point must match the array built in doGoPage, or the casts fail.
        Object[] state = this.state;
        MatchComponent.doGoPageAroundBody((MatchComponent) state[0], (Context) state[1], (PageUri) state[2], (JoinPoint) state[3]);
        // The wrapped method returns void, so the result is null.
        return null;
    }
}
