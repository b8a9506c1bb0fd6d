package com.nd.sdp.courseware.exercisemaster.model;

/**
 * Where the exercise player comes from: the component's HOST and VERSION. The player script lies
 * at HOST/VERSION/exercise-master.js; env -1 would have the container load a page of its own at
 * HOST with the query params instead of the bundled player page.
 */
public class ExerciseMasterEnvironment {

    private static final String PLAYER_SCRIPT = "exercise-master.js";

    private final String mHost;
    private final String mVersion;
    private int mEnv;
    private String mParams;

    public ExerciseMasterEnvironment(String host, String version) {
        mHost = host;
        mVersion = version;
    }

    public int getEnv() {
        return mEnv;
    }

    public String getHost() {
        return mHost;
    }

    public String getParams() {
        return mParams;
    }

    /** The player script's address. */
    public String getPath() {
        return mHost + "/" + mVersion + "/" + PLAYER_SCRIPT;
    }
}
