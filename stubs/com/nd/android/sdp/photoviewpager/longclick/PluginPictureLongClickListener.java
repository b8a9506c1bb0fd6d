package com.nd.android.sdp.photoviewpager.longclick;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the photo view pager's PluginPictureLongClickListener, which is outside code: the
 * list of actions a long click on a picture offers, put together with a Builder.
 */
public class PluginPictureLongClickListener {

    /** One action of the long-click menu. */
    public interface ILongClickItem {
        String getLabel(Context context);
    }

    private final Context mContext;
    private final List<ILongClickItem> mItems;

    private PluginPictureLongClickListener(Context context, List<ILongClickItem> items) {
        mContext = context;
        mItems = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public Context getContext() {
        return mContext;
    }

    public List<ILongClickItem> getItems() {
        return mItems;
    }

    public static class Builder {
        private final Context mContext;
        private final List<ILongClickItem> mItems = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addLongClickItem(ILongClickItem item) {
            if (item != null) {
                mItems.add(item);
            }
            return this;
        }

        public PluginPictureLongClickListener build() {
            return new PluginPictureLongClickListener(mContext, mItems);
        }
    }
}
