package nd.sdp.elearning.studytasks.widget.custom;

import android.support.v7.widget.RecyclerView;

/**
 * The task list's adapter: the course part's header/footer adapter.
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }

    /**
     * Exposes the superclass's getIntermediaryCount under a public name, so code outside the
     * adapter hierarchy can read it.
     */
    public int getIntermediaryItemCount() {
        return getIntermediaryCount();
    }
}
