package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.section;

/** A section whose rows do not change with a loading or failed state. */
public abstract class StatelessSection extends Section {

    public StatelessSection(int itemResourceId) {
        // The 0 ids are never inflated, since header and footer are turned off here.
        this(0, 0, itemResourceId);
        setHasHeader(false);
        setHasFooter(false);
    }

    public StatelessSection(int headerResourceId, int itemResourceId) {
        this(headerResourceId, 0, itemResourceId);
        setHasFooter(false);
    }

    public StatelessSection(int headerResourceId, int footerResourceId, int itemResourceId) {
        super(headerResourceId, footerResourceId, itemResourceId);
    }
}
