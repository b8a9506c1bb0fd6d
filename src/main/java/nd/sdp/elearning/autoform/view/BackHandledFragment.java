package nd.sdp.elearning.autoform.view;

import android.support.v4.app.Fragment;

/**
 * A page fragment that may handle the back key itself before its activity does.
 */
public abstract class BackHandledFragment extends Fragment {

    /** @return true when the fragment handled back and the activity must do nothing more */
    public abstract boolean onBackPressed();
}
