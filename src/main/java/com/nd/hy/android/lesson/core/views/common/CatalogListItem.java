package com.nd.hy.android.lesson.core.views.common;

/**
 * A row of the catalogue list: its kind, title, level (1 for a top chapter) and, on a resource row,
 * the resource.
 */
public class CatalogListItem<T> {
    private final ItemType itemType;
    private final String title;
    private final int level;
    /**
     * Null on chapter and part rows; the resource row holder checks for null before using it.
     */
    private final T data;

    public CatalogListItem(ItemType itemType, String title, int level, T data) {
        this.itemType = itemType;
        this.title = title;
        this.level = level;
        this.data = data;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public T getData() {
        return data;
    }
}
