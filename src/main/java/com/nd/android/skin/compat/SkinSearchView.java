package com.nd.android.skin.compat;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * The skin-aware form of the AppCompat SearchView: a SearchView whose colours follow the
 * application theme.
 */
public class SkinSearchView extends SearchView {

    public SkinSearchView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor. All three constructors pass their
     * arguments to SearchView unchanged.
     */
    public SkinSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
