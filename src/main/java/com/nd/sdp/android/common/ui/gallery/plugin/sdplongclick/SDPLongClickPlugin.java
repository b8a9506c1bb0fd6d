package com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The gallery's long-press menu: its entries in order.
 */
public class SDPLongClickPlugin {
    private final List<LongClickItem> items;

    private SDPLongClickPlugin(List<LongClickItem> items) {
        // Copied and read-only, so items added to the Builder afterwards don't change a menu
        // already built.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public List<LongClickItem> getItems() {
        return items;
    }

    public static class Builder {
        private final List<LongClickItem> items = new ArrayList<>();

        public Builder item(LongClickItem item) {
            // Null entries are dropped, so every menu entry has an action.
            if (item != null) {
                items.add(item);
            }
            return this;
        }

        public SDPLongClickPlugin build() {
            return new SDPLongClickPlugin(items);
        }
    }
}
