// Stand-in for the plugin host's BasePageFragment (outside code; the support library holds no
// such type): a page fragment whose own context, before any callback wraps it, is
// getSuperContext().
package android.support.v4.app;

import android.content.Context;

public class BasePageFragment extends Fragment {

    public Context getSuperContext() {
        return super.getContext();
    }
}
