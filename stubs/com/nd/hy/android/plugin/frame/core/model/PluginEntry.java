// Stand-in for the hy plugin framework's PluginEntry (outside code): the configuration entry of one
// plugin (its name and implementing class).
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
    private final String name;
    private final String className;

    public PluginEntry(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
