package com.nd.smartcan.appfactory.script.hotfix.bean;

/**
 * A light app component: a React ({@link #TYPE_REACT}) or local H5 ({@link #TYPE_LOCAL_H5})
 * component of the app, with the place its files are taken from.
 */
public class LightComponent {

    /**
     * These values also start the "type:id" keys of LightComponentList and LightUpdateHelper.
     */
    public static final int TYPE_REACT = 1;
    public static final int TYPE_LOCAL_H5 = 2;

    /** Where the component's files are. */
    public enum Location {
        /** Built into the APK, under assets/. */
        ASSET,
        /** An installed (updated) copy in the app's private files. */
        DATA,
        /** A developer copy in the app's external files; only used by non-release builds. */
        SDCARD
    }

    private String mId;
    private int mType;
    /**
     * Every component starts as ASSET; LightAppFactory changes this only after finding an SDCARD
     * or DATA folder.
     */
    private Location mLocation = Location.ASSET;
    /**
     * For DATA this must equal the version folder name, because Path.getPath appends it. It is 0
     * when not set.
     */
    private long mCreateTime;
    private String mVersion;
    private String mHost;

    public LightComponent() {
    }

    public LightComponent(String id, int type, long createTime) {
        mId = id;
        mType = type;
        mCreateTime = createTime;
    }

    /** Component id, "namespace.name" (the plugin part of its page URIs). */
    public String getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    /** Build time of the files in use (milliseconds); also names the version folder of a DATA copy. */
    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    /** Address the component's package is published at, or null. */
    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    /**
     * Every field is a primitive, an enum or a String, so nothing changed later through the
     * original reaches the copy.
     */
    public LightComponent copy() {
        LightComponent c = new LightComponent(mId, mType, mCreateTime);
        c.mLocation = mLocation;
        c.mVersion = mVersion;
        c.mHost = mHost;
        return c;
    }

    @Override
    public String toString() {
        return "LightComponent{" + mId + ", type=" + mType + ", " + mLocation + ", " + mCreateTime + "}";
    }
}
