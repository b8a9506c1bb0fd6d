package nd.sdp.elearning.studytasks.widget.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The task list's adapter: the course part's header/footer adapter, counting the headers and
 * footers it holds.
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter {

    private int headerCount;
    private int footerCount;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }

    @Override
    public void addHeader(View header) {
        int before = getItemCount();
        super.addHeader(header);
        headerCount += getItemCount() - before;
    }

    @Override
    public void addFooter(View footer) {
        int before = getItemCount();
        super.addFooter(footer);
        footerCount += getItemCount() - before;
    }

    public int getIntermediaryItemCount() {
        return getIntermediaryCount();
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public int getFooterCount() {
        return footerCount;
    }
}
