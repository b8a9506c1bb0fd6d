/*
 * Holds one process-wide MatchCmp, built with the default module when instance() is first called,
 * through a lazily loaded holder class.
 */
package com.nd.sdp.component.match.inject;

import android.support.annotation.VisibleForTesting;

import com.nd.sdp.imapp.fix.Hack;

public final class MatchDagger {

    private MatchCmp mMatchCmp;
    /**
     * Loader is initialized only when instance() first reads it, and JVM class initialization runs
     * that creation once even across threads.
     */
    private static final class Loader {

        private static final MatchDagger instance = new MatchDagger();

        private Loader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private MatchDagger() {
        this.mMatchCmp = DaggerMatchCmp.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MatchDagger instance() {
        return Loader.instance;
    }

    public MatchCmp getMatchCmp() {
        return mMatchCmp;
    }

    /**
     * Later getMatchCmp calls return the replacement; callers holding the old component keep it.
     */
    @VisibleForTesting
    public void setMatchCmp(MatchCmp pMatchCmp) {
        this.mMatchCmp = pMatchCmp;
    }
}
