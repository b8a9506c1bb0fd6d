// Stand-in for the social common library's widgets.RecyclerView.RecyclerViewExt (outside code): a
// RecyclerView that reports when its last item scrolls into view (to load the next page).
package widgets.RecyclerView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class RecyclerViewExt extends RecyclerView {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemShown;

    public RecyclerViewExt(Context context) {
        this(context, null);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLastItem();
            }
        });
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    private void checkLastItem() {
        Adapter adapter = getAdapter();
        LayoutManager manager = getLayoutManager();
        if (adapter == null || manager == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        boolean shown = last >= adapter.getItemCount() - 1;
        if (shown && !lastItemShown && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        lastItemShown = shown;
    }
}
