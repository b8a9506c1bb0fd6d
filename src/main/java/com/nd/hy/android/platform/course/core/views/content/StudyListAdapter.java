/*
 * Binds the study page's catalogue rows, each a CatalogListItem. A row's view type is its ItemType
 * ordinal, and the policy maps that type to a layout and a holder. In expandable mode a chapter's
 * collapsed children are spliced into or out of mData by toggle. findNext walks every resource,
 * hidden ones included, while setRecord and updateDownloadViewHolder look only at the rows shown.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue list of the study page: its rows as the policy lays them out. In an expandable
 * catalogue a tap on a chapter row that holds folded rows shows or hides them under it.
 */
public class StudyListAdapter extends RecyclerView.Adapter<BaseStudyViewHolder> {

    private final ICourseStudyPolicy mPolicy;
    /**
     * toggle adds and removes rows in this list in place, so it must be a modifiable list. getData
     * and setData hand out and take in the caller's own list, not a copy.
     */
    private List<CatalogListItem<?>> mData;
    private boolean mExpandable;

    public StudyListAdapter(List<CatalogListItem<?>> data, ICourseStudyPolicy policy) {
        mData = data;
        mPolicy = policy;
    }

    public List<CatalogListItem<?>> getData() {
        return mData;
    }

    /**
     * Nothing is notified here, so the caller must refresh the list after setting new data.
     */
    public void setData(List<CatalogListItem<?>> data) {
        mData = data;
    }

    public void setExpandable(boolean expandable) {
        mExpandable = expandable;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType().ordinal();
    }

    @Override
    public BaseStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This turns the ordinal from getItemViewType back into its ItemType.
        ItemType itemType = ItemType.values()[viewType];
        View view = LayoutInflater.from(parent.getContext()).inflate(mPolicy.getItemLayoutId(itemType), parent, false);
        return mPolicy.getViewHolderFromType(view, itemType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseStudyViewHolder holder, int position) {
        final CatalogListItem item = mData.get(position);
        holder.onPopulateView(position, item);
        // Only a chapter with collapsed children gets a click listener, and only in expandable
        // mode.
        if (mExpandable && item.getCollapsedChildren() != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up again by its current position, because a toggle above
                    // it may have moved it since binding. The check is repeated on the row
                    // actually shown, because a recycled holder can keep this listener after it is
                    // bound to another row.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION || current >= mData.size()) {
                        return;
                    }
                    CatalogListItem<?> shown = mData.get(current);
                    if (mExpandable && shown.getCollapsedChildren() != null) {
                        toggle(shown);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Collapsing removes children.size() rows right after the chapter, and expanding inserts them
     * there. For example, a chapter at 2 with 3 children inserts rows 3 to 5, and collapsing
     * clears that same range. This relies on the children still sitting right after the chapter. A
     * chapter no longer in the list does nothing.
     */
    private void toggle(CatalogListItem<?> item) {
        int position = mData.indexOf(item);
        List<CatalogListItem<?>> children = item.getCollapsedChildren();
        if (position < 0) {
            return;
        }
        if (item.isExpanded()) {
            mData.subList(position + 1, position + 1 + children.size()).clear();
            notifyItemRangeRemoved(position + 1, children.size());
        } else {
            mData.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
        // The flag is flipped only after the list changes, because the branch above reads the old
        // state.
        item.setExpanded(!item.isExpanded());
    }

    /** The resource after the given one in the catalogue (folded rows included), null at its end. */
    public PlatformResource findNextResourceBy(PlatformResource resource) {
        return findNext(resource, false);
    }

    /** The next video after the given resource, null when none follows. */
    public PlatformResource findNextMediaResourceBy(PlatformResource resource) {
        return findNext(resource, true);
    }

    /**
     * Walks the flattened resources. Once the given resource is matched by uuid, the next resource
     * (or the next video, when mediaOnly is set) is returned. Given [a, b(video), c, d(video)] and
     * a, it returns b, or b for media only; given b, it returns c, or d for media only. A null
     * resource or a null uuid never matches, so the result is null.
     */
    private PlatformResource findNext(PlatformResource resource, boolean mediaOnly) {
        boolean found = false;
        for (PlatformResource candidate : allResources()) {
            if (found && (!mediaOnly || isMedia(candidate))) {
                return candidate;
            }
            if (resource != null && candidate.getUuid() != null && candidate.getUuid().equals(resource.getUuid())) {
                found = true;
            }
        }
        return null;
    }

    private static boolean isMedia(PlatformResource resource) {
        return resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.NDR_VIDEO;
    }

    private List<PlatformResource> allResources() {
        List<PlatformResource> resources = new ArrayList<>();
        if (mData != null) {
            collect(mData, resources);
        }
        return resources;
    }

    private static void collect(List<CatalogListItem<?>> items, List<PlatformResource> out) {
        for (CatalogListItem<?> item : items) {
            if (item.getData() instanceof PlatformResource) {
                out.add((PlatformResource) item.getData());
            }
            // Children of a collapsed chapter are gathered from its own list. An expanded
            // chapter's children already sit in mData right after it, so skipping them keeps them
            // from being listed twice.
            if (item.getCollapsedChildren() != null && !item.isExpanded()) {
                collect(item.getCollapsedChildren(), out);
            }
        }
    }

    /**
     * Marks the row of the resource as the one last studied (and no other).
     *
     * @return the row's position, -1 when no shown row holds the resource
     */
    public int setRecord(String resUuid) {
        // Every shown row's flag is reset, so only matching rows stay marked. If several rows
        // match, the last position is returned. Nothing is notified here.
        int position = -1;
        if (mData == null || resUuid == null) {
            return position;
        }
        for (int i = 0; i < mData.size(); i++) {
            CatalogListItem<?> item = mData.get(i);
            boolean record = item.getData() instanceof PlatformResource
                    && resUuid.equals(((PlatformResource) item.getData()).getUuid());
            item.setRecord(record);
            if (record) {
                position = i;
            }
        }
        return position;
    }

    /** Shows the download state again on the row of the task with this description. */
    public void updateDownloadViewHolder(String description) {
        if (mData == null || description == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            Object data = mData.get(i).getData();
            if (data instanceof PlatformResource) {
                PlatformResource resource = (PlatformResource) data;
                // A row matches when DownloadHelper gives the same description for its type and
                // uuid. Every matching row is redrawn.
                if (description.equals(DownloadHelper.getDescription(resource.getType(), resource.getUuid()))) {
                    notifyItemChanged(i);
                }
            }
        }
    }
}
