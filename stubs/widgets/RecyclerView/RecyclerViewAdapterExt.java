// Stand-in for the social common library's widgets.RecyclerView.RecyclerViewAdapterExt (outside
// code): a RecyclerView adapter whose subclasses supply the "real" items and which can add one
// footer view after them. The footer uses view type TYPE_FOOTER.
package widgets.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerViewAdapterExt<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private View footerView;

    public abstract int getRealItemCount();

    public abstract int getRealItemViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRealViewHolder(VH holder, int position);

    public void addFooterView(View view) {
        boolean had = footerView != null;
        footerView = view;
        if (had) {
            notifyItemChanged(getRealItemCount());
        } else {
            notifyItemInserted(getRealItemCount());
        }
    }

    public void removeFooterView() {
        if (footerView != null) {
            footerView = null;
            notifyItemRemoved(getRealItemCount());
        }
    }

    /** Holder of the footer; the default shows the footer view as it is. */
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        if (footerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }
        return new RecyclerView.ViewHolder(footerView) {
        };
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return footerView != null && position == getRealItemCount() ? TYPE_FOOTER : getRealItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_FOOTER ? onCreateFooterViewHolder(parent, viewType) : onCreateRealViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindRealViewHolder((VH) holder, position);
        }
    }
}
