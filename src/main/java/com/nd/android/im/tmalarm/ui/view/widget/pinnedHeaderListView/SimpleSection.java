package com.nd.android.im.tmalarm.ui.view.widget.pinnedHeaderListView;

/** One section of an alphabet index: a name and its items. */
public abstract class SimpleSection {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * SectionedSectionIndexer reads this once, in its constructor.
     */
    public abstract int getItemsCount();

    public abstract Object getItem(int posInSection);
}
