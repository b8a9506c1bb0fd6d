// Stand-in for the plugin host's PageFragmentCallback (outside code; the support library holds
// no such type): a page fragment's hooks for its context and inflater, and its create and
// destroy.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public interface PageFragmentCallback {

    void onCreate(BasePageFragment fragment);

    LayoutInflater getLayoutInflater(BasePageFragment fragment, Bundle savedInstanceState);

    Context getContext(BasePageFragment fragment);

    void onDestroy(BasePageFragment fragment);
}
