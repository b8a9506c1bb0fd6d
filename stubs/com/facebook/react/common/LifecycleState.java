// Stand-in for newer React Native's com.facebook.react.common.LifecycleState, which the served
// react-native 0.20.1 lacks (it has com.facebook.react.LifecycleState with only BEFORE_RESUME and
// RESUMED). ReactInstanceManagerBuilder maps it onto the 0.20.1 enum with toLegacy().
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED;

    /** The 0.20.1 state the engine understands: RESUMED stays RESUMED, anything else is BEFORE_RESUME. */
    public com.facebook.react.LifecycleState toLegacy() {
        return this == RESUMED ? com.facebook.react.LifecycleState.RESUMED
                : com.facebook.react.LifecycleState.BEFORE_RESUME;
    }
}
