/*
 * Flattens a list of app categories into one row list for a RecyclerView and renders three kinds
 * of row from it: a category title, an app cell and a blank separator. getItemViewType classifies
 * each row by its runtime type. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills app cells and titles; separators need no binding. When attached to a
 * GridLayoutManager, the adapter installs a span lookup so app cells share a row while the other
 * rows take wider spans. A tap on an app cell hands that AppCategoryItem to the ItemClickListener
 * given at construction.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppBaseType;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppMsg;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ItemClickListener listener;

    //recyclerView的item数据源
    private final List<AppBaseType> items = new ArrayList<>();

    public AppListAdapter(Context mContext, ItemClickListener itemClickListener) {
        context = mContext;
        listener = itemClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rebuilds items as, for each category in order, its title, its apps, then a separator. With
     * category A holding a1 and a2 and category B holding b1, a non-search call yields A, a1, a2,
     * separator, B, b1 (six rows). A search call also keeps the trailing separator (seven rows). A
     * null or empty list returns at once and leaves the previous rows in place.
     */
    public void setData(final List<AppCategory> datas, boolean isSearch) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        items.clear();
        int index = 0;
        for (AppCategory group : datas) {
            items.add(group);
            items.addAll(group.getCategoryItemList());
            // A bare AppBaseType, neither a category nor an item, is what getItemViewType reports
            // as type 0.
            AppBaseType separator = new AppBaseType();
            items.add(separator);
            //非搜索时，最后一组后面不要分隔线
            if (index == datas.size() - 1 && !isSearch) {
                items.remove(items.size() - 1);
            }
            index++;
        }

    }

    /**
     * Maps the codes from getItemViewType to layouts. An unknown code would return null, but
     * getItemViewType only produces 0, 1 or 2.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;

        if (viewType == 1) {
            final View view = LayoutInflater.from(context).inflate(R.layout.appbox_view_app_list_grid_item, parent, false);
            result = new AppHolder(view);
        } else if (viewType == 2) {
            final View view = LayoutInflater.from(context).inflate(R.layout.appbox_view_app_list_category_grid_item, parent, false);
            result = new CategoryHolder(view);
        } else if (viewType == 0) {
            final View view = LayoutInflater.from(context).inflate(R.layout.appbox_app_list_separate, parent, false);
            result = new SeparatorHolder(view);
        }

        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The holder class, not the view type, picks the branch. The casts below rely on the
        // holder having been created for the same row type as the item at this position.
        if (viewHolder instanceof AppHolder) {
            final AppHolder holder = (AppHolder) viewHolder;
            final AppCategoryItem app = (AppCategoryItem) items.get(position);

            // Loads the 480-size thumbnail of the icon through the shared ImageLoader;
            // ImageCache.displayOptions shows the default icon while loading or on failure.
            ImageLoader.getInstance().displayImage(
                    AppUtil2.getThumbnailUrl(app.getIcon(), CsManager.CS_FILE_SIZE.SIZE_480),
                    holder.iconView,
                    ImageCache.displayOptions);

            holder.nameView.setText(app.getName());
            AppMsg msg = app.getAppMsg();
            if (msg != null && msg.isNeedShow()) {
                int count = msg.getMsgCount();
                if (count == 0) {
                    holder.msgView.setText(""); //数量为0时不显示数字
                } else {
                    holder.msgView.setText(String.valueOf(count));
                }
                // The badge is shown whenever the message asks to be shown, so a zero count still
                // shows a badge with no text.
                holder.msgView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's layout space. It also hides the
                // badge on holders recycled from a row that had one.
                holder.msgView.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Reads the row when the click happens and checks its type before casting. A
                    // null listener makes the tap do nothing.
                    AppBaseType type = items.get(position);
                    if (type instanceof AppCategoryItem) {
                        AppCategoryItem appCategoryItem = (AppCategoryItem)type;
                        if (listener != null) {
                            listener.onItemClick(appCategoryItem);
                        }
                    }
                }
            });
        } else if (viewHolder instanceof CategoryHolder) {
            final CategoryHolder holder = (CategoryHolder) viewHolder;
            AppCategory appCategory = (AppCategory) items.get(position);

            final String appGroupName = appCategory.getCategoryName();
            // Text is set explicitly, empty for a null or empty name, so a recycled holder never
            // keeps an earlier title.
            if (TextUtils.isEmpty(appGroupName)) {
                holder.titleView.setText("");
            } else {
                holder.titleView.setText(appGroupName);
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Categories are tested first, then items. Any other AppBaseType, such as the bare separators
     * added by setData, is type 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 2: 分类标题, 1: 应用, 0: 分隔线
        return items.get(position) instanceof AppCategory
                ? 2
                : items.get(position) instanceof AppCategoryItem ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager){
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int getSpanSize(int position) {
                    // Returns 4 for titles and separators and 1 for app cells. On a four-span
                    // grid, titles and separators fill a whole row while four apps fit side by
                    // side.
                    return 1 != getItemViewType(position) ? 4 : 1;
                }
            });
        }
    }

	public interface ItemClickListener {
        public void onItemClick(AppCategoryItem app);
    }

    /**
     * Finds the icon, name and message-count views once at creation, so binding does no repeated
     * lookups.
     */
    private class AppHolder extends RecyclerView.ViewHolder {
    	private final ImageView iconView;
        private final TextView nameView;
        private final TextView msgView;

        AppHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.app_img);
            nameView = (TextView) itemView.findViewById(R.id.app_name);
            msgView = (TextView) itemView.findViewById(R.id.app_msg_count);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        CategoryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvAppCategory);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * item 下面的分隔线
     */
    private static class SeparatorHolder extends RecyclerView.ViewHolder {
        /**
         * Only wraps the separator layout; onBindViewHolder has no branch for it.
         */
        SeparatorHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
