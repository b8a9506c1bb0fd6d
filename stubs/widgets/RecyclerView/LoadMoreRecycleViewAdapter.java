// Stand-in for the social common library's widgets.RecyclerView.LoadMoreRecycleViewAdapter (outside
// code): a RecyclerViewAdapterExt with a default "loading more" footer (a spinner), built in code.
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public abstract class LoadMoreRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerViewAdapterExt<VH> {
    protected final Context mContext;
    private View defaultFooter;

    public LoadMoreRecycleViewAdapter(Context context) {
        mContext = context;
    }

    public View getDefaultFooter() {
        if (defaultFooter == null) {
            FrameLayout footer = new FrameLayout(mContext);
            int pad = Math.round(8 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar spinner = new ProgressBar(mContext);
            footer.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            defaultFooter = footer;
        }
        return defaultFooter;
    }

    public void addDefaultFooterView() {
        addFooterView(getDefaultFooter());
    }

    public void removeDefaultFooterView() {
        removeFooterView();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateFooterViewHolder(parent, viewType);
    }

    /** Drops the footer view so a destroyed page's views are not kept. */
    public void onDestroy() {
        defaultFooter = null;
    }
}
