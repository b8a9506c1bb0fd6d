package me.brirevio.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list adapter whose items sit in sections, with a header and a footer round the list and
 * round each section; ItemViewType names which of those a view is.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * RecyclerViewAdapter adds these ordinals to its header and footer view types, so reordering
     * the constants changes those types.
     */
    public enum ItemViewType {
        HEADER,
        SECTION_HEADER,
        ITEM,
        SECTION_FOOTER,
        FOOTER
    }

    /** The view holder of a header row. */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /** The view holder of a footer row. */
    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
