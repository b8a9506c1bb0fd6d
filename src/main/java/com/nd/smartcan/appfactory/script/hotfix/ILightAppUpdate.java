package com.nd.smartcan.appfactory.script.hotfix;

import java.util.ArrayList;

/**
 * A page showing a light app (a React or local H5 component whose files can be updated while the
 * app runs), as seen by the hot-update logic in {@link Utils.LightUpdateHelper}.
 */
public interface ILightAppUpdate {

    /** Bundle the page asked for most recently (may still be loading). */
    String getWantLoadLightUrl();

    /** Bundle the page shows now, or null while nothing has finished loading. */
    String getCurrentLightUrl();

    /** Loads the given bundle file (an updated copy of the page's bundle). */
    void reload(String downloadedUrl);

    /** Loads the given bundle list; the last entry is the page's own bundle. */
    void reload(ArrayList<String> bundleFileName, boolean isDebug);
}
