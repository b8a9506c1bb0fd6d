// Stand-in for the app box SDK's PacketLaunchInfo (outside code): a package app's "package" or
// "package/activity" split into the package and the activity (".Name" is in the package).
package com.nd.android.appbox.model;

public class PacketLaunchInfo {
    public final String pkg;
    public final String view;

    public PacketLaunchInfo(String packetName) {
        String name = packetName.trim();
        int slash = name.indexOf('/');
        pkg = slash < 0 ? name : name.substring(0, slash).trim();
        String activity = slash < 0 ? "" : name.substring(slash + 1).trim();
        view = activity.startsWith(".") ? pkg + activity : activity;
    }
}
