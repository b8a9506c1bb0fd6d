// Stand-in for the SmartCan data-collection SDK (outside code): records performance traces. Each
// trace is written to android.util.Log under the category as tag.
package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.util.Log;

public final class DataCollection {
    private DataCollection() {
    }

    public static void stopMethodTracing(Context context, String category, String name, String info) {
        Log.i(category == null ? "DataCollection" : category, name + ": " + info);
    }
}
