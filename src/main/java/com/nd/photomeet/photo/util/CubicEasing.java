/*
 * Cubic easing curves: each returns start plus end scaled by a cubic of time over duration, so end
 * acts as the total change.
 */
package com.nd.photomeet.photo.util;

import com.nd.sdp.imapp.fix.Hack;

public final class CubicEasing {

    public CubicEasing() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static float easeOut(float time, float start, float end, float duration) {
        // For example, easeOut(0, 10, 5, 2) gives 10 and easeOut(2, 10, 5, 2) gives 15.
        return end * ((time = time / duration - 1) * time * time + 1) + start;
    }

    public static float easeIn(float time, float start, float end, float duration) {
        return end * (time /= duration) * time * time + start;
    }

    public static float easeInOut(float time, float start, float end, float duration) {
        if ((time /= duration / 2) < 1) {
            return end / 2 * time * time * time + start;
        }
        return end / 2 * ((time -= 2) * time * time + 2) + start;
    }
}
