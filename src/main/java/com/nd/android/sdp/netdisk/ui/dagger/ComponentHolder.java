/*
 * Holds one app-wide NetDiskComponent, built once when the enum constant is first initialized.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

/**
 * Component Holder
 */

public enum ComponentHolder {

    INSTANCE;

    private final NetDiskComponent component;

    ComponentHolder() {
        component = DaggerNetDiskComponent.builder().build();
    }

    public NetDiskComponent getComponent() {
        return component;
    }
}
