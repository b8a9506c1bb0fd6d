// Stand-in for newer React Native's com.facebook.react.devsupport.interfaces.DevSupportManager,
// which the served react-native 0.20.1 lacks. 0.20.1's own com.facebook.react.devsupport
// .DevSupportManager (replaced in stubs/ by a copy of its API) extends this one, so what
// ReactInstanceManager.getDevSupportManager() returns can be used as this type.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    boolean getDevSupportEnabled();

    void setDevSupportEnabled(boolean isDevSupportEnabled);
}
