/*
 * Evaluator whose value moves from start to end, overshoots the end, then settles back exactly on
 * the end value at fraction 1.
 */
package com.nd.module_groupad.ui.widget;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {
    private final float overshoot = 1.70158f;
    private float mDuration;

    public Float calculate(float t, float b, float c, float d) {
        t = t / d - 1.0f;
        c = c * ((((overshoot + 1.0f) * t) + overshoot) * (t * t) + 1.0f) + b;
        return c;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // d cancels out, so t / d - 1 equals fraction - 1 for any nonzero duration. With overshoot
        // 1.70158 the value peaks about 10% past the end near fraction 0.58.
        float d = mDuration;
        float t = fraction * d;
        float b = startValue;
        float c = endValue - startValue;
        return calculate(t, b, c, d);
    }

    public void setDuration(float duration) {
        this.mDuration = duration;
    }
}
